/*
 * Shows the user's invitation code, a QR code and a copyable invitation link, for either the app
 * link or the H5 link chosen with a segmented control. It needs a CommissionBean passed as a
 * Parcelable extra under resultExtraKey and closes at once without one. Both QR bitmaps are built
 * once in initViews at 480 by 480. setShareType then swaps the bitmap, link text and tip for the
 * chosen type, and copyLink copies the link that matches the same shareType field.
 */
package com.milavia.valvilix.home.makeMoney;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.CommissionBean;

import app.game.common.QrCodeUtil;
import app.game.common.TextStyler;
import app.game.common.ToastUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

public class PromoteShareActivity extends BaseActivity<NoViewModel> {
    /**
     * The extra key that both other screens use when they start this activity.
     */
    public static String resultExtraKey = "result";
    public CommissionBean commission;

    public ImageView qrCodeView;
    public TextView linkView;
    public TextView tipView;
    public TextView qrCodeTipView;

    /**
     * Checked for null in setShareType; when the selected type has no bitmap, the QR tip view is
     * shown instead.
     */
    public Bitmap appQrBitmap, h5QrBitmap;
    /**
     * TYPE_APP (0) or TYPE_H5 (1). copyLink reads it so that it copies the same link the screen
     * shows.
     */
    public int shareType = TYPE_APP;
    private static final int TYPE_APP = 0;
    private static final int TYPE_H5 = 1;

    @Override
    public int getLayoutId() {
        return R.layout.act_promote_share;
    }

    /**
     * Maps the two segment ids to share types; any other checked id changes nothing.
     */
    private void onShareTypeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.appPromotion:
                setShareType(TYPE_APP);
                break;
            case R.id.webPromotion:
                setShareType(TYPE_H5);
                break;
        }
    }

    public final void setShareType(int shareType) {
        this.shareType = shareType;
        // The tip stays visible only when the chosen type has no bitmap. For example, if
        // h5QrBitmap is null, the tip is shown and the image view keeps its previous bitmap.
        int visibility = View.VISIBLE;
        if (shareType == TYPE_APP) {
            if (appQrBitmap != null) {
                qrCodeView.setImageBitmap(appQrBitmap);
                visibility = View.GONE;
            }
            linkView.setText(commission.getInvitationUrl());
            tipView.setText(R.string.promote_app_tip);
        } else {
            if (h5QrBitmap != null) {
                qrCodeView.setImageBitmap(h5QrBitmap);
                visibility = View.GONE;
            }
            linkView.setText(commission.getInvitationUrlH5());
            tipView.setText(R.string.promote_h5_tip);
        }
        qrCodeTipView.setVisibility(visibility);
    }

    private void copyLink(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", shareType == TYPE_APP ? commission
                .getInvitationUrl() : commission.getInvitationUrlH5());
        // getSystemService can return null; in that case copying is skipped.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        ToastUtil.showSuccess(this, getString(R.string.content_been_copied_clipboard));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        commission = getIntent().getParcelableExtra(resultExtraKey);
        // Exits before any view setup, because QR generation and setShareType both dereference
        // commission.
        if (commission == null) {
            finish();
            return;
        }

        qrCodeView = findViewById(R.id.ivQRCode);
        linkView = findViewById(R.id.tvCopyLink);
        Button copyLinkButton = findViewById(R.id.btnCopyLink);
        tipView = findViewById(R.id.tvTip);
        qrCodeTipView = findViewById(R.id.tvQRCodeTip);
        TextView tvInviteCode = findViewById(R.id.tvInviteCode);
        ((SegmentedGroup) findViewById(R.id.segmentedGroup)).setOnCheckedChangeListener(this::onShareTypeChanged);
        copyLinkButton.setOnClickListener(this::copyLink);

        // Both bitmaps are built up front, so switching segments only swaps images and never
        // regenerates them.
        appQrBitmap = QrCodeUtil.createQrCode(commission.getInvitationUrl(), 480, 480);
        h5QrBitmap = QrCodeUtil.createQrCode(commission.getInvitationUrlH5(), 480, 480);

        tvInviteCode.setText(TextStyler.colorText(this, getString(R.string.your_invitation_code_unit),
                R.color.black));
        // Appends the code in a second color after the black label, giving one line made of two
        // spans.
        tvInviteCode.append(TextStyler.colorText(this, commission.getInvitationCode(), R.color.tip_red_text));

        // Starts on the app link; this also sets the initial link text, tip and QR image.
        setShareType(TYPE_APP);
    }
}
