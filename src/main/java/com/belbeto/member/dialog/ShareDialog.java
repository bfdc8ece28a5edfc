/*
 * Shows a bottom share sheet that, depending on an integer share type, either fetches share data
 * from the server or builds poster views from a passed bean. It then shares to WeChat chat as a
 * mini-program card or to Moments as an image. Callers show it through show() and then call one of
 * the set methods, which rely on the presenters and views that onCreate creates. The button group
 * stays hidden behind a progress bar until the chosen path reports readiness: server marks 211 and
 * 311 reveal it at once, while poster paths wait until both the cover and QR load flags are true.
 * onClick branches on the same shareType to pick the share routine.
 */
package com.belbeto.member.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.bean.ShareData;
import com.belbeto.member.lifePlayer.bean.LifePlayerShareData;
import com.belbeto.member.lifePlayer.view.ShareLifePlayerView;
import com.belbeto.member.my.InvitedGuestPosterActivity;
import com.belbeto.member.network.BasePresenter;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.InviteGuestShareBean;
import com.belbeto.member.pinplay.bean.MenuDetailBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.ShopInfoBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.view.ShareInvitGuestView;
import com.belbeto.member.pinplay.view.ShareMenuPostView;
import com.belbeto.member.pinplay.view.ShareMiniMneuView;
import com.belbeto.member.pinplay.view.SharePlayTogetherPostView;
import com.belbeto.member.pinplay.view.SharePlayView;
import com.belbeto.member.pinplay.view.ShareShopInfoPostView;
import com.belbeto.member.pinplay.view.SiteScenePostView;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.tool.WxShareHelp;
import com.belbeto.member.web.bean.SignUpActInfoBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DrawableTextView;
import com.vallevan.baselib.tools.GlideUtil;

/**
 * Acts as listener for both presenters, so every server result arrives in onRemoteDataCallBack.
 */
public class ShareDialog extends BottomPopupView implements View.OnClickListener, IPresenterListener {
    Context context;
    private DrawableTextView btnWechat, btnWechatFriend;
    DrawableTextView mBtnPoster;
    private TextView btnCancel;
    /**
     * Filled only by result mark 211 and null until then; both share buttons check it and show a
     * "requesting" toast while it is still null.
     */
    private ShareData shareDataData;
    private BasePresenter presenter;
    /**
     * Selects both what data is loaded and which branch onClick takes. Types 0 to 3 use server
     * share data, types 4 to 7 and 9 use poster views built from a bean, and type 10 is the
     * invite-guest flow.
     */
    private int shareType;
    private String shopId;
    private PinPlayDetailBean pinPlayDetailBean;
    private MenuDetailBean menuDetailBean;
    InviteGuestShareBean mInviteGuestShareBean;
    private OnDialogClickListener listener;
    private IWXAPI msgApi;
    private SharePlayTogetherPostView sharePlayTogetherPostView;
    private SharePlayView sharePlayView;
    private ShareLifePlayerView shareLifePlayerView;
    private ShareMiniMneuView shareMiniMneuView;
    private Group group;
    private ProgressBar progress;
    private PlayPresenter playPresenter;
    private SiteScenePostView siteScenePostView;
    private ShareMenuPostView shareMenuPostView;
    private ShareShopInfoPostView shareShopInfoPostView;
    ShareInvitGuestView mShareInvitGuestView;
    private ShopInfoBean shopInfoBean;
    private HomePlayBean.PlayVipActBean playVipActBean;
    private SignUpActInfoBean signUpActInfoBean;
    private String inviteId;//邀请嘉宾id

