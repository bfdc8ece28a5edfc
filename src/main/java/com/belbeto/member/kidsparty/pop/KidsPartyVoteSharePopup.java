/*
 * Shares a vote to WeChat as a mini-program card from a bottom popup. The WeChat button fetches
 * the child activity's room data and uses its introUrl as the cover image. shareWx then downloads
 * that image through requestImg on a worker thread and, on the main thread, builds the
 * mini-program path with the voteId query. It passes the path, title, image and msgApi to
 * WxShareHelp. msgApi is set in onCreate, so sharing works only after the popup has been created.
 */
package com.belbeto.member.kidsparty.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyChatRoomBean;
import com.belbeto.member.kidsparty.bean.KidsPartyVoteBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.network.KidPartyHttpService;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.tool.ThreadPoolManager;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.http.use.BaseObserver;
import com.vallevan.baselib.http.utils.RxTransformerUtils;
import com.vallevan.baselib.tools.CustomToast;

/**
 * 投票分享
 */
public class KidsPartyVoteSharePopup extends BottomPopupView {
    /**
     * 展示本弹窗
     */
    public static void show(Context context, String childActId, KidsPartyVoteBean bean) {
        new XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true)
                .asCustom(new KidsPartyVoteSharePopup(context, childActId, bean)).show();
    }

    private KidsPartyVoteBean bean;
    private String childActId;
    private IWXAPI msgApi;

    public KidsPartyVoteSharePopup(Context context, String childActId, KidsPartyVoteBean bean) {
        super(context);
        this.bean = bean;
        this.childActId = childActId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The WeChat API object is created and registered each time the popup is created.
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        findViewById(R.id.btn_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is tied to the popup's lifecycle; a null response or null data
                // shares nothing and shows no message.
                KidPartyHttpService.getInstance().childActRoom(childActId)
                        .compose(RxTransformerUtils.observableTransformer())
                        .subscribe(new BaseObserver<ObjectEty<KidsPartyChatRoomBean>>(getLifecycle(), getContext()) {
                            @Override
                            public void onSuccess(ObjectEty<KidsPartyChatRoomBean> objectEty) {
                                if (objectEty != null && objectEty.getData() != null) {
                                    shareWx(objectEty.getData().introUrl);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors get only BaseObserver's default handling.
                                super.onError(e);
                            }
                        });
            }
        });
    }

    private void shareWx(String bgUrl) {
        requestImg(bitmaps -> {
            // The title embeds the vote title, and the description is left empty.
            String title = String.format("我正在参与：%s的投票活动，快来帮我投一票", bean.getTitle());
            String desc = "";
            Bitmap bitmap = bitmaps[0];
            String path = "/playground/pages/activityDetails/interact/vote/details/index";
            // appendQueryParameter encodes the value, so a voteId of 12 gives the path followed by
            // ?voteId=12.
            Uri.Builder builder = Uri.parse(path).buildUpon();
            builder.appendQueryParameter("voteId", bean.getVoteId());

            WxShareHelp wxShareHelp = new WxShareHelp();
            // bitmaps[0] comes from the only URL passed in and is null when that URL is empty.
            wxShareHelp.share(bitmap, builder.toString(), title, desc, CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP, msgApi);
        }, UrlUtil.getConverImageUrl(bgUrl));
    }

    /**
     * Fills one bitmap slot per URL in the same order, leaving null for an empty URL. Any
     * exception stops the whole batch, shows a toast and never calls the listener.
     */
    private void requestImg(OnSuccessListener<Bitmap[]> listener, String... urls) {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                Bitmap[] bitmaps = new Bitmap[CollectionUtil.getSize(urls)];
                for (int i = 0; i < urls.length; i++) {
                    String url = urls[i];
                    if (TextUtils.isEmpty(url)) {
                        bitmaps[i] = null;
                    } else {
                        // submit().get() blocks until Glide finishes, which is why this runs on
                        // the thread pool and not the main thread.
                        bitmaps[i] = Glide.with(getContext())
                                .asBitmap()
                                .load(url).submit().get();
                    }
                }

                // The result is posted back so the listener runs on the main thread.
                handler.post(() -> {
                    if (listener != null) {
                        listener.onSuccess(bitmaps);
                    }
                });
            } catch (Exception e) {
                handler.post(() -> {
                    CustomToast.showToast(getContext(), "图片下载异常");
                });
                e.printStackTrace();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_share_kids_party_vote;
    }
}
