/*
 * Builds a bottom popup for sharing a live room by anchor id. onCreate first sets the H5 link from
 * the anchor id, registers the WeChat API and wires four buttons, then fetches the room's share
 * data into mData. The two WeChat shares and the poster need mData and do nothing until it
 * arrives, while copying the link needs only webUrl. Each finished action is reported through
 * saveData with a method code: 0 or 1 for WeChat, 2 for the poster and 3 for a copied link.
 */
package com.belbeto.member.live2.streaming.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.bean.LiveShareBean;
import com.belbeto.member.network.LiveHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;

public class LiveShareCustomPopup extends BottomPopupView {

    String          liveBroadcastId;
    String      anchorId;
    private IWXAPI  msgApi;
    private WxShareHelp wxShareHelp;
    //当前直播间的分享数据
    private LiveShareBean mData;
    /**
     * Fixed at show time; picks the landscape layout, and show also hides the status and
     * navigation bars in that case.
     */
    private boolean isLandscape;
    //分享h5地址
    private String webUrl;

    /**
     * @param anchorId        主播ID：接口参数
     * @param liveBroadcastId 直播间ID
     */
    private LiveShareCustomPopup(Context context, String anchorId, String liveBroadcastId, boolean isLandscape) {
        super(context);
        this.anchorId = anchorId;
        this.liveBroadcastId = liveBroadcastId;
        this.isLandscape = isLandscape;
    }

    public static void show(Context context, String anchorId, String liveBroadcastId) {
        // Orientation is read once from the caller's context and passed in, so a later rotation
        // does not change the layout.
        int orientationBoolean = context.getResources().getConfiguration().orientation;
        boolean landscape = orientationBoolean == Configuration.ORIENTATION_LANDSCAPE;
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .hasStatusBar(!landscape)
                .hasNavigationBar(!landscape)
                .asCustom(new LiveShareCustomPopup(context, anchorId, liveBroadcastId, landscape))
                .show();
    }

    @Override
    protected int getImplLayoutId() {
        if (isLandscape) {
            return R.layout.dialog_live_share_pop_landscape;
        }
        return R.layout.dialog_live_share_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // For anchorId A1 this is H5_BASE_URL followed by /live?pathType=1&anchorId=A1.
        webUrl = CacheHelp.H5_BASE_URL + "/live?pathType=1&anchorId=" + anchorId;
        initWeChat();
        wxShareHelp = new WxShareHelp();
        TextView btnWechat = findViewById(R.id.btn_wechat);
        TextView btnWechatFriend = findViewById(R.id.btn_wechat_friend);
        TextView btnCopyUrl = findViewById(R.id.btn_copy_url);
        TextView btnPoster = findViewById(R.id.btn_poster);
        btnWechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 shares to a WeChat chat, 1 to Moments; the same value is later sent as the
                // report code.
                share(0);
            }
        });
        btnWechatFriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                share(1);
            }
        });
        btnCopyUrl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(webUrl)) return;
                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, webUrl);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                // Reported as method 3 only after the clipboard write.
                saveData(3);
            }
        });
        btnPoster.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The poster needs the share data; webUrl is copied into it before it is handed to
                // LiveSharePosterPop.
                if (mData == null) return;
                mData.setWebUrl(webUrl);
                LiveSharePosterPop.show(getContext(), mData);
                saveData(2);
            }
        });
        // Runs last, so taps made before the response arrives are ignored by share and the poster
        // button.
        initData();
    }

    private void initData() {
        JsonObject object = new JsonObject();
        object.addProperty("anchorId", anchorId);
        LiveHttpService.getInstance().liveGetShare(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<ObjectEty<LiveShareBean>>(getLifecycle(), getContext()) {
                    @Override
                    public void onSuccess(ObjectEty<LiveShareBean> liveShareBeanObjectEty) {
                        // mData is replaced by each successful response.
                        mData = liveShareBeanObjectEty.getData();
                    }
                });
    }

    //保存分享行为数据
    private void saveData(int shareMethod) {
        // bizId is the current user id and shareSource is always 1; the response is ignored.
        JsonObject object = new JsonObject();
        object.addProperty("bizId",  CacheHelp.instance().getUserId());
        object.addProperty("anchorId", anchorId);
        object.addProperty("shareMethod", shareMethod);
        object.addProperty("shareSource", 1);
        LiveHttpService.getInstance().liveSaveShare(object)
                .compose(RxTransformerUtils.observableTransformer())
                .subscribe(new BaseObserver<BaseResponseEntity>(getLifecycle()) {
                    @Override
                    public void onSuccess(BaseResponseEntity model) {

                    }
                });
    }

    //是否分享到朋友圈:0、否 1、是
    private void share(int shareMethod) {
        // Needs both the share data and a cover image; a missing cover shows a toast instead.
        if (mData == null || TextUtils.isEmpty(webUrl)) return;
        if (TextUtils.isEmpty(mData.getCover())) {
            Toast.makeText(getContext(), "封面错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cover is loaded at 300x300, and the share and its report happen only once the bitmap
        // is ready.
        Glide.with(getContext())
                .asBitmap()
                .load(UrlUtil.getConverImageUrl(mData.getCover()))
                .into(new CustomTarget<Bitmap>(300, 300) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The title names the sharing user and the anchor, and the room title is
                        // the description.
                        wxShareHelp.shareWebUrl(webUrl, "【" + mData.getUserNickName() + "】邀请您观看【" + mData.getNickName() + "】的直播", mData.getTitle(), msgApi, resource, shareMethod);
                        saveData(shareMethod);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    private void initWeChat() {
        // Uses the same app id string in both calls.
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

}
