/*
 * Shows the detail of one invitation, named by the "actId" extra, and lets the user accept it,
 * reject it, pay for it or phone the host shop. initData builds both presenters and calls
 * onRefresh. onRefresh fetches the detail, stores it in momentInviteDetailBean and passes it to
 * udpateMomentInfo. That method fills every section, picks the bottom buttons from bottomStatus
 * and the status card from topStatus, then loads page 1 of the shop's moment list into a
 * two-column grid. Click handlers read the stored detail, and accepting or rejecting reloads it
 * and posts REFRESH_WOMAN_COOK_TASK, which this screen also observes.
 */
package com.belbeto.member.live2.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.live2.beautifultime.bean.LiveMomentAgreeBean;
import com.belbeto.member.live2.cook.adapter.LiveMomentAdapter;
import com.belbeto.member.live2.cook.bean.LiveMomentBean;
import com.belbeto.member.live2.cook.bean.MomentInviteDetailBean;
import com.belbeto.member.live2.cook.presenter.WomanCookPresenter;
import com.belbeto.member.live2.player.TikTok3Activity;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.pinplay.utils.MapUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.StaggeredDividerItemDecoration;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

/**
 * Passed as the listener to both presenters, but the results this screen uses arrive through the
 * callback given to each request.
 */
public class LiveMomentDetailActivity extends StatusBarAct implements IPresenterListener, OnItemChildClickListener, OnLoadMoreListener {

    private WomanCookPresenter presenter;
    private String actId;
    /**
     * Last detail returned by onRefresh. It is null until the first response and is replaced on
     * each refresh; click handlers check it for null before reading it.
     */
    private MomentInviteDetailBean momentInviteDetailBean;
    private PlayPresenter playPresenter;
    private LiveMomentAdapter adapter;
    private RecyclerView recyclerView;
    CommonDialog commonDialog;

    /**
     * initData reads the same "actId" key, so renaming the key means changing both places.
     */
    public static void start(Context context, String actId) {
        Intent intent = new Intent(context, LiveMomentDetailActivity.class);
        intent.putExtra("actId", actId);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setToolBar("活动详情");
        // Taps on these six views reach onClick, and each id also needs a case in its switch to do
        // anything there.
        addOnClickListener(R.id.ivShopPhone, R.id.viewMap, R.id.tvContact, R.id.tvReject, R.id.tvConfirm, R.id.tvContactShop);
        initLiveMomentRecycleView();
        initObserver();
    }

