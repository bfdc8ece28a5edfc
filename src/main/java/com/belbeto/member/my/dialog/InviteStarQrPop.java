/*
 * Shows a full-screen popup with an invite QR code drawn over a background image, and lets the
 * user save the composed card as a picture. The static show reads the current orientation into a
 * shared flag and builds the popup so the status and navigation bars are kept only in portrait;
 * the popup is destroyed on dismiss and tied to the given lifecycle. onCreate wires the close and
 * save buttons, then loads both images through GlideUtil using URLs built by UrlUtil. Saving asks
 * for storage permission first, then renders the content layout to a bitmap and hands it to
 * ImageSaveUtil.
 */
package com.belbeto.member.my.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.belbeto.member.R;
import com.belbeto.member.invite.ImageSaveUtil;
import com.belbeto.member.invite.bean.InviteCodeBean;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.permission.PermissionStatusUtil;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class InviteStarQrPop extends FullScreenPopupView {

    private InviteCodeBean.DataBean data;
    private PopCallback<String> callback;

    /**
     * Static, so it is shared by every instance; each show call overwrites it from the caller's
     * current configuration just before the builder reads it.
     */
    private static boolean isLandscape;

    public static void show(Context context, Lifecycle lifecycle, InviteCodeBean.DataBean data, PopCallback<String> callback) {
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true)
                .hasStatusBar(!isLandscape).hasNavigationBar(!isLandscape)
                .customHostLifecycle(lifecycle).asCustom(new InviteStarQrPop(context, data, callback)).show();
    }

    public InviteStarQrPop(@NonNull Context context, InviteCodeBean.DataBean data, PopCallback<String> callback) {
        super(context);
        this.data = data;
        this.callback = callback;
    }

    
    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivQR = findViewById(R.id.iv_qrcode);
        ImageView ivBg = findViewById(R.id.bg);
        ConstraintLayout bgContent = findViewById(R.id.layout_content);
        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        // The bitmap is taken from layout_content at click time, inside the callback
        // PermissionStatusUtil invokes, so the capture waits until the permission prompt has
        // answered.
        findViewById(R.id.btn_save).setOnClickListener(v -> PermissionStatusUtil.instance().showPermissionStorage(getContext(), "是否授权存储权限实现保存图片功能", aBoolean -> ImageSaveUtil.saveBill(ImageSaveUtil.getViewBitmap(bgContent), getContext())));
        // The QR URL is requested at 130 by 130, while the background passes 0 for both sizes.
        GlideUtil.load(getContext(), ivQR, UrlUtil.getFormatUrl(data.getGeneralCode(), 130, 130));
        GlideUtil.load(getContext(), ivBg, UrlUtil.getFormatUrl(data.getGrCodeBackgroundImage(), 0, 0));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_invite_star_qr;
    }
}
