/*
 * Displays a received announcement. Text alone goes into a plain CommonDialog; text with a picture
 * goes into this custom centered popup. The static show method keeps the latest dialog and popup
 * in static fields and dismisses whichever is still showing before it opens a new one, so a newer
 * notice replaces an older one.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class LiveNoticePop extends CenterPopupView {

    /**
     * Shows nothing when both the text and the picture are empty. A picture selects the custom
     * popup, which ignores back presses and outside taps and closes only from its close icon; in
     * landscape its navigation bar flag is turned off.
     */
    public static void show(Context context, String announcement, String announcementPic) {
        if (TextUtils.isEmpty(announcement) && TextUtils.isEmpty(announcementPic)) {
            return;
        }
        if (commonDialog != null && commonDialog.isShow()) {
            commonDialog.dismiss();
        }
        if (basePopupView != null && basePopupView.isShow()) {
            basePopupView.dismiss();
        }

        if (TextUtils.isEmpty(announcementPic)) {
            commonDialog = new CommonDialog(context);
            commonDialog.setTitleContent("公告", announcement, Gravity.CENTER);
            commonDialog.setCenterButton("知道了");
            commonDialog.show();
        } else {
            boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            LiveNoticePop pop = new LiveNoticePop(context, announcement, announcementPic);
             basePopupView = new XPopup.Builder(context)
                    .hasNavigationBar(!isLandscape)
                    .hasShadowBg(false).isDestroyOnDismiss(true)
                    .autoFocusEditText(false)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asCustom(pop)
            .show();
        }


    }


    private String announcement, announcementPic;

    public LiveNoticePop(@NonNull Context context, String announcement, String announcementPic) {
        super(context);
        this.announcement = announcement;
        this.announcementPic = announcementPic;
    }


    private ImageView ivClose2;
    private ImageView ivImg;
    private TextView tvText;
    /**
     * Kept in static fields so the next show call can find and dismiss the last dialog and popup
     * it opened.
     */
    public static CommonDialog commonDialog;
    private static BasePopupView  basePopupView;

    @Override
    protected void onCreate() {
        super.onCreate();
        ivClose2 = findViewById(R.id.iv_close2);
        ivImg = findViewById(R.id.iv_img);
        tvText = findViewById(R.id.tv_text);
        // The picture address passes through UrlUtil before Glide loads it; an empty address hides
        // the image view.
        if (TextUtils.isEmpty(announcementPic)) {
            ivImg.setVisibility(GONE);
        } else {
            ivImg.setVisibility(VISIBLE);
            GlideUtil.load(getContext(), ivImg, UrlUtil.getConverImageUrl(announcementPic));
        }
        if (TextUtils.isEmpty(announcement)) {
            tvText.setVisibility(GONE);
        } else {
            tvText.setVisibility(VISIBLE);
            tvText.setText(announcement);
            // Lets long announcement text scroll inside the TextView.
            tvText.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        ivClose2.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_notice;
    }
}
