/*
 * Shows one group-play order. It reads the order id from the launching intent and asks
 * PlayPresenter for the order detail each time the screen resumes. It renders the reply when the
 * presenter calls onRemoteDataCallBack, and keeps that reply in bean along with the shop phone and
 * activity id copied from it, which the click handlers read later. The order status decides the
 * title, the subtitle and which blocks are visible: the QR code, pick-up code, cancel bar and
 * group order number. The app bar's scroll offset fades the header image and switches the
 * toolbar's look, and cancel, invite and refresh actions go back through the presenter.
 */
package com.belbeto.member.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.order.entity.PinPlayOrderBean;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.InviteSceneDialog;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.belbeto.member.store.bean.StoreInfo;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.LineTextView;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.PublicEmptyView;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.http.net.revert.BaseResponseEntity;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.lang.ref.WeakReference;

//拼玩订单详情
public class PinPlayOrderDetailActivity extends StatusBarAct implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, IPresenterListener {

    /**
     * The member's own order number; tapping it copies its trimmed text (handler set in initData).
     */
    private TextView order_sn;
    /**
     * Created in initData and used for every request; generic results come back through
     * onRemoteDataCallBack, while some calls take their own listeners.
     */
    PlayPresenter present;
    /**
     * Read from the "orderId" extra in getData; it stays null when the intent has no extras, and
     * it is passed to every detail reload.
     */
    String orderId;
    private PriceTextView tvRealPrice;
    private PriceTextView tvTPrice;
    private TextView tvPinPrice;
    private TextView btnKefu, btnCallStore;
    private TextView tvProductName;
    private TextView tvStoreName;
    private ImageView ivStore;
    private LineTextView tvTpPrice;
    private TextView tvPayOrderTime, tvsettletime;
    private TextView tvSubtitle;
    private TextView tvSubtitle2;
    private TextView tvBarTitle;
    private ConstraintLayout qrLayout;
    private TextView qr_code_tv;
    private TextView tvPayMethod;
    private ConstraintLayout tihuoLayout;
    private TextView btnRefreshCode;
    private ImageView imageTopBg;
    private TextView tvTuanOrderSn;
    private ImageView tool_back;
    private PublicEmptyView publicEmptyView;
    private String shopId;
    /**
     * Copied from each detail response; while it is empty the call-store button does nothing.
     */
    private String shopMobile;
    /**
     * The latest non-null detail response; a null response shows the empty view and leaves this
     * value as it was.
     */
    PinPlayOrderBean bean;
    private StoreInfo mStoreInfo;

    /**
     * Created and registered with the WeChat SDK in initData.
     */
    private IWXAPI msgApi;
    /**
     * Activity id copied from the detail response; while it is empty, tapping the activity card
     * shows a toast instead of opening the activity page.
     */
    String playVipActId;

    @Override
    public void onLoadMore() {

    }

