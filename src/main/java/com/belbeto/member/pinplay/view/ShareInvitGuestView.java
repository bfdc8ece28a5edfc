/*
 * Renders an invite-guest share card whose image comes from a URL, then shares a snapshot of that
 * image to WeChat as a mini-program message. updateShareLink must run first: its load callback
 * sets isLoadSuccess, and shareMini returns without sharing until that has happened. The WeChat
 * API handle is created and registered in initView and reused for each share.
 */
package com.belbeto.member.pinplay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.InviteGuestShareBean;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.GlideUtil;

public class ShareInvitGuestView extends LinearLayout {
    ImageView mImgContent;
    ConstraintLayout mClParent;
    private IWXAPI msgApi;
    /**
     * Becomes true as soon as the image load callback runs, whatever its success value, and is not
     * reset afterwards.
     */
    private boolean isLoadSuccess;
    public ShareInvitGuestView(Context context) {
        // Delegates down to the three-argument constructor, so initView runs once per instance.
        this(context,null);
    }

    public ShareInvitGuestView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShareInvitGuestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        LayoutInflater.from(getContext()).inflate(R.layout.layout_share_invite_guest, this, true);
        mImgContent = findViewById(R.id.img_content);
        mClParent = findViewById(R.id.cl_parent);
    }
    public void updateShareLink(InviteGuestShareBean inviteGuestShareBean, GlideUtil.GlideUtilLoadListener listener) {
        String shareImageUrl = inviteGuestShareBean.getShareImageUrl();
        // Passes corner radius 0 and a placeholder drawable. The caller's listener must be
        // non-null, because it is called without a check.
        GlideUtil.loadRoundedNeed(getContext(), mImgContent, UrlUtil.getConverImageUrl(shareImageUrl),0, R.drawable.shape_pure_f6f6f9_10dp, new GlideUtil.GlideUtilLoadListener() {
            @Override
            public void onResult(boolean success) {
                isLoadSuccess =true;
                listener.onResult(success);
            }
        });
    }

    public void shareMini(String title,String desc,String path) {
        if(!isLoadSuccess){
            return;
        }
        // Captures the ImageView as currently drawn, so the shared picture is whatever image it
        // displays at this moment.
        Bitmap bitmap = ImageUtils.view2Bitmap(mImgContent);
        new WxShareHelp().share(bitmap, title,desc,  path,CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, msgApi);
    }
}