    /**
     * Set by the cover and QR image load callbacks; hideProgrees reveals the buttons only when
     * both are true. Nothing in this class resets them to false.
     */
    private boolean loadSuccessCover;
    private boolean loadSuccessQrCode;

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Wraps the given popup, usually this sheet, with a shadow background; touching outside does
     * not close it, so only the buttons or a failure dismiss it.
     */
    public void show(BasePopupView dialog) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show();
    }

    /**
     * Types 0 and 1 pass their own value to getShare, type 3 calls getShare with 3, and type 2
     * asks for the shop share by shopId; any other type sends no request. presenter is created in
     * onCreate, so the sheet must already be shown.
     */
    public void setData(int shareType, String shopId) {
        this.shareType = shareType;
        this.shopId = shopId;
        if (shareType == 0 || shareType == 1) {//交易
            presenter.getShare("", shareType);
        } else if (shareType == 2) {//店铺
            presenter.getShopHomeShare(shopId);
        } else if (shareType == 3) {//生活圈
            presenter.getShare("", 3);
        }
    }

    /**
     * Shows the buttons only after both the cover and the QR image load. If the QR request fails,
     * the sheet closes.
     */
    public void setPlayData(int shareType, PinPlayDetailBean pinPlayDetailBean) {
        this.shareType = shareType;
        this.pinPlayDetailBean = pinPlayDetailBean;
        // Builds the poster used by the Moments button for type 4.
        sharePlayTogetherPostView = new SharePlayTogetherPostView(getContext());
        sharePlayTogetherPostView.updatePlayPostView(pinPlayDetailBean, aBoolean -> {
            loadSuccessCover = aBoolean;
            hideProgrees();
        });
        // The QR URL comes from the server first; only on success does the poster start loading
        // the QR image, which then sets loadSuccessQrCode.
        playPresenter.detailQrCode(pinPlayDetailBean.id, new IPlayListener.IDetailQrCode() {
            @Override
            public void onSuccess(String url) {
                sharePlayTogetherPostView.updateQrCodeView(url, aBoolean -> {
                    loadSuccessQrCode = aBoolean;
                    hideProgrees();
                });
            }

            @Override
            public void onFail() {
                dismiss();
            }
        });

        // Second view used for the chat mini-program card; its load result is ignored, so it never
        // holds back the buttons.
        sharePlayView = new SharePlayView(getContext());
        sharePlayView.updatePlayPostView(pinPlayDetailBean, new GlideUtil.GlideUtilLoadListener() {
            @Override
            public void onResult(boolean isSuccess) {

            }
        });
    }

    public void setSiteData(int shareType, SignUpActInfoBean signUpActInfoBean) {
        this.shareType = shareType;
        this.signUpActInfoBean = signUpActInfoBean;
        siteScenePostView = new SiteScenePostView(getContext());
        siteScenePostView.updatePlayPostView(signUpActInfoBean, aBoolean -> {
            loadSuccessCover = aBoolean;
            hideProgrees();
        });
        // The site QR source is passed on as given, while the shop, menu and life-player paths
        // first convert it with UrlUtil.getConverImageUrl.
        siteScenePostView.updateQrCodeView(signUpActInfoBean.sunCode, aBoolean -> {
            loadSuccessQrCode = aBoolean;
            hideProgrees();
        });
    }

    public void setShopData(int shareType, ShopInfoBean shopInfoBean) {
        this.shareType = shareType;
        this.shopInfoBean = shopInfoBean;
        shareShopInfoPostView = new ShareShopInfoPostView(getContext());
        shareShopInfoPostView.updatePlayPostView(shopInfoBean, aBoolean -> {
            loadSuccessCover = aBoolean;
            hideProgrees();
        });
        shareShopInfoPostView.updateQrCodeView(UrlUtil.getConverImageUrl(shopInfoBean.sunCode), aBoolean -> {
            loadSuccessQrCode = aBoolean;
            hideProgrees();
        });
    }

    public void setMenuData(int shareType, MenuDetailBean menuDetailBean) {
        this.shareType = shareType;
        this.menuDetailBean = menuDetailBean;
        shareMenuPostView = new ShareMenuPostView(getContext());
        shareMenuPostView.updatePlayPostView(menuDetailBean, aBoolean -> {
            loadSuccessCover = aBoolean;
            hideProgrees();
        });
        shareMenuPostView.updateQrCodeView(UrlUtil.getConverImageUrl(menuDetailBean.sunCode), aBoolean -> {
            loadSuccessQrCode = aBoolean;
            hideProgrees();
        });

        // Card view for the chat share of type 7; like the play card, its load result does not
        // gate the buttons.
        shareMiniMneuView = new ShareMiniMneuView(getContext());
        shareMiniMneuView.updatePlayPostView(menuDetailBean, new GlideUtil.GlideUtilLoadListener() {
            @Override
            public void onResult(boolean isSuccess) {

            }
        });
    }

    /**
     * Image and title for the type 5 chat share, taken from the list entry whose shareType is 5.
     * If several entries match, the last one wins; if none match, shareToLifePlayerMini shares
     * nothing.
     */
    private String lifePlayer_iv_wxSceneSession, lifePlayer_tv_wxSceneSession;

    public void setLifePlayer(int shareType, LifePlayerShareData data) {
        this.shareType = shareType;
        // With no data, no poster is built, so the buttons are revealed directly instead of
        // waiting for image callbacks.
        if (data == null) {
            group.setVisibility(View.VISIBLE);
            setShareButton();
            progress.setVisibility(View.GONE);
            return;
        }
        for (LifePlayerShareData.Data shareData : data.getActivitySpecialShareList()) {
            if (shareData.getShareType() == 5) {
                lifePlayer_iv_wxSceneSession = shareData.getImage();
                lifePlayer_tv_wxSceneSession = shareData.getTitle();
            }
        }

        shareLifePlayerView = new ShareLifePlayerView(getContext());
        shareLifePlayerView.updatePlayPostView(data, aBoolean -> {
            loadSuccessCover = aBoolean;
            hideProgrees();
        });
        shareLifePlayerView.updateQrCodeView(UrlUtil.getConverImageUrl(data.getQrCode()), aBoolean -> {
            loadSuccessQrCode = aBoolean;
            hideProgrees();
        });
    }

    /**
     * inviteId is kept for both the mini-program path and the poster activity; the request result
     * is handled under mark 311.
     */
    public void setInviteGuestData(int shareType, String id) {
        this.shareType = shareType;
        inviteId = id;
        playPresenter.getInviteGuestShare(id, "0");
    }

    /**
     * Called by every image callback, so whichever load finishes second reveals the buttons. For
     * example, a cover result of true followed by a QR result of false leaves the progress bar
     * showing.
     */
    private void hideProgrees() {
        if (loadSuccessQrCode && loadSuccessCover) {
            group.setVisibility(View.VISIBLE);
            setShareButton();
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    public void initViews() {
        // Both presenters are tied to the popup lifecycle and report back to this sheet, which is
        // why every setter depends on onCreate having run.
        presenter = new BasePresenter(getContext(), getLifecycle(), this);
        playPresenter = new PlayPresenter(getContext(), getLifecycle(), this);
        // This one registered API instance is passed to every WxShareHelp call below.
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", true);
        msgApi.registerApp("YOUR_WX_APP_ID");
        group = findViewById(R.id.group);
        progress = findViewById(R.id.progress);
        btnWechat = findViewById(R.id.btn_wechat);
        btnWechatFriend = findViewById(R.id.btn_wechat_friend);
        mBtnPoster = findViewById(R.id.btn_poster);
        btnCancel = findViewById(R.id.btn_cancel);
        // All four buttons route to onClick, which tells them apart by view id.
        findViewById(R.id.btn_wechat).setOnClickListener(this);
        findViewById(R.id.btn_wechat_friend).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_poster).setOnClickListener(this);
    }

    /**
     * Type 10 swaps the Moments button for the poster button. INVISIBLE keeps the hidden button's
     * space, so the layout does not shift.
     */
    private void setShareButton() {
        if (shareType == 10) {//邀请嘉宾
            btnWechatFriend.setVisibility(View.INVISIBLE);
            mBtnPoster.setVisibility(View.VISIBLE);
        } else {
            btnWechatFriend.setVisibility(View.VISIBLE);
            mBtnPoster.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Each per-type branch returns early, so only types 0 to 3 fall through to the server
        // share data below.
        if (viewId == R.id.btn_wechat) {//微信
            if (shareType == 10) {//邀请嘉宾
                dismiss();
                shareToInviteMini();
                return;
            }
            if (shareType == 9) {//线下场地分享
                dismiss();
                shareToSite();
                return;
            }
            if (shareType == 7) {//菜品
                shareToMenuMini();
                return;
            }
            if (shareType == 4) {//下单分享
                dismiss();
                shareToPlayMini();
                return;
            }
            if (shareType == 5) {//生活圈累计分享
                dismiss();
                shareToLifePlayerMini();
                return;
            }
            if (shareType == 6) {//店铺详情
                dismiss();
                shareToShopMini();
                return;
            }
            // Takes the first picture with channel 0. If none matches, nothing is shared, but the
            // sheet still closes.
            if (shareDataData == null) {
                Toast.makeText(getContext(), "正在请求...", Toast.LENGTH_SHORT).show();
                return;
            }
            for (ShareData.Data data : shareDataData.getPicList()) {
                if (data.getShareChannel() == 0) {//微信
                    shareToWechat(data.getImage(), data.getShareTitle());
                    break;
                }
            }
            dismiss();
        } else if (viewId == R.id.btn_wechat_friend) {//朋友圈
            if (shareType == 9) {//线下场地分享
                dismiss();
                if (siteScenePostView != null) {
                    siteScenePostView.sharePoster();
                }
                return;
            }
            if (shareType == 7) {//菜品
                dismiss();
                if (shareMenuPostView != null) {
                    shareMenuPostView.sharePoster();
                }
                return;
            }
            if (shareType == 4) {//下单分享
                dismiss();
                if (sharePlayTogetherPostView != null) {
                    sharePlayTogetherPostView.sharePoster();
                }
                return;
            }
            if (shareType == 5) {//生活圈累计分享
                dismiss();
                if (shareLifePlayerView != null) {
                    shareLifePlayerView.sharePoster();
                }
                return;
            }
            if (shareType == 6) {//店铺详情
                dismiss();
                if (shareShopInfoPostView != null) {
                    shareShopInfoPostView.sharePoster();
                }
                return;
            }
            // Same rule as the chat branch, but it matches channel 1 and sends only the image.
            if (shareDataData == null) {
                Toast.makeText(getContext(), "正在请求...", Toast.LENGTH_SHORT).show();
                return;
            }
            for (ShareData.Data data : shareDataData.getPicList()) {
                if (data.getShareChannel() == 1) {//朋友圈
                    shareToWechatFriend(data.getImage());
                    break;
                }
            }
            dismiss();
        } else if (viewId == R.id.btn_cancel) {
            dismiss();
        } else if (viewId == R.id.btn_poster) {//海报
            // Opens the poster screen for the stored invite id and leaves the sheet open.
            InvitedGuestPosterActivity.toActivity(getContext(), inviteId);
        }
    }

    private void shareToSite() {
        // Latitude and longitude are sent as clientLat and clientLng; with no cached address, both
        // go out as empty strings.
        AddressData addressData = CacheHelp.instance().getPlayRealAddress();
        String lat = "";
        String lng = "";
        if (addressData != null) {
            lat = addressData.getAddressLat() + "";
            lng = addressData.getAddressLng() + "";
        }
        WxShareHelp hlp = new WxShareHelp();
        String path = "/pages/h5/webview";
        Uri.Builder builder = Uri.parse(path).buildUpon();
        // shareH5Type 0 builds an event detail link carrying shareId. Any other value builds a
        // guide link with orderId, the activity id repeated as actId, and the current user's id as
        // vipId.
        if (signUpActInfoBean.shareH5Type == 0) {//活动详情
            builder.appendQueryParameter("uri", "liveEventDetail");
            builder.appendQueryParameter("id", signUpActInfoBean.id);
            builder.appendQueryParameter("shareId", signUpActInfoBean.shareId);
        } else {//场地详情
            builder.appendQueryParameter("uri", "liveEventGuide");
            builder.appendQueryParameter("id", signUpActInfoBean.id);
            builder.appendQueryParameter("orderId", signUpActInfoBean.orderId);
            builder.appendQueryParameter("actId", signUpActInfoBean.id);
            builder.appendQueryParameter("vipId", CacheHelp.instance().getUserId());
        }
        builder.appendQueryParameter("clientLat", lat);
        builder.appendQueryParameter("clientLng", lng);
        builder.appendQueryParameter("shareContent", signUpActInfoBean.shareContent);

        Log.e("share", "path=" + builder.toString());
        // An empty shareContent is replaced by a fixed title that depends on shareH5Type.
        String title = signUpActInfoBean.shareContent;
        if (TextUtils.isEmpty(title)) {
            if (signUpActInfoBean.shareH5Type == 0) {
                title = "这个活动很有意思，快来一起参加吧！";
            } else {
                title = "我正在参加活动，快来支持我！";
            }
        }
        String coverImageUrl = UrlUtil.getConverImageUrl(signUpActInfoBean.sharePicUrl);
        // An empty converted cover URL falls back to a fixed image address.
        hlp.share(getContext()
                , TextUtils.isEmpty(coverImageUrl) ? "https://cdn.example/21.png" : coverImageUrl
                , builder.toString()
                , title
                , ""
                , msgApi);
    }

    private void shareToMenuMini() {
        // The title joins the formatted price and the combo name; if showPrice gave 29.9 and the
        // combo were Hotpot, the title would read "仅售 29.9元，Hotpot".
        String departmentName = "仅售 " + BigDecimalUtil.getInstance().showPrice(menuDetailBean.pinPrice) + "元，" + menuDetailBean.comboName;
        String path = "playCircle/pages/play/taocanDetail/taocanDetail";
        Uri.Builder builder = Uri.parse(path).buildUpon();
        builder.appendQueryParameter("id", menuDetailBean.id);
        shareMiniMneuView.shareMini(builder.toString(), departmentName, "");
    }

    private void shareToPlayMini() {
        String path = "playCircle/pages/play2/play2Detail/play2Detail";
        Uri.Builder builder = Uri.parse(path).buildUpon();
        builder.appendQueryParameter("id", pinPlayDetailBean.id);

        Log.e("share", "path=" + builder.toString());
        sharePlayView.shareMini(builder.toString(), pinPlayDetailBean.themeName, "");
    }

    private void shareToInviteMini() {
        // The path already holds uri=liveEvent, and appended parameters are added after it with
        // "&", e.g. pages/h5/webview?uri=liveEvent&vipId=…&invitingGuestsId=….
        String path = "pages/h5/webview?uri=liveEvent";
        Uri.Builder builder = Uri.parse(path).buildUpon();
        builder.appendQueryParameter("vipId", CacheHelp.instance().getUserId());
        builder.appendQueryParameter("invitingGuestsId", inviteId);
        Log.e("share", "path=" + builder.toString());
        // Relies on the bean and view created when mark 311 arrived.
        mShareInvitGuestView.shareMini(builder.toString(), mInviteGuestShareBean.getTitle(), "");
    }

    private void shareToLifePlayerMini() {
        // With no matching type 5 entry, nothing is shared; the caller has already closed the
        // sheet.
        if (TextUtils.isEmpty(lifePlayer_iv_wxSceneSession)) return;
        WxShareHelp hlp = new WxShareHelp();
        String path = "/mine/vip/index";
        Uri.Builder builder = Uri.parse(path).buildUpon();
        builder.appendQueryParameter("playerShareVipId", CacheHelp.instance().getUserId());
        hlp.share(getContext(), UrlUtil.getConverImageUrl(lifePlayer_iv_wxSceneSession), builder.toString(), lifePlayer_tv_wxSceneSession, "", msgApi);
    }

    private void shareToShopMini() {
        WxShareHelp hlp = new WxShareHelp();
        String path = "playCircle/pages/shopinfo/shopinfo";
        Uri.Builder builder = Uri.parse(path).buildUpon();
        // The card links to the shop page by shop id and uses the shop's head logo as its image
        // and shopShort as its title.
        builder.appendQueryParameter("shopId", shopInfoBean.id);
        Log.e("share", "path=" + builder.toString());
        String shopImg = UrlUtil.getConverImageUrl(shopInfoBean.shopHeadLogo);
        hlp.share(getContext(), shopImg, builder.toString(), shopInfoBean.shopShort, "", msgApi);
    }

    //微信好友分享
    private void shareToWechat(String image, String title) {
        // Returns before building the link when the chosen picture has no image, leaving only a
        // toast.
        if (TextUtils.isEmpty(image)) {
            CustomToast.showToast(getContext(), "分享图片错误");
            return;
        }
        // Only types 0 to 3 reach here, and each maps to its own page; any other value would leave
        // the path empty.
        String path = "";
        if (shareType == 3) {
            path = "base/pages/activity/lifeCircle/home/index";
        } else if (shareType == 2) {
            path = "pages/shopHome/index";
        } else if (shareType == 1) {
            path = "base/pages/activity/limitedPurchase/index";//限时抢购
        } else if (shareType == 0) {
            path = "base/pages/activity/specialOffer/index";//特价专区
        }
        WxShareHelp hlp = new WxShareHelp();
        Uri.Builder builder = Uri.parse(path).buildUpon();
        // The link carries the server share code, the sharing member's id, the shopId passed to
        // setData, the share id and a fixed type of app.
        builder.appendQueryParameter("shareCode", shareDataData.getShareCode());
        builder.appendQueryParameter("leaderVipId", shareDataData.getShareVipId());
        builder.appendQueryParameter("shopId", shopId);
        builder.appendQueryParameter("shareId", shareDataData.getShareId());
        builder.appendQueryParameter("type", "app");
        Log.e("share", "path=" + builder.toString());
        // Server images are relative paths, so the OSS domain is put in front of them; the same
        // happens for Moments below.
        hlp.share(getContext(), CacheHelp.instance().getOssDomain() + image, builder.toString(), title, "", msgApi);
    }

    //微信朋友圈分享
    private void shareToWechatFriend(String image) {
        if (TextUtils.isEmpty(image)) {
            CustomToast.showToast(getContext(), "分享图片错误");
            return;
        }
        new WxShareHelp().shareWeChatFriend(getContext(), CacheHelp.instance().getOssDomain() + image, msgApi);
    }

    @Override
    public void onRemoteDataCallBack(int mark, Object data) {
        // A null result closes the sheet; otherwise the buttons are shown and the server share
        // data is stored for onClick.
        if (mark == 211) {
            if (data == null) {
                dismiss();
                return;
            }
            group.setVisibility(View.VISIBLE);
            setShareButton();
            progress.setVisibility(View.GONE);
            shareDataData = ((ObjectEty<ShareData>) data).getData();
        } else if (mark == 311) {
            if (data == null) {
                dismiss();
                return;
            }
            group.setVisibility(View.VISIBLE);
            setShareButton();
            progress.setVisibility(View.GONE);
            mInviteGuestShareBean = ((ObjectEty<InviteGuestShareBean>) data).getData();

            mShareInvitGuestView = new ShareInvitGuestView(getContext());
            mShareInvitGuestView.updateShareLink(mInviteGuestShareBean, aBoolean -> {
                loadSuccessCover = aBoolean;
                hideProgrees();
            });
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The listener is optional and is told each time the sheet appears.
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void addOnListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must provide the group, progress and four button ids that initViews looks
        // up.
        return R.layout.dialog_share;
    }

    public interface OnDialogClickListener {
        void onShow();
    }
}