    /**
     * Reloading happens in onResume, from the refresh link and from the empty view, not here.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Stores the id under "orderId", the same key getData reads back.
     */
    public static void toActivity(Context mContext, String orderId) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, PinPlayOrderDetailActivity.class);
        bundle.putString("orderId", orderId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    @Override
    protected boolean offsetRoot() {
        return false;
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        // When there is no intent or no extras, orderId stays null and the later detail requests
        // receive null.
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle extras = mIntent.getExtras();
            if (extras != null) {
                orderId = extras.getString("orderId");
            }
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        RelativeLayout lltoolbar = findViewById(R.id.lltoolbar);
        // Pads the toolbar's top by the status bar height so its content starts below the status
        // bar.
        lltoolbar.setPadding(0, StatusBar.getStatusBarHeight(this), 0, 0);
        addOnClickListener(R.id.tool_back);

        tool_back = findViewById(R.id.tool_back);
        btnKefu = findViewById(R.id.btnKefu);
        AppUtils.preventRepeatedClick(btnKefu, view -> {
            // The service button always dials the same fixed number, while the store button uses
            // the number from the response.
            CallDialog mCallDialog = CallDialog.newInstance("4000000000");
            mCallDialog.show(getSupportFragmentManager());
        });

        btnCallStore = findViewById(R.id.btnCallStore);
        AppUtils.preventRepeatedClick(btnCallStore, view -> {
            // No dialog appears until a detail response has supplied a non-empty shop telephone.
            if (TextUtils.isEmpty(shopMobile)) return;

            CallDialog mCallDialog = CallDialog.newInstance(shopMobile);
            mCallDialog.show(getSupportFragmentManager());
        });
        tvRealPrice = findViewById(R.id.tvRealPrice);
        tvTPrice = findViewById(R.id.tvTPrice);
        tvPinPrice = findViewById(R.id.tvPinPrice);
        tvProductName = findViewById(R.id.tvProductName);
        tvStoreName = findViewById(R.id.tvStoreName);
        ivStore = findViewById(R.id.ivStore);
        RTextView btnCancelOrder = findViewById(R.id.tvCancelOrder);
        RTextView btnInviteFriend = findViewById(R.id.tvInviteFriend);

        // Only the confirm (right) button acts. The cancel bar holding this button is visible only
        // for playModel 4 with order status 2 (see onRemoteDataCallBack), and the request takes
        // both the order id and the activity id from bean.
        AppUtils.preventRepeatedClick(btnCancelOrder, view -> DialogHelper.showCommonDialog(new WeakReference<>(this), "确认取消该订单吗？", "确定取消后，已支付的款项将在1-3日内原路退回您的账户", "取消", "确定", new ICommonListener() {
            @Override
            public void onRightClick() {
                present.cancelSceneOrder(bean.getId(), bean.getPlayVipActInfoVO().getId(), new IPlayListener.IIsocialsIsMyFollower() {
                    @Override
                    public void onSuccess(boolean isFollower) {
                        // Posts true on "order:pinPlayrefresh_list" so listeners on that key can
                        // reload their lists, then fetches the detail again so this screen shows
                        // the new status; on failure the screen only reloads.
                        LiveEventBus.get("order:pinPlayrefresh_list").post(true);
                        present.playVipActOrderDetail(orderId);
                    }

                    @Override
                    public void onFail() {
                        present.playVipActOrderDetail(orderId);
                    }
                });
            }

            @Override
            public void onLeftClick() {

            }
        }));
        AppUtils.preventRepeatedClick(btnInviteFriend, view -> {
            PinPlayOrderBean.PlayVipActInfoVOBean playVipActInfoVO = bean.getPlayVipActInfoVO();
            // playModel 4 fetches scene info and shows InviteSceneDialog; every other model
            // fetches play detail and shows ShareDialog with type 4.
            if (bean.playModel == 4) {
                present.sceneDetailInfo(playVipActInfoVO.getId(), bean -> {
                    // Multiplies the returned countdown in place by 1000, so 90 becomes 90000;
                    // this runs once per fetch because each tap requests a fresh bean.
                    bean.share.countDown = bean.share.countDown * 1000;
                    showShareSceneDialog(bean);
                });
            } else {
                String id = bean.getPlayVipActInfoVO().getId();
                present.getPinPlayDetail(id, new IPlayListener.IPinPlayDetail() {
                    @Override
                    public void onSuccess(PinPlayDetailBean bean) {
                        ShareDialog mShareDialog = new ShareDialog(PinPlayOrderDetailActivity.this);
                        // The play data is handed over inside the listener that the dialog
                        // invokes, not set directly before show.
                        mShareDialog.addOnListener(() -> mShareDialog.setPlayData(4, bean));
                        mShareDialog.show(mShareDialog);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });

        // Both the store name and the logo open the shop page.
        AppUtils.preventRepeatedClick(tvStoreName, view -> jumpToShopInfo());
        AppUtils.preventRepeatedClick(ivStore, view -> jumpToShopInfo());

        tvTpPrice = findViewById(R.id.tvTpPrice);
        qr_code_tv = findViewById(R.id.qr_code_tv);
        tvSubtitle = findViewById(R.id.tvSubtitle);
        tvSubtitle2 = findViewById(R.id.tvSubtitle2);
        tvPayOrderTime = findViewById(R.id.tvPayOrderTime);
        tvsettletime = findViewById(R.id.tvsettletime);
        order_sn = findViewById(R.id.order_sn);
        tvTuanOrderSn = findViewById(R.id.tvTuanOrderSn);

        imageTopBg = findViewById(R.id.imageTopBg);
        publicEmptyView = findViewById(R.id.emptyView);
        // The empty view is shown when a detail response is null; tapping it retries the same
        // request.
        AppUtils.preventRepeatedClick(publicEmptyView, view -> present.playVipActOrderDetail(orderId));


        View llPinPlayDetail = findViewById(R.id.llPinPlayDetail);
        // Opens the activity detail using the id saved from the last response.
        AppUtils.preventRepeatedClick(llPinPlayDetail, view -> {
            if (TextUtils.isEmpty(playVipActId)) {
                CustomToast.show(this, "未找到正确的活动id", 2);
                return;
            }
            PinPlayDetailActivity.toActivity(this, playVipActId);
        });

        AppUtils.preventRepeatedClick(findViewById(R.id.productDetail), view -> {
        });

        tvBarTitle = findViewById(R.id.tvBarTitle);
        qrLayout = findViewById(R.id.qrLayout);
        tvPayMethod = findViewById(R.id.tvPayMethod);
        tihuoLayout = findViewById(R.id.tihuoLayout);
        btnRefreshCode = findViewById(R.id.btnRefreshCode);
        initAppBarLayout();

        // Draws "刷新" as underlined green link text; its tap handler, set in initData, reloads the
        // detail.
        SpanUtils.with(btnRefreshCode).append("刷新").setForegroundColor(getResources().getColor(R.color.color_01ba6e)).setUnderline().create();
    }

    private void jumpToShopInfo() {
        // Taps can arrive before the first response, so this returns early until bean is set.
        if (bean == null) return;
        ShopInfoActivity.toActivity(this, bean.getShopId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }


    private void initAppBarLayout() {
        AppBarLayout appBar = findViewById(R.id.appbar_layout);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        // canDrag returning true lets the user scroll the app bar by dragging directly on it in
        // every state.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // The offset i is 0 when the bar is fully expanded and goes down to minus the scroll
            // range when collapsed. With a range of 400 and i = -200, the fraction is 0.5, ppp is
            // 127.5 and the alpha is 255 - 127 = 128; at i = -400 the alpha reaches 0.
            float totalScrollRange = (float) (-i) / appBar.getTotalScrollRange();
            float ppp = totalScrollRange * 255;
            // With a zero scroll range and i = 0, the fraction is NaN. This branch still keeps
            // full opacity, and NaN > 0.9 is false, so the expanded look is kept.
            if (i >= 0) {
                imageTopBg.setImageAlpha(255);
            } else {
                imageTopBg.setImageAlpha(255 - (int) ppp);
            }

            // Past 90% collapsed, the bar title appears and the dark back icon is used; otherwise
            // the white icon is used and the title turns INVISIBLE, which keeps its layout space.
            if (totalScrollRange > 0.9) {
                tvBarTitle.setVisibility(View.VISIBLE);
                tool_back.setImageResource(R.drawable.img_tool_bar_back);
            } else {
                tool_back.setImageResource(R.drawable.img_tool_bar_back_white);
                tvBarTitle.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Passing this as IPresenterListener routes generic results to onRemoteDataCallBack;
        // onResume depends on this presenter already existing.
        present = new PlayPresenter(this, mLifecycle, this);
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        AppUtils.preventRepeatedClick(btnRefreshCode, view -> {
            present.playVipActOrderDetail(orderId);
        });
        // Trims the displayed order number and copies it; if the text is empty it shows a failure
        // toast instead.
        AppUtils.preventRepeatedClick(order_sn, view -> {
            String trim = order_sn.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                CustomToast.show(this, "复制订单号失败", 2);
                return;
            }
            ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is only the clip description; the copied content is the trimmed order
            // number.
            ClipData mClipData = ClipData.newPlainText("Label", trim);
            mClipboardManager.setPrimaryClip(mClipData);
            CustomToast.show(this, "复制成功", Toast.LENGTH_LONG);
        });
        // Same copy behaviour for the group order number that showMainOrdersn fills.
        AppUtils.preventRepeatedClick(tvTuanOrderSn, view -> {
            String trim = tvTuanOrderSn.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                CustomToast.show(this, "复制订单号失败", 2);
                return;
            }
            ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", trim);
            mClipboardManager.setPrimaryClip(mClipData);
            CustomToast.show(this, "复制成功", Toast.LENGTH_LONG);
        });
    }

    /**
     * onFinish dismisses the dialog; the close and share callbacks take no action here.
     */
    private void showShareSceneDialog(HomePlayBean.PlayVipActBean bean) {
        InviteSceneDialog inviteSceneDialog = InviteSceneDialog.newInstance(bean);
        inviteSceneDialog.setInviteSceneDialogListener(new InviteSceneDialog.InviteSceneDialogListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {
                inviteSceneDialog.dismiss();
            }

            @Override
            public void onShare() {

            }
        });
        inviteSceneDialog.show(getSupportFragmentManager());
    }


    @Override
    public void onRemoteDataCallBack(int type, Object object) {
        // A null object is ignored. Otherwise the server message is shown, the list refresh event
        // is posted and the screen closes.
        if (type == 100) {//取消订单
            if (object == null) return;
            CustomToast.show(this, ((BaseResponseEntity) object).getMessage(), 2);
            LiveEventBus.get("order:pinPlayrefresh_list").post(true);
            finish();
        } else if (type == 4488) {
            if (object == null) {
                publicEmptyView.setVisibility(View.VISIBLE);
                return;
            }
            publicEmptyView.setVisibility(View.GONE);
            bean = (PinPlayOrderBean) object;
            shopId = bean.getShopId();
            shopMobile = bean.getShopTelephone();
            // The subtitle and QR block are reset to hidden on every response because each status
            // turns back on only what it needs; setSubTitle makes the subtitle visible again.
            tvSubtitle2.setVisibility(View.GONE);
            qrLayout.setVisibility(View.GONE);
            // The cancel bar is shown only when playModel is 4 and the status is 2.
            setVisibility(R.id.cancelLayout, bean.playModel == 4 && bean.getOrderStatus() == 2 ? View.VISIBLE : View.GONE);
            // Status 1 sets only the title, so the subtitle stays hidden; a status outside 1 to 7
            // leaves the title from the previous response.
            switch (bean.getOrderStatus()) {
                case 1://待支付
                    setTitle("待支付");
                    break;
                case 2://拼玩中
                    // An audit status of 1 replaces the remaining-count title with the review
                    // message.
                    if (bean.groupAuditStatus == 1) {
                        setTitle("审核中");
                        setSubTitle("团长正在审核中，请耐心等待");
                    } else {
                        // With a remaining count of 2, the title reads "拼单中，差2人" for playModel 4
                        // and "拼玩中，差2人" otherwise.
                        setTitle(String.format(bean.playModel == 4 ? "拼单中，差%s人" : "拼玩中，差%s人", bean.getRemainNum()));
                        setSubTitle(bean.playModel == 4 ? "赶快邀请好友来拼单吧" : "正在拼玩中，请耐心等待其他成员的加入");
                    }
                    showMainOrdersn(bean.groupLeaderFlag, bean.playModel);
                    break;
                case 3://待使用
                    setTitle("待使用");
                    // The group leader always sees the QR block; other members see it only when
                    // playModel is 4.
                    if (bean.groupLeaderFlag == 1) {//团长
                        qrLayout.setVisibility(View.VISIBLE);
                        setSubTitle(bean.playModel == 4 ? "拼单成功，请及时到店使用哦" : "拼团成功，请及时到店消费哦");
                    } else {
                        qrLayout.setVisibility(bean.playModel == 4 ? View.VISIBLE : View.GONE);
                        setSubTitle(bean.playModel == 4 ? "拼单成功，请及时到店使用哦" : "拼团成功，请联系团长及时到店消费哦");
                    }
                    showMainOrdersn(bean.groupLeaderFlag, bean.playModel);
                    break;
                case 4://已完成
                    setTitle("已完成");
                    setSubTitle("感谢您的信任，要常来哦～");
                    // playModel 4 always shows the pick-up blocks, and an overType of 2 replaces
                    // the subtitle with "订单已失效". Other models show the pick-up blocks only to the
                    // leader.
                    if (bean.playModel == 4) {
                        if (bean.getPlayVipActInfoVO() != null && bean.getPlayVipActInfoVO().overType == 2) {//过期了
                            setSubTitle("订单已失效");
                        }
                        tihuoLayout.setVisibility(View.VISIBLE);
                        setVisibility(R.id.tihuoLayoutBottom, View.VISIBLE);
                    } else {
                        tihuoLayout.setVisibility(bean.groupLeaderFlag == 1 ? View.VISIBLE : View.GONE);
                        setVisibility(R.id.tihuoLayoutBottom, bean.groupLeaderFlag == 1 ? View.VISIBLE : View.GONE);
                    }
                    showMainOrdersn(bean.groupLeaderFlag, bean.playModel);
                    break;
                case 5://退款中
                    setTitle("退款中");
                    setSubTitle("退款成功后，费用将原路返回");
                    break;
                case 6://已退款
                    setTitle("已退款");
                    setSubTitle("感谢您的信任，要常来哦～");
                    break;
                case 7://已取消
                    setTitle("已取消");
                    setSubTitle("订单已取消");
                    findViewById(R.id.group_bottom).setVisibility(View.GONE);
                    showMainOrdersn(bean.groupLeaderFlag, bean.playModel);
                    break;
            }
            // The write-off QR image and code are filled only when activity info is present.
            if (bean.getPlayVipActInfoVO() != null) {
                GlideUtil.load(this, (ImageView) getView(R.id.qr_code), UrlUtil.getConverImageUrl(bean.getPlayVipActInfoVO().getWriteOffQrcode()));
                qr_code_tv.setText(bean.getPlayVipActInfoVO().getWriteOffCode());
            }
            tvStoreName.setText(bean.getShopShort());
            // The logo URL is built by prefixing the cached OSS domain, whereas the other images
            // go through UrlUtil.getConverImageUrl.
            GlideUtil.loadCircle(this, ivStore, CacheHelp.instance().getOssDomain() + bean.getShopLogo());
            if (bean.getPlayComboInfoVO() != null) {
                GlideUtil.loadRounded(this, (ImageView) findViewById(R.id.ivProduct), UrlUtil.getConverImageUrl(bean.getPlayComboInfoVO().getUrl()), 4);
                tvProductName.setText(bean.getPlayComboInfoVO().getComboName());
                tvTpPrice.setText("¥" + bean.getPlayComboInfoVO().getComboTotalPrice());
                tvPinPrice.setText("拼团价：¥" + bean.getPlayComboInfoVO().getPinPrice());
            }
            // Order price at size 14 and paid price at size 16, each prefixed with "¥".
            tvTPrice.setPriceText("¥" + bean.getOrderPrice(), 14);
            tvRealPrice.setPriceText("¥" + bean.getActualPrice(), 16);
            if (bean.getPlayVipActInfoVO() != null) {
                // Only updated when activity info exists; otherwise the id from an earlier
                // response is kept.
                playVipActId = bean.getPlayVipActInfoVO().getId();
                setText(R.id.tvActName, bean.getPlayVipActInfoVO().getThemeName());
                // An average price of 50 yields "50/人 " followed by the pay-method text.
                setText(R.id.tvDorAA, bean.getPlayVipActInfoVO().getAvgPrice() + "/人 " + bean.getPlayVipActInfoVO().getPayMethodTypeStr());
                if (bean.getPlayVipActInfoVO().coverType == 3) {
                    GlideUtil.loadRounded(this, (ImageView) findViewById(R.id.ivImgAct), UrlUtil.getConverImageUrl(bean.getPlayVipActInfoVO().coverUrl));
                } else if (bean.getPlayVipActInfoVO().coverType == 2) {
                    GlideUtil.loadRounded(this, (ImageView) findViewById(R.id.ivImgAct), UrlUtil.getConverImageUrl(bean.getPlayVipActInfoVO().coverUrl));
                } else {
                    GlideUtil.loadRounded(this, (ImageView) findViewById(R.id.ivImgAct), UrlUtil.getConverImageUrl(bean.getPlayVipActInfoVO().coverUrl));
                }
                // Joins start date, weekday and time with spaces and appends "开始".
                setText(R.id.tvActStartTime, bean.getPlayVipActInfoVO().getActStartDate() + " " + bean.getPlayVipActInfoVO().getActStartWeek() + " " + bean.getPlayVipActInfoVO().getActStartTime() + "开始");
            }

            order_sn.setText(bean.getOrderSn());
            tvsettletime.setText(bean.getCreateTime());
            tvPayMethod.setText(bean.getPayMethod());
            tvPayOrderTime.setText(bean.getPayTime());
            // The label is fixed. The status reads "已使用" only for overType 1, and any other value,
            // including 0, shows "已失效".
            setText(R.id.tvTiLabel, "核销码");
            if (bean.getPlayVipActInfoVO() != null) {
                setText(R.id.tvTiCode, bean.getPlayVipActInfoVO().getWriteOffCode());
                setText(R.id.tvUsedStatus, bean.getPlayVipActInfoVO().overType == 1 ? "已使用" : "已失效");
            }

            //优惠券
            setVisibility(R.id.groupCoupons, bean.useCouponFlag == 1 ? View.VISIBLE : View.GONE);
            // The coupon amount text is set even when the coupon row is hidden.
            setText(R.id.tvCouponPrice, "-¥" + bean.formatCouponAmount());
        }
    }

    /**
     * Leaders always see the group order number. For members it is shown only when playModel is 4;
     * otherwise it is blanked and hidden, and an empty string is used when activity info is
     * missing.
     */
    private void showMainOrdersn(int groupLeaderFlag, int playModel) {
        //团长
        if (groupLeaderFlag == 1) {
            setVisibility(R.id.tuanOrderSn, View.VISIBLE);
            setVisibility(R.id.tvTuanOrderSn, View.VISIBLE);
            setText(R.id.tvTuanOrderSn, bean.getPlayVipActInfoVO() != null ? bean.getPlayVipActInfoVO().orderSn : "");
        } else {
            //队员
            setText(R.id.tvTuanOrderSn, playModel == 4 && bean.getPlayVipActInfoVO() != null ? bean.getPlayVipActInfoVO().orderSn : "");
            setVisibility(R.id.tuanOrderSn, playModel == 4 ? View.VISIBLE : View.GONE);
            setVisibility(R.id.tvTuanOrderSn, playModel == 4 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Writes the same status text into the toolbar title, which is visible only once the bar is
     * mostly collapsed, and into the header line.
     */
    private void setTitle(String title) {
        tvBarTitle.setText(title);
        tvSubtitle.setText(title);
    }

    /**
     * Also makes the subtitle visible again, undoing the reset done on each detail response.
     */
    private void setSubTitle(String title) {
        tvSubtitle2.setVisibility(View.VISIBLE);
        tvSubtitle2.setText(title);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so changes made on other screens appear here.
        present.playVipActOrderDetail(orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pinwan_order_detail;
    }
}