    private void initObserver() {
        // Any post on this key reloads the detail, including the posts this screen sends after
        // accepting or rejecting. Observing with this activity as lifecycle owner ties delivery to
        // its lifecycle.
        LiveEventBus.get("REFRESH_WOMAN_COOK_TASK", String.class).observe(this, data -> {
            // Errors from the reload are printed instead of thrown, so a failing refresh does not
            // escape the event handler.
            try {
                onRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void initLiveMomentRecycleView() {
        recyclerView = findViewById(R.id.recycleView);
        // Two columns, scrolling vertically. The subclass saves its scroll state when detached
        // from the window and restores it before reattaching, so the grid keeps its position
        // across a detach and reattach.
        StaggeredGridLayoutManager mRecyclerViewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {

            Parcelable state;

            @Override
            public void onAttachedToWindow(RecyclerView view) {
                // On the first attach the saved state is still null, because nothing has been
                // detached yet.
                onRestoreInstanceState(state);
                super.onAttachedToWindow(view);
            }

            @Override
            public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
                this.state = onSaveInstanceState();
                super.onDetachedFromWindow(view, recycler);
            }
        };
        recyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        // With no item animator, rows added by refresh or load-more appear without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(this, 11));
        adapter = new LiveMomentAdapter();
        // Only taps on a row's cover reach onItemChildClick; other taps inside a row are not
        // routed there.
        adapter.addChildClickViewIds(R.id.ivCover);
        adapter.setOnItemChildClickListener(this);
        adapter.setEmptyLayoutContent(R.drawable.img_empty_city, "暂无数据");
        // Reaching the end of the grid calls onLoadMore, which requests the next page of moments.
        adapter.getLMM().setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_act_detail;
    }


    @Override
    protected void initData() {
        // Must be set before onRefresh runs. If the extra is missing, null is sent with the detail
        // request.
        actId = getIntent().getStringExtra("actId");
        // Both presenters are bound to the activity lifecycle and take this activity as their
        // listener.
        presenter = new WomanCookPresenter(this, getLifecycle(), this);
        playPresenter = new PlayPresenter(this, getLifecycle(), this);
        onRefresh();
    }


    /**
     * A null result closes the screen. This holds for every refresh, including those started by
     * the event bus or after accepting or rejecting.
     */
    private void onRefresh() {
        presenter.momentInviteDetail(actId, (code, data) -> {
            if (data == null) {
                finish();
                return;
            }
            // Stored before the update because updateTopStatusView, loadMomentView and the click
            // handlers read the field rather than a parameter.
            momentInviteDetailBean = (MomentInviteDetailBean) data;
            udpateMomentInfo(momentInviteDetailBean);
        });
    }

    /**
     * Every row is set both ways, visible or gone. A later refresh with different flags therefore
     * hides rows that an earlier one showed.
     */
    private void udpateMomentInfo(MomentInviteDetailBean data) {
        GlideUtil.load(this, (ImageView) getView(R.id.ivCover), UrlUtil.getConverImageUrl(data.posterUrl));
        setText(R.id.tvThemeName, data.themeName);
        //定制内容
        boolean payEnable = data.isChargeFlag();
        setVisibility(R.id.tvPayProjectTip, payEnable ? View.VISIBLE : View.GONE);
        setVisibility(R.id.viewLine2, payEnable ? View.VISIBLE : View.GONE);
        setVisibility(R.id.rview2, payEnable ? View.VISIBLE : View.GONE);
        setVisibility(R.id.tvPayProjectName, payEnable ? View.VISIBLE : View.GONE);
        // The description row needs both charging on and a non-empty itemDesc. With charging on
        // and an empty itemDesc, only this row is hidden while the name and price still show.
        if (TextUtils.isEmpty(data.itemDesc)) {
            setVisibility(R.id.tvPayProjectIntrduce, View.GONE);
        } else {
            setVisibility(R.id.tvPayProjectIntrduce, payEnable ? View.VISIBLE : View.GONE);
        }
        setVisibility(R.id.tvPayProjectPrice, payEnable ? View.VISIBLE : View.GONE);
        if (payEnable) {
            setText(R.id.tvPayProjectName, data.itemName);
            setText(R.id.tvPayProjectIntrduce, data.itemDesc);
            // The price is drawn as a currency sign at 10dp, followed by getItemPrice at the
            // view's own text size.
            SpanUtils.with((TextView) getView(R.id.tvPayProjectPrice))
                    .append("￥").setFontSize(SizeUtils.dp2px(10))
                    .append(momentInviteDetailBean.getItemPrice()).create();
        }
        //活动简介
        boolean introEnable = !TextUtils.isEmpty(data.intro);
        setVisibility(R.id.tvVerityTip, introEnable ? View.VISIBLE : View.GONE);
        setVisibility(R.id.rview3, introEnable ? View.VISIBLE : View.GONE);
        setVisibility(R.id.tvVerityIntrduce, introEnable ? View.VISIBLE : View.GONE);
        setVisibility(R.id.viewLine3, introEnable ? View.VISIBLE : View.GONE);
        if (introEnable) setText(R.id.tvVerityIntrduce, data.intro);
        //时间
        setText(R.id.tvTime, data.holdTime);
        //直播间地址
        setText(R.id.tvAddress, data.actPlaceAddr);
        // The rate row and its text depend only on hasRate.
        setVisibility(R.id.clLiveRoom, data.hasRate() ? View.VISIBLE : View.GONE);
        if (data.hasRate()) setText(R.id.tvRate, data.getRate());

        //主办店铺
        setText(R.id.tvShopName, data.holdShopSort);
        //主办店铺地址
        String hostStr = data.holdShopAddr;
        // When both shop coordinates are present, the address gets a prefix: the distance from
        // MapUtil.convertDistance2, then two spaces. Both strings must parse as numbers for
        // Double.parseDouble. Otherwise the plain address is shown.
        if (!TextUtils.isEmpty(data.holdShopLat) && !TextUtils.isEmpty(data.holdShopLng)) {
            hostStr = MapUtil.convertDistance2(Double.parseDouble(data.holdShopLat), Double.parseDouble(data.holdShopLng)) + "  " + data.holdShopAddr;
        }
        setText(R.id.tvShopAddress, hostStr);

        // bottomStatus chooses the action bar. Null hides all of it, 0 and 1 each show only the
        // confirm button with their own label, and any other value also shows reject and contact.
        // onClick's tvConfirm case branches on the same values.
        Integer bottomStatus = data.bottomStatus;
        if (bottomStatus == null) {
            setVisibility(R.id.tvConfirm, View.GONE);
            setVisibility(R.id.viewBottom, View.GONE);
            setVisibility(R.id.recycleViewBottom, View.GONE);
            setVisibility(R.id.tvReject, View.GONE);
            setVisibility(R.id.tvContact, View.GONE);
        } else if (bottomStatus == 0) {
            setVisibility(R.id.viewBottom, View.VISIBLE);
            setVisibility(R.id.recycleViewBottom, View.VISIBLE);
            setVisibility(R.id.tvConfirm, View.VISIBLE);
            setVisibility(R.id.tvReject, View.GONE);
            setVisibility(R.id.tvContact, View.GONE);
            setText(R.id.tvConfirm, "成为厨娘");
        } else if (bottomStatus == 1) {
            setVisibility(R.id.viewBottom, View.VISIBLE);
            setVisibility(R.id.recycleViewBottom, View.VISIBLE);
            setVisibility(R.id.tvConfirm, View.VISIBLE);
            setVisibility(R.id.tvReject, View.GONE);
            setVisibility(R.id.tvContact, View.GONE);
            setText(R.id.tvConfirm, "联系商户，加入综艺");
        } else {
            setVisibility(R.id.viewBottom, View.VISIBLE);
            setVisibility(R.id.recycleViewBottom, View.VISIBLE);
            setVisibility(R.id.tvConfirm, View.VISIBLE);
            setVisibility(R.id.tvReject, View.VISIBLE);
            setVisibility(R.id.tvContact, View.VISIBLE);
            setText(R.id.tvConfirm, "同意参与");
        }
        //活动状态
        if (data.topStatus == null) {
            setVisibility(R.id.clTopStatus, View.GONE);
        } else {
            setVisibility(R.id.clTopStatus, View.VISIBLE);
            updateTopStatusView();
        }
        // Each detail refresh also reloads the moment list from page 1, using the shop id just
        // loaded.
        loadMomentView(true);
    }

    /*
     * 厨娘活动状态：
     * 0：厨娘已同意参与活动
     * 1：厨娘已拒绝
     * 2：活动已取消
     * 3：活动已结束
     * 4：已同意，活动已完成
     * */
    private void updateTopStatusView() {
        // Unboxes topStatus; udpateMomentInfo calls this only after checking that topStatus is not
        // null. A value outside 0 to 4 matches no case and leaves the card's icon and texts as
        // they were.
        int topStatus = momentInviteDetailBean.topStatus;
        switch (topStatus) {
            case 0:
                setImageResource(R.id.ivStatus, R.drawable.icon_live_agree_mom);
                setTextColor(R.id.tvStatus, ContextCompat.getColor(this, R.color.color_54af71));
                setVisibility(R.id.tvStatusTime, View.VISIBLE);
                // Case 0 also checks actStatus. When it is 3, the card uses the finished wording
                // and hides the tip, the contact button and the divider. Any other value shows the
                // hold time, the cancellation tip and the contact-shop button.
                if (momentInviteDetailBean.actStatus == 3) {
                    setText(R.id.tvStatus, "已同意-活动已完成");
                    setText(R.id.tvStatusTime, "恭喜您！成为综艺直播嘉宾。届时主办方将会致电联系您参加哦~");
                    setVisibility(R.id.tvStatusTip, View.GONE);
                    setVisibility(R.id.tvContactShop, View.GONE);
                    setVisibility(R.id.viewLine, View.GONE);
                } else {
                    setText(R.id.tvStatus, "已同意");
                    setText(R.id.tvStatusTime, String.format("请在 %s 准时参加", momentInviteDetailBean.holdTime));
                    setVisibility(R.id.tvStatusTip, View.VISIBLE);
                    setText(R.id.tvStatusTip, "如需取消活动，请联系商家");
                    setVisibility(R.id.tvContactShop, View.VISIBLE);
                    setVisibility(R.id.viewLine, View.VISIBLE);
                }
                break;
            case 1:
                setImageResource(R.id.ivStatus, R.drawable.icon_live_reject_mom);
                setText(R.id.tvStatus, "已拒绝参加");
                setTextColor(R.id.tvStatus, ContextCompat.getColor(this, R.color.color_ee7521));
                setVisibility(R.id.tvStatusTime, View.VISIBLE);
                setText(R.id.tvStatusTime, "您可以选择其他活动进行参与");
                setVisibility(R.id.tvStatusTip, View.GONE);
                setVisibility(R.id.tvContactShop, View.GONE);
                setVisibility(R.id.viewLine, View.GONE);
                break;
            case 2:
                setImageResource(R.id.ivStatus, R.drawable.icon_live_cancel_mom);
                setText(R.id.tvStatus, "很抱歉，活动已取消");
                setTextColor(R.id.tvStatus, ContextCompat.getColor(this, R.color.color_ee7521));
                setVisibility(R.id.tvStatusTime, View.VISIBLE);
                setText(R.id.tvStatusTime, "您可以选择其他活动进行参与");
                setVisibility(R.id.tvContactShop, View.GONE);
                if (momentInviteDetailBean.actStatus == 3) { //活动结束,隐藏布局
                    setVisibility(R.id.viewLine, View.GONE);
                    setVisibility(R.id.tvStatusTip, View.GONE);
                } else {
                    // For a cancelled activity that has not ended, the refund tip and divider show
                    // only when the activity charges a fee, with getItemPrice formatted into the
                    // message.
                    if (momentInviteDetailBean.isChargeFlag()) {
                        setVisibility(R.id.viewLine, View.VISIBLE);
                        setVisibility(R.id.tvStatusTip, View.VISIBLE);
                        setText(R.id.tvStatusTip, String.format("感谢您的支持，%s元会在48小时内返还至您的支付账户", momentInviteDetailBean.getItemPrice()));
                    } else {
                        setVisibility(R.id.viewLine, View.GONE);
                        setVisibility(R.id.tvStatusTip, View.GONE);
                    }
                }
                break;
            case 3:
                setImageResource(R.id.ivStatus, R.drawable.icon_live_cancel_mom);
                setText(R.id.tvStatus, "很抱歉，活动已结束");
                setTextColor(R.id.tvStatus, ContextCompat.getColor(this, R.color.color_ee7521));
                setVisibility(R.id.tvStatusTime, View.VISIBLE);
                setText(R.id.tvStatusTime, "您可以选择其他活动进行参与");
                setVisibility(R.id.tvStatusTip, View.GONE);
                setVisibility(R.id.tvContactShop, View.GONE);
                setVisibility(R.id.viewLine, View.GONE);
                break;
            // Same look and text as case 0 when actStatus is 3, but reached without checking
            // actStatus.
            case 4:
                setImageResource(R.id.ivStatus, R.drawable.icon_live_agree_mom);
                setTextColor(R.id.tvStatus, ContextCompat.getColor(this, R.color.color_54af71));
                setText(R.id.tvStatus, "已同意，活动已完成");
                setVisibility(R.id.tvStatusTime, View.VISIBLE);
                setText(R.id.tvStatusTime, "恭喜您！成为综艺直播嘉宾。届时主办方将会致电联系您参加哦~");
                setVisibility(R.id.tvStatusTip, View.GONE);
                setVisibility(R.id.tvContactShop, View.GONE);
                setVisibility(R.id.viewLine, View.GONE);
                break;
        }
    }

    //加载精彩瞬间视图
    private void loadMomentView(boolean isRefresh) {
        // The shop id for the query comes from the loaded detail, so there is nothing to request
        // before it arrives.
        if (momentInviteDetailBean == null) return;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shopId", momentInviteDetailBean.holdShopId);
        // A refresh resets the adapter to page 1. Load-more sends whatever page number the adapter
        // currently holds.
        if (isRefresh) adapter.setPageNum(1);
        jsonObject.put("pageNum", adapter.getPageNum());
        jsonObject.put("pageSize", adapter.getPageSize());
        presenter.vipMomentList(jsonObject, (code, data) -> {
            // A null result hides the section only on refresh; a failed load-more leaves the list
            // and its load-more state unchanged.
            if (data == null) {
                if (isRefresh) {
                    setVisibility(R.id.tvMostMomentTip, View.GONE);
                    setVisibility(R.id.recycleView, View.GONE);
                }
                return;
            }
            CommonPage result = (CommonPage) data;
            List<LiveMomentBean> list = result.getList();
            // An empty page hides the moment header and list on refresh, and ends load-more.
            if (list == null || list.size() == 0) {
                if (isRefresh) {
                    setVisibility(R.id.tvMostMomentTip, View.GONE);
                    setVisibility(R.id.recycleView, View.GONE);
                } else {
                    adapter.getLMM().loadMoreEnd();
                }
            } else {
                setVisibility(R.id.tvMostMomentTip, View.VISIBLE);
                setVisibility(R.id.recycleView, View.VISIBLE);
                // Non-empty pages, from refresh and load-more alike, go to setLoadMoreData2 along
                // with the has-next flag and the page size.
                adapter.setLoadMoreData2(result.getList(), result.isHasNextPage(), adapter.getPageSize());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first for every view, then the ids registered in initView
        // are handled here.
        super.onClick(v);
        switch (v.getId()) {
            // The three contact views share one path, and it does nothing without a stored shop
            // mobile number.
            case R.id.ivShopPhone:
            case R.id.tvContact:
            case R.id.tvContactShop:
                if (momentInviteDetailBean == null || TextUtils.isEmpty(momentInviteDetailBean.holdShopMobile))
                    return;
                CallDialog.newInstance(momentInviteDetailBean.holdShopMobile).show(getSupportFragmentManager());
                break;
            case R.id.tvConfirm:
                if (momentInviteDetailBean == null) return;
                // Uses the same values as udpateMomentInfo. With 0, certification is checked
                // first. With 1, the shop is called. Any other value asks for confirmation, with a
                // payment prompt when the activity charges.
                Integer bottomStatus = momentInviteDetailBean.bottomStatus;
                if (bottomStatus == 0) {
                    getUserCertifyAuth();
                } else if (bottomStatus == 1) {
                    //联系商户
                    CallDialog.newInstance(momentInviteDetailBean.holdShopMobile).show(getSupportFragmentManager());
                } else {//同意参加
                    //判断是否需要付款
                    if (momentInviteDetailBean.isChargeFlag()) {
                        // Kept in the field so onDestroy can dismiss it. The confirmation dialog
                        // in the free branch uses the same field.
                        commonDialog = new CommonDialog(this);
                        commonDialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
                        // The string resource takes the item price as its format argument.
                        String content = getResources().getString(R.string.live_moment_pay);
                        commonDialog.setTitleContent("", String.format(content, momentInviteDetailBean.getItemPrice()), Gravity.CENTER);
                        commonDialog.setButton("我再想想", "前往支付");
                        commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                            @Override
                            public void rightClick() {
                                // Agreement is sent first, and the pay-method picker opens only
                                // from agreeJoin's success callback.
                                agreeJoin(true);
                            }
                        });
                        commonDialog.show();
                    } else {
                        commonDialog = new CommonDialog(this);
                        commonDialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
                        commonDialog.setTitleContent("温馨提示", "确定参加该活动？", Gravity.CENTER);
                        commonDialog.setButton("取消", "确定");
                        commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                            @Override
                            public void rightClick() {
                                agreeJoin(false);
                            }
                        });
                        commonDialog.show();
                    }
                }
                break;
            case R.id.tvReject:
                if (momentInviteDetailBean == null) return;
                // Rejection goes through a confirmation dialog, and rejectJoin runs only when the
                // right-hand button is tapped.
                commonDialog = new CommonDialog(this);
                commonDialog.setDialogType(CommonDialog.TYPE_TITLE_CONTENT_GRADIENT);
                commonDialog.setTitleContent("温馨提示", "确定拒绝参加该活动？", Gravity.CENTER);
                commonDialog.setButton("取消", "确定");
                commonDialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
                    @Override
                    public void rightClick() {
                        rejectJoin();
                    }
                });
                commonDialog.show();
                break;
            case R.id.viewMap:
                // Navigation opens only when both activity-place coordinates are present. Each
                // must parse as a double.
                if (momentInviteDetailBean != null && !TextUtils.isEmpty(momentInviteDetailBean.actPlaceLat) && !TextUtils.isEmpty(momentInviteDetailBean.actPlaceLng))
                    toNavigation(Double.parseDouble(momentInviteDetailBean.actPlaceLat), Double.parseDouble(momentInviteDetailBean.actPlaceLng), momentInviteDetailBean.actPlaceAddr);
                break;
        }
    }

