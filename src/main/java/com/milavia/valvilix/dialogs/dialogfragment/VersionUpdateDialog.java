/*
 * Full-screen update prompt built from four string arguments: version name, download address,
 * content and a forced-update flag. OK opens the address with whatever app handles a VIEW intent,
 * but only if the address starts with "http". Any other address, or a failed launch, shows an
 * illegal-link toast. When the flag is "1", the cancel button is hidden and back, outside touches
 * and cancelling are all blocked, leaving OK as the only button.
 */
package com.milavia.valvilix.dialogs.dialogfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dc6.live.R;

import app.game.common.ToastUtil;

import java.util.Objects;

public class VersionUpdateDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Read from the arguments when the view is built, and used by the OK button.
     */
    public String address;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) { // 取消按钮
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.btn_ok) { // 确定按钮

            // The prefix check accepts both http and https addresses and rejects any other scheme,
            // for example one starting with ftp.
            if (address.startsWith("http")) {
                try {
                    Intent intent = new Intent();
                    // This action string is the standard ACTION_VIEW, so the system picks a
                    // browser or another handler for the URI.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(address);
                    intent.setData(content_url);
                    // Failures such as no app handling the URI are logged and shown as a toast,
                    // and the dialog stays open.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(getString(R.string.the_download_link_is_illegal_s));
                }
            } else {
                ToastUtil.show(getString(R.string.the_download_link_is_illegal_s));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot set to false the view comes back unattached, and the fragment places
        // it in the dialog.
        View view = inflater.inflate(R.layout.version_update_layout, container, false);
        initViews(view);
        return view;
    }

    public static VersionUpdateDialog newInstance(String versionName, String address, String content, String isMastUpdate) {
        Bundle bundle = new Bundle();
        VersionUpdateDialog updateDialog = new VersionUpdateDialog();
        // setStyle must run before the dialog is created, which is why it is set in the factory.
        updateDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);  //就是这里来设置全屏
        bundle.putString("versionName", versionName);
        bundle.putString("address", address);
        bundle.putString("content", content);
        bundle.putString("isMastUpdate", isMastUpdate);
        updateDialog.setArguments(bundle);
        return updateDialog;
    }

    public final void initViews(View view) {
        TextView cancelBtn = view.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);
        TextView okBtn = view.findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(this);
        TextView versionNumText = view.findViewById(R.id.tv_version_num);
        if (getArguments() != null) {
            address = getArguments().getString("address");
            versionNumText.setText(getArguments().getString("versionName"));
            // Only the exact string "1" forces the update; any other value keeps the cancel
            // button.
            if (getArguments().getString("isMastUpdate").equals("1")) {
                cancelBtn.setVisibility(View.GONE);
                okBtn.setBackgroundResource(R.drawable.alert_btn_main);
                // Blocks cancelling on the dialog itself, in addition to the outside-touch and
                // back-key blocks below.
                Objects.requireNonNull(this.getDialog()).setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
                // Consuming the back key keeps a forced update from being closed with back.
                getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

            }
        }

    }
}
