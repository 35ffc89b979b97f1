/*
 * Shows three kinds of dialog through CommonDialogFragment; each one supplies a DialogCreator that
 * builds the Dialog from the context handed to it. The confirm dialog is a themed AlertDialog that
 * reports which button was pressed. The input dialog reuses the shared CustomDialog from
 * getInstance, with an EditText in its custom slot. The exit-room dialog builds a fresh
 * CustomDialog with a masked EditText, and its cancel button also closes the activity. Results
 * reach callers through this package's single-argument ResultCallback.
 */
package app.ui.dialog.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;

import com.milavia.baselibrary.R;
import com.milavia.baselibrary.dialog.dialogFragment.CommonDialogFragment;

import app.ui.dialog.CustomDialog;

public class DialogUtils {
    /**
     * Alert theme used by the confirm dialog.
     */
    public static final int baseTheme = R.style.Base_AlertDialog;
    public static final String confirmTag = DialogUtils.class.getSimpleName() + ":confirm";
    /**
     * Fragment tags; the input dialog and the exit-room dialog both use inputTag.
     */
    public static final String inputTag = DialogUtils.class.getSimpleName() + ":input";

    public static int getBaseTheme() {
        return baseTheme;
    }

    /**
     * The last parameter is the fragment's cancel listener. Inside createDialog, a local
     * AlertDialog.Builder also named builder shadows it, but newInstance receives the outer one.
     */
    public static void showConfirmDialog(FragmentManager fragmentManager, final String title, final String message, ResultCallback<Integer> callback, boolean cancelable, CommonDialogFragment.CancelListener builder) {
        final CommonDialogFragment fragment = CommonDialogFragment.newInstance(new CommonDialogFragment.DialogCreator() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, getBaseTheme());
                builder.setMessage(message);
                builder.setTitle(title);
                // Both buttons forward the which value, so the callback gets
                // DialogInterface.BUTTON_POSITIVE (-1) for ok and BUTTON_NEGATIVE (-2) for cancel.
                // The AlertDialog then dismisses itself.
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onResult(which);
                        }
                    }
                });

                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onResult(which);
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                return dialog;
            }
        }, cancelable,0.0f,0.0f, builder);
        fragment.show(fragmentManager, confirmTag);
    }


    /**
     * Builds on the shared CustomDialog, so the dialog, its ok label and any state left from
     * earlier use are shared with other getInstance callers for the same context.
     */
    public static void showInputDialog(FragmentManager fragmentManager, final String title, ResultCallback<String> callback, boolean cancelable) {
        final CommonDialogFragment fragment = CommonDialogFragment.newInstance(new CommonDialogFragment.DialogCreator() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public Dialog createDialog(Context context) {
                // Calling getInstance here also sets the static context that setRoundedBackground
                // reads a few lines below.
                CustomDialog dialog = CustomDialog.getInstance(context);
                dialog.setDialogTitle(title);
                dialog.setTitleColor(context.getResources().getColor(R.color.white));
                // The cancel text and setButtonsVisibility make both buttons visible; the ok label
                // is not set here.
                dialog.setCancelText(context.getString(R.string.cancel));
                dialog.setButtonsVisibility(View.VISIBLE);
                dialog.setRoundedBackground();
                dialog.getTitleLayout().setBackground(context.getResources().getDrawable(R.drawable.shape_top_radius5));
                EditText inputBox = new EditText(context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 10,10,10);
                inputBox.setLayoutParams(layoutParams);
                inputBox.setBackground(context.getResources().getDrawable(R.drawable.wheel_val));
                inputBox.setPadding(40,10, 10,20);
                // Passing true keeps the title bar as setDialogTitle left it, so a null title
                // stays hidden.
                dialog.setCustomView(inputBox,context,true);
                // Cancel only dismisses the dialog; the callback is not called.
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the text as typed, including an empty string.
                        if (callback != null) {
                                callback.onResult(inputBox.getText().toString());
                        }
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        }, cancelable,0.8f,0.0f,null);
        fragment.show(fragmentManager, inputTag);
    }

    /**
     * Uses a new CustomDialog rather than the shared one, so nothing carries over between calls.
     */
    public static void showExitRoomDialog(FragmentManager fragmentManager, final String title, ResultCallback<String> callback, boolean cancelable) {
        final CommonDialogFragment fragment = CommonDialogFragment.newInstance(new CommonDialogFragment.DialogCreator() {
            @Override
            public Dialog createDialog(Context context) {
                CustomDialog dialog = new CustomDialog(context, R.style.dialog_untran);
                dialog.setDialogTitle(title);
                dialog.setTitleColor(context.getResources().getColor(R.color.white));
                dialog.getTitleLayout().setBackground(context.getResources().getDrawable(R.drawable.shape_top_radius5));
                EditText inputBox = new EditText(context);
                // Text input with the password variation, so typed characters are masked.
                inputBox.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 10,10,10);
                inputBox.setLayoutParams(layoutParams);
                inputBox.setBackground(context.getResources().getDrawable(R.drawable.wheel_val));
                inputBox.setPadding(40,10, 10,20);
                dialog.setCustomView(inputBox,context,true);
                dialog.setCancelText("退出房间");
                // The cast requires the creator's context to be an Activity; the dialog is
                // dismissed first, then the activity finishes.
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ((Activity)context).finish();
                    }
                });
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String input = inputBox.getText().toString();
                        // Empty input shows an inline error and keeps the dialog open; only
                        // non-empty text reaches the callback and dismisses the dialog.
                        if (TextUtils.isEmpty(input)) {
                            inputBox.setError("请输入");
                            inputBox.requestFocus();
                            return;
                        }
                        if (callback != null) {
                            callback.onResult(inputBox.getText().toString());
                        }
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        }, cancelable,0.8f,0.8f,null);
        fragment.show(fragmentManager, inputTag);
    }


}