    //不参加活动
    private void rejectJoin() {
        // Sends only the relation id. A null result changes nothing. Otherwise the detail is
        // reloaded and the refresh event is posted, and this screen's own observer may reload it a
        // second time.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actRelateId", momentInviteDetailBean.actRelateId);
        presenter.inviteReject(jsonObject, (code, data) -> {
            if (data == null) {
                return;
            }
            onRefresh();
            LiveEventBus.get("REFRESH_WOMAN_COOK_TASK").post("");
        });
    }

    //同意参加活动
    private void agreeJoin(boolean pay) {
        // The agree request goes out before any payment, and its result supplies the id used in
        // the payment entity.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actRelateId", momentInviteDetailBean.actRelateId);
        presenter.inviteAgree(jsonObject, (code, data) -> {
            if (data == null) {
                return;
            }
            LiveMomentAgreeBean bean = (LiveMomentAgreeBean) data;
            // Only the free path reloads the detail and posts the refresh event here; the paid
            // path does neither in this callback.
            if (pay) {
                //需要付款
                PayPlatSelectDialog dialog = PayPlatSelectDialog.newInstance(momentInviteDetailBean.holdShopId);
                // The picked pay type, the fixed numbers 9 and 7, the activity id, the agree
                // result's id, the price and the shop id build the payment entity. itemPrice goes
                // through Long.parseLong, so it must be a whole-number string.
                dialog.setListener(payType -> {
                    NJPayActivity.start(this, PayEtyUtil.createPlay(payType, 9, 7,
                            momentInviteDetailBean.actId, bean.id, Long.parseLong(momentInviteDetailBean.itemPrice), momentInviteDetailBean.holdShopId, true));
                });
                dialog.show(getSupportFragmentManager());
            } else {
                //刷新视图
                onRefresh();
                LiveEventBus.get("REFRESH_WOMAN_COOK_TASK").post("");
            }
        });
    }

