package com.milavia.baselibrary.dialog.dialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Shows, as a DialogFragment, the dialog that its {@link DialogCreator} makes. The dialog takes the
 * given share of the screen's width and height (0 leaves that side as the dialog sizes it), and a
 * cancel (back key or outside tap, when cancelable) is reported to the {@link CancelListener}.
 * The creator isn't saved, so a fragment that the system recreates closes instead of showing.
 */
public class CommonDialogFragment extends DialogFragment {

    public interface DialogCreator {
        Dialog createDialog(android.content.Context context);
    }

    public interface CancelListener {
        void onCancel();
    }

    private DialogCreator creator;
    private CancelListener cancelListener;
    private float widthRatio;
    private float heightRatio;

    public static CommonDialogFragment newInstance(DialogCreator creator, boolean cancelable, float widthRatio,
                                                   float heightRatio, CancelListener cancelListener) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.creator = creator;
        fragment.setCancelable(cancelable);
        fragment.widthRatio = widthRatio;
        fragment.heightRatio = heightRatio;
        fragment.cancelListener = cancelListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One that the system rebuilt (a turn, a restore) has no creator, so it closes.
        if (creator == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return creator.createDialog(requireActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && (widthRatio > 0 || heightRatio > 0)) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setLayout(widthRatio > 0 ? (int) (dm.widthPixels * widthRatio) : lp.width,
                    heightRatio > 0 ? (int) (dm.heightPixels * heightRatio) : lp.height);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }
}
