/*
 * Builds a shareable poster view, fills it from share data and a QR code, and sends a snapshot of
 * it to the chat app. Construction registers the chat-app API and inflates the poster layout.
 * Callers then fill the poster with updatePlayPostView and updateQrCodeView, whose image loads
 * report through the caller's listeners. sharePoster renders the poster container into a bitmap
 * and passes it, with the registered API, to the share helper. The snapshot shows only what has
 * finished loading, so the update calls and their loads must come first.
 */
package com.belbeto.member.lifePlayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.belbeto.member.R;
import com.belbeto.member.lifePlayer.bean.LifePlayerShareData;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;

public class ShareLifePlayerView extends LinearLayout {

    private ConstraintLayout clShare;
    private ImageView ivAvater;
    private ImageView ivQrCode;

    private ImageView ivLocation;
    private ImageView ivTime;

    private TextView tvNickName;
    private TextView tvNameAct;

    private TextView tvAdress;
    private TextView tvTime;
    private TextView tvLeader;

    private TextView tvLintTip;
    private ImageView ivCoverAct;

    public ShareLifePlayerView(Context context) {
        this(context, null);
    }

    public ShareLifePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareLifePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Created and registered in initView during construction, then handed to the share helper by
     * sharePoster.
     */
    private IWXAPI msgApi;

    /**
     * Runs from the three-argument constructor, which the other two delegate to, so every instance
     * registers the API and inflates the poster into itself (attachToRoot is true) before any
     * update call can run.
     */
    private void initView() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), "WX_APP_ID_PLACEHOLDER", true);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_life_player, this, true);
        clShare = findViewById(R.id.clSharePyq);
        ivAvater = findViewById(R.id.img_head);
        tvNickName = findViewById(R.id.tvName);
        ivCoverAct = findViewById(R.id.img_content);
        ivQrCode = findViewById(R.id.img_qrcode);
    }

    public void updatePlayPostView(LifePlayerShareData shareData, GlideUtil.GlideUtilLoadListener listener) {
        if (shareData == null)
            return;
        String categoryImg = "";
        // Scans every share entry; when several have shareType 6, the last one's image wins, and
        // when none match, categoryImg keeps its initial value.
        for (LifePlayerShareData.Data activity : shareData.getActivitySpecialShareList()) {
            switch (activity.getShareType()) {
                case 6:
                    categoryImg = activity.getImage();
                    break;
                default:
                    break;
            }
        }
        tvNickName.setText(MessageFormat.format("Hi！我是{0}", shareData.getNickname()));
        // The avatar URL gets an image-processing query that resizes it to height 150 and converts
        // it to webp; the drawable is passed to the loader as the default avatar.
        GlideUtil.load(getContext(), ivAvater, UrlUtil.getConverImageUrl(
                shareData.getAvatarUrl()) + "?x-oss-process=image/resize,h_150/format,webp,m_lfit", R.drawable.ic_play_avater_default);
        // Only the cover load reports to the caller's listener, so the caller learns when the
        // cover is ready but not when the avatar is.
        GlideUtil.loadRoundedNeed(getContext(), ivCoverAct, UrlUtil.getConverImageUrl(categoryImg), 0, R.drawable.shape_pure_f6f6f9_10dp, listener);
    }

    public void updateQrCodeView(String qrBase64, GlideUtil.GlideUtilLoadListener listener) {
        // A null or empty code leaves the current QR image in place, and the listener is not
        // called.
        if (TextUtils.isEmpty(qrBase64)) {
            return;
        }
        GlideUtil.loadCircle(getContext(), ivQrCode, UrlUtil.getConverImageUrl(qrBase64), listener);
    }

    /**
     * Snapshots clShare as it is drawn right now, so call it after the image listeners have fired,
     * or the poster may lack the cover or the QR code.
     */
    public void sharePoster() {
        Bitmap cache = ImageUtils.view2Bitmap(clShare);
        new WxShareHelp().shareImageUrl(cache, msgApi);
    }
}
