/*
 * Drop-down list popup: shows the items through SimpleMenuAdapter with the given position marked,
 * reports a tapped position through the ResultCallback and closes. While open it dims the activity
 * window to 0.8 alpha; on any dismissal it restores full alpha and sets the right drawable of
 * arrowView to the down triangle.
 */
package app.ui.popup;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dc6.live.R;
import app.core.base.callback.ResultCallback;

import java.util.List;

public class SelectPopup<T> extends PopupWindow {

    public Activity activity;
    public SimpleMenuAdapter adapter;
    public ListView listView;

    public SelectPopup(final Activity activity, List<T> list, TextView arrowView, final int selectedPosition, final ResultCallback<Integer> callback){
        super(activity);

        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_listview, null);
        listView = (ListView)view.findViewById(R.id.listview);

        adapter = new SimpleMenuAdapter(activity,list);
        adapter.setSelectedPosition(selectedPosition);
        listView.setAdapter(adapter);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setWindowAlpha(0.8f);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result is delivered before dismiss, and dismiss then runs the listener that
                // restores alpha and the arrow.
                callback.onResult(true, position);

                dismiss();
            }
        });

        // Runs for every way the popup closes, tap or outside touch alike, so the dimming never
        // stays behind.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);

                Drawable arrow = activity.getResources().getDrawable(R.mipmap.triangle_down);
                arrowView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
            }
        });

        // Posting delays the scroll until the list is attached and laid out; with 10 items,
        // position 3 scrolls to 5, while position 8 is not below 7 and scrolls to 8 itself.
        listView.post(new Runnable() {
            @Override
            public void run() {
                // keep a couple of rows below the selected one in view
                if (selectedPosition < adapter.getCount() - 3) {
                    listView.smoothScrollToPosition(selectedPosition + 2);
                } else {
                    listView.smoothScrollToPosition(selectedPosition);
                }
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup.
     */
    public final void setWindowAlpha(float alpha){
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