    //调用地图导航
    public void toNavigation(double endLat, double endLng, String endName) {
        // The start point is the cached play address, or CacheHelp's default address when none is
        // cached. The destination is the activity place passed in by onClick.
        AddressData playRealAddress = CacheHelp.instance().getPlayRealAddress();
        double startLat, startLng;
        if (playRealAddress == null) {
            startLat = CacheHelp.instance().createDefaultAddress().getAddressLat();
            startLng = CacheHelp.instance().createDefaultAddress().getAddressLng();
        } else {
            startLat = playRealAddress.getAddressLat();
            startLng = playRealAddress.getAddressLng();
        }
        NaviBeforeActivity.start(this, startLat, startLng, endLat, endLng, "", endName);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        // Plays the first media entry's momentId with the shop id from the loaded detail. Each
        // tapped item needs at least one media entry.
        LiveMomentBean item = (LiveMomentBean) adapter1.getItem(position);
        //播放视频
        TikTok3Activity.start(this, item.mediaList.get(0).momentId, "", momentInviteDetailBean.holdShopId);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page without resetting the page number; the page is appended through
        // the same callback path as a refresh.
        loadMomentView(false);
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the dialog held in commonDialog is checked. If it is showing, it is dismissed and
        // the reference is cleared.
        if (commonDialog != null && commonDialog.isShow()) {
            commonDialog.dismiss();
            commonDialog = null;
        }
    }

    //获取用户认证信息
    private void getUserCertifyAuth() {
        // Loads the current user's profile. A certifyFlag of 0 opens real-name certification with
        // request code 122, and any other value opens the apply page with actRelateId. A failure
        // does nothing.
        playPresenter.getEditUserInfo(CacheHelp.instance().getUserId(), new IPlayListener.IEditUserInfo() {
            @Override
            public void onSuccess(PersonMainInfoBean data) {
                if (data.getCertifyFlag() == 0) {
                    //实名认证
                    RealNameCertificationActivity.toActivity(LiveMomentDetailActivity.this, 0, 122);
                } else {
                    //成为厨娘，跳转H5
                    JumpWebUtil.jumpApplyCookWomen(LiveMomentDetailActivity.this, momentInviteDetailBean.actRelateId);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
}
