/*
 * List adapter for SelectPopup rows: each row shows its item as text, and the row at
 * selectedPosition gets a visible right icon and purple text. Rows are recycled through a
 * ViewHolder stored in the view tag.
 */
package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dc6.live.R;

import java.util.List;

public class SimpleMenuAdapter<T> extends BaseAdapter {
    public List<T> items;
    public Context context;
    /**
     * Defaults to 0, so the first row is highlighted unless setSelectedPosition is called before
     * the list shows.
     */
    public int selectedPosition=0;
    public SimpleMenuAdapter(Context context,List<T> items) {
        this.items=items;
        this.context=context;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Context.getColor(int) exists only from API 23, hence the annotation.
     */
    @RequiresApi(api = 23)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView=View.inflate(context, R.layout.item_select_simple_menu,null);
            holder.title = convertView.findViewById(R.id.tv_title);
            holder.rightIcon=convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set icon and color because a recycled row may still carry another row's
        // highlight.
        if (position==selectedPosition){
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getColor(R.color.gradient_start_purple));
        }else {
            holder.rightIcon.setVisibility(View.GONE);
            holder.title.setTextColor(context.getColor(R.color.black));
        }
        // Items are cast to String, so any other element type throws ClassCastException here.
        holder.title.setText((String)items.get(position));

        return convertView;
    }


    public static class ViewHolder {
        public TextView title;
        public ImageView rightIcon;
    }
}
