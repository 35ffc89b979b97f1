/*
 * Feeds a list view of payment options, showing each item's minimum-to-maximum amount and
 * highlighting the row at selectedIndex. Items may be BankPayConfigs or PayBusinesses, and only
 * PayBusinesses rows show the recommendation label. Rows are recycled through a ViewHolder kept in
 * the view tag. setSelectedIndex redraws all rows to move the highlight.
 */
package app.ui.topup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.BankPayConfigs;
import com.milavia.valvilix.beans.PayBusinesses;

import java.util.List;

public class TopUpMenuAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    /**
     * This is a row position with no bounds check, so an index outside the list highlights
     * nothing.
     */
    public int selectedIndex = 0;
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
    public TopUpMenuAdapter(Context context, int defaultIndex, List<T> items) {
        this.context = context;
        selectedIndex = defaultIndex;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are never asked for a position.
        return items == null ? 0:items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so a row's id changes when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflation and child lookups happen only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_topup_left_menu, null);
            holder.contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
            holder.selectView = view.findViewById(R.id.view_select);
            holder.amountText = (TextView) view.findViewById(R.id.tv_text);
            holder.recommendText = (TextView) view.findViewById(R.id.tv_tuijian);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        T item = items.get(i);

        // The amount text is the minimum, a dash and the maximum, so 100 and 5000 show as
        // "100-5000". Any other item type leaves the text and label as a recycled row last set
        // them.
        if (item instanceof BankPayConfigs) {
            holder.recommendText.setVisibility(View.GONE);
            BankPayConfigs tmpItem = (BankPayConfigs) item;
            holder.amountText.setText(tmpItem.getMinMoney() + "-" + tmpItem.getMaxMoney());
        } else if (item instanceof PayBusinesses) {
            holder.recommendText.setVisibility(View.VISIBLE);
            PayBusinesses payBusinesse = (PayBusinesses) item;
            holder.amountText.setText(payBusinesse.getMinMoney() + "-" + payBusinesse.getMaxMoney());
        }

        // Both branches are needed because rows are recycled; otherwise a row that was once
        // selected would keep its white background and marker. INVISIBLE keeps the marker's space,
        // so the text does not shift.
        if (i == selectedIndex) {
            holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.contentLayout.setBackground(null);
            holder.selectView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public static class ViewHolder {
        public RelativeLayout contentLayout;
        public View selectView;
        public TextView amountText;
        public TextView recommendText;
    }
}
