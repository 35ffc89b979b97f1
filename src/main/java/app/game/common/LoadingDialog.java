/*
 * Wraps a single loading Dialog built from dialog_progress_layout. createDialog must run first,
 * because showDialog and dismissDialog do nothing while the field is null. Each of those two acts
 * only when the dialog's showing state would change.
 */
package app.game.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.dc6.live.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog {
    public Dialog dialog;

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Drops the reference without dismissing, so call dismissDialog first if the dialog may still
     * be on screen.
     */
    public void releaseDialog() {
        dialog = null;
    }

    public void createDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_layout, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
        AVLoadingIndicatorView av = (AVLoadingIndicatorView) view.findViewById(R.id.dialog_av_loading_indicator);
        dialog = new Dialog(context, R.style.loading_dialog);
        // The back key cancels the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        Window mDialogWindow = dialog.getWindow();
        mDialogWindow.setWindowAnimations(R.style.NoAnimationDialog);
    }

}
