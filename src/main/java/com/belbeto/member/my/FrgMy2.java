/*
 * Shows the member profile tab: avatar, name, ID number, membership level, praise, follow and fan
 * counts, and two grids of feature entries. Taps open other screens, and most of them send a
 * logged-out user to the login screen first. initView binds the views, creates the two presenters
 * with this fragment as listener and fills both grids. onResume and pull-to-refresh ask MyPresent
 * for data, and the results come back through onRemoteDataCallBack, which branches on an integer
 * id to update labels and grid badges. Each resume also runs a coupon check that may queue a
 * coupon dialog, and it registers the hosting MainActivity's shake client, which onPause
 * unregisters.
 */
package com.belbeto.member.my;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.view.ActMyAddress;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.coupon.NewcomersCouponDialog;
import com.belbeto.member.coupon.NewcomersCouponGuideDialog;
import com.belbeto.member.coupon.entity.PlatformCouponBean;
import com.belbeto.member.create.presenter.OpenLivePresenter;
import com.belbeto.member.dialog.CallDialog;
import com.belbeto.member.home.module.HomeActivityData;
import com.belbeto.member.home.module.LeaderEty;
import com.belbeto.member.jump.JumpWebUtil;
import com.belbeto.member.kidsparty.MyActiveActivity;
import com.belbeto.member.kidsparty.widget.MyFansLabel;
import com.belbeto.member.lifePlayer.view.LifePlayerHomeActivity;
import com.belbeto.member.live2.cook.WomanCookHomeActivity;
import com.belbeto.member.live2.variety.view.PlayProxyActivity;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.login.bean.UserInfoEty;
import com.belbeto.member.match.view.MatchActivity;
import com.belbeto.member.membership.view.MembershipActivity;
import com.belbeto.member.my.adapter.MyListAdapter;
import com.belbeto.member.my.adapter.MyListAdapter.Data;
import com.belbeto.member.my.entity.LevelAndSocialBean;
import com.belbeto.member.my.entity.PersonalBizBean;
import com.belbeto.member.my.entity.PersonalCountBean;
import com.belbeto.member.my.presenter.MyPresent;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.network.ObjectEty;
import com.belbeto.member.order.MultiOrderActivity;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.page.MyPinPlayActivity;
import com.belbeto.member.pinplay.utils.NumberUtil;
import com.belbeto.member.store.MyCollectionsActivity;
import com.belbeto.member.tool.AbstractShow;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.CollectionUtil;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.belbeto.member.view.MyMemberLevelView;
import com.belbeto.member.web.ActWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.PopUtil;
import com.vallevan.baselib.tools.SpUtil;
import com.vallevan.baselib.tools.StatusBar;

import java.util.List;
import java.util.Map;

/**
 * Implements IPresenterListener because both presenters are built with this fragment as their
 * listener, so their results land in onRemoteDataCallBack. OnRefreshListener receives the pull
 * gesture of the SmartRefreshLayout.
 */
public class FrgMy2 extends BaseFragment implements IPresenterListener, OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Filled from the ARG_PARAM1 argument in onCreate.
     */
    private String mParam1;

    private MyPresent present;
    private SmartRefreshLayout mRefresh;
    private ImageView avatar;
    private MyFansLabel tvPraiseNum;
    private MyFansLabel tvFocusNum;
    private MyFansLabel tvFansNum;
    /**
     * Last member returned in the id 1 callback. It stays null until that response arrives, so
     * several click handlers return early while it is null.
     */
    private UserInfoEty userInfo;
    private MyMemberLevelView user_membership;
    private MyListAdapter myListAdapter;
    private MyListAdapter myListAdapterOther;
    private Group groupShow;
    /**
     * Created in initView. It serves the coupon checks and is asked for a coupon count after user
     * info arrives.
     */
    public PlayPresenter playPresenter;
    private ImageView ivIdNo;
    private TextView tvVipInfo, tvOpenVip;
    /**
     * Pulses the tvOpenVip button. It is built in normalLoad, so showNoMember, the id 555 callback
     * and onDestroyView all need normalLoad to have run before them.
     */
    private AnimatorSet animatorSet;

    public FrgMy2() {
    }

    /**
     * Stores param1 in the fragment arguments, which the framework keeps when it recreates the
     * fragment; onCreate reads it back.
     */
    public static FrgMy2 newInstance(String param1) {
        FrgMy2 fragment = new FrgMy2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }


    /**
     * A pull gesture calls onRefresh. The spinner is stopped by the first callback of any id, or
     * directly in onRefresh when the user is logged out.
     */
    private void initRefresh(View rootView) {
        mRefresh = rootView.findViewById(R.id.smart_refresh);
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.frg_my2;
    }

    @Override
    protected void initView(View view) {
        LinearLayout lltoolbar = view.findViewById(R.id.lltoolbar);
        // Pads the toolbar down by the status bar height so its content is not drawn under the
        // status bar.
        lltoolbar.setPadding(0, StatusBar.getStatusBarHeight(getContext()), 0, 0);
        tvOpenVip = view.findViewById(R.id.tvOpenVip);
        groupShow = view.findViewById(R.id.groupShow);
        ivIdNo = view.findViewById(R.id.ivIdNo);
        // Tapping the ID icon copies the member's ID number. Nothing happens until the user info
        // has loaded.
        AppUtils.preventRepeatedClick(ivIdNo, (view1) -> {
            if (userInfo == null) return;
            copy(userInfo.getIdNo());
        });
        // A logged-out tap opens login. A logged-in tap still needs the loaded userInfo for the
        // nickname, avatar and ids passed to the QR page.
        AppUtils.preventRepeatedClick(view.findViewById(R.id.ivQrcode), (view1) -> {
            if (!hasLogin()) {
                return;
            }
            if (userInfo == null) return;
            MyQrCodeActivity.toActivity(getContext(), userInfo.getNickname(), userInfo.getAvatar(), userInfo.getIdNo(), userInfo.getId());
        });

        tvPraiseNum = view.findViewById(R.id.tvPraiseNum);
        tvVipInfo = view.findViewById(R.id.tvVipInfo);
        tvFocusNum = view.findViewById(R.id.tvFocusNum);
        AppUtils.preventRepeatedClick(tvFocusNum, (view1) -> {
            if (!hasLogin()) {
                return;
            }
            // The "fans" extra selects the list, "follow" here and "fans" below. The user id comes
            // from the cache rather than userInfo, so these taps work before the user info loads.
            Bundle bundle = new Bundle();
            bundle.putString("fans", "follow");
            bundle.putString("userId", CacheHelp.instance().getUserId());
            startActivity(FocusAndFansActivity.class, bundle);
        });
        tvFansNum = view.findViewById(R.id.tvFansNum);
        AppUtils.preventRepeatedClick(tvFansNum, (view1) -> {
            if (!hasLogin()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("fans", "fans");
            bundle.putString("userId", CacheHelp.instance().getUserId());
            startActivity(FocusAndFansActivity.class, bundle);
        });
        avatar = view.findViewById(R.id.avatar);
        user_membership = view.findViewById(R.id.user_membership);
        // Clicks on these view ids are dispatched to onClick below.
        addOnClickListener(R.id.tvMyPage, R.id.user_mobile, R.id.user_no_login, R.id.user_name, R.id.avatar, R.id.btn_set, R.id.user_membership, R.id.tvOpenVip);
        // Both presenters report to this fragment and must exist before onResume, normalLoad or a
        // refresh call them.
        present = new MyPresent(mContext, mLifecycle, this);
        playPresenter = new PlayPresenter(mContext, mLifecycle, this);
        initRefresh(view);
        initEventBus();
        // Only when CacheHelp.IS_DEBUG is set, a long press on the avatar opens the mini program
        // type picker.
        if (CacheHelp.IS_DEBUG) {
            avatar.setOnLongClickListener(v -> {
                showSingleAlertDialog();
                return true;
            });
        }


        // The grid entries are added once here. Later code finds entries by their title text, so
        // renaming a title means changing the click switches and onRemoteDataCallBack to match.
        initRecyclerView(view);
        initRecyclerOther(view);
    }

    /**
     * Each animator scales tvOpenVip from 1 to 1.08 and back to 1. The set's 1000 ms duration
     * applies to both, and play().with() runs them together, repeating without end until cancel is
     * called.
     */
    private void initAnimator() {
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(tvOpenVip, "scaleX", 1f, 1.08f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(tvOpenVip, "scaleY", 1f, 1.08f, 1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
    }

    private void initRecyclerOther(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_other);
        // Four columns: the six entries added below fill one row of four and a second row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        myListAdapterOther = new MyListAdapter(R.layout.item_mine_list_small);
        myListAdapterOther.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // "联系客服" and "入驻平台" open without login. Every other title first passes hasLogin,
                // which opens login and stops on false.
                Data item = myListAdapterOther.getItem(position);
                if ("联系客服".equals(item.getTitle())) {
                    CallDialog.newInstance("4000000000").show(getChildFragmentManager());
                }else if("入驻平台".equals(item.getTitle())){
                    startActivity(SettledPlatFormActivity.class,null);
                } else {
                    if (!hasLogin()) {
                        return;
                    }
                    switch (item.getTitle()) {
                        case "红包卡券":
                            // Opens ActCoupons with the "tab" extra set to 1.
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("tab", 1);
                            startActivity(ActCoupons.class, bundle1);
                            break;
                        case "我的收藏":
                            startActivity(MyCollectionsActivity.class, null);
                            break;
                        case "意见反馈":
                            // Feedback needs the loaded userInfo for the user name; before it
                            // loads the tap does nothing.
                            if (userInfo == null) return;
                            Bundle bundle = new Bundle();
                            bundle.putString("name", userInfo.getUsername());
                            startActivity(ActFeedback.class, bundle);
                            break;
                        case "综艺代播":
                            zongyiDaibo();
                            break;
                        case "我的地址":
                            startActivity(ActMyAddress.class, null);
                            break;
                        case "邀请嘉宾":
                            if (!hasLogin()) {
                                return;
                            }
                            // mPersonalBizBean is only set by the id 9 callback; until it arrives
                            // this entry does nothing.
                            if (mPersonalBizBean != null) {
                                JumpWebUtil.jumpInviteGuests(getAppActivity(), mPersonalBizBean.getId());
                            }
                            break;
                        case "邀请厨娘":
                            startActivity(InviteStarActivity.class, null);
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(myListAdapterOther);
        // The order of the addData calls is the display order in the grid.
        myListAdapterOther.addData(new Data("红包卡券", R.drawable.icon_mine_redpacket));
        myListAdapterOther.addData(new Data("我的收藏", R.drawable.ic_mine_collection));
        myListAdapterOther.addData(new Data("我的地址", R.drawable.ic_mine_address2));
        myListAdapterOther.addData(new Data("联系客服", R.drawable.icon_mine_kefu));
        myListAdapterOther.addData(new Data("意见反馈", R.drawable.ic_mine_feekback2));
        myListAdapterOther.addData(new Data("入驻平台", R.drawable.ic_mine_rz));

    }

    /**
     * Asks MyPresent for the proxy broadcast status through its own listener, so these ids never
     * reach onRemoteDataCallBack. Id 10003001 first runs OpenLivePresenter.checkLive and opens
     * PlayProxyActivity only if that reports id 1; any other id opens it at once.
     */
    private void zongyiDaibo() {
        present.proxyBroadcast(new IPresenterListener() {
            @Override
            public void onRemoteDataCallBack(int id, Object data) {
                if (id == 10003001) {
                    OpenLivePresenter openLivePresenter = new OpenLivePresenter(mContext, new IPresenterListener() {
                        @Override
                        public void onRemoteDataCallBack(int id, Object data) {
                            if (id == 1) {
                                startActivity(PlayProxyActivity.class, null);
                            }
                        }
                    });
                    openLivePresenter.checkLive();
                } else
                    startActivity(PlayProxyActivity.class, null);
            }
        });
    }

    /**
     * Filled by the id 9 callback from map key 2, and only when that entry has type 2 and a
     * non-empty bizStr. Otherwise they keep their previous values. The invite entries in both
     * grids read the biz bean.
     */
    PersonalCountBean mPersonalCountBeanInvite;
    PersonalBizBean mPersonalBizBean;

    /**
     * Main grid of four columns; every entry here requires login.
     */
    private void initRecyclerView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        myListAdapter = new MyListAdapter(R.layout.item_mine_list);
        myListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(
                    @NonNull
                    BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Data item = myListAdapter.getItem(position);
                if (!hasLogin()) {
                    return;
                }
                switch (item.getTitle()) {
                    case "我的钱包":
                        startActivity(MywalletActivity.class, null);
                        break;
                    case "生活玩家":
                        // A player flag of 0 opens the life player web page; any other value opens
                        // LifePlayerHomeActivity.
                        if (userInfo.getPlayerFlag() == 0) {
                            ActWebView.startLifePlayer(getAppActivity());
                        } else {
                            startActivity(LifePlayerHomeActivity.class, null);
                        }
                        break;
                    case "艺人中心":
                        MatchActivity.start(mContext);
                        break;
                    case "我的综艺":
                        // present was built with this fragment as listener, so the status comes
                        // back through onRemoteDataCallBack.
                        if (hasLogin() && present != null) {
                            present.applyCookStatus();
                        }
                        break;
                    case "我的聚会":
                        startActivity(MyPinPlayActivity.class, null);
                        break;
                    case "邀请有礼":
                        // Saves the invite id into the user info cache before opening the invite
                        // page, but only when the id 9 callback has supplied it.
                        if (mPersonalBizBean != null) {
                            UserInfoHelp.instance().get().setInvitingGuestsIdSave(mPersonalBizBean.getId());
                        }
                        InviteMainActivity.start(mContext);
                        break;
                    case "现场综艺":
                        // Builds the web URL from the H5 base, the cached token and the API base.
                        // For example, token "abc" gives H5_BASE_URL +
                        // "shareBrokerage?token=abc&api=" + HTTP_BASE_URL.
                        String url = CacheHelp.H5_BASE_URL + String.format("shareBrokerage?token=%s&api=%s", CacheHelp.instance().getToken(), CacheHelp.HTTP_BASE_URL);
                        ActWebView.toActivity(getAppActivity(), "分享赚佣金", url);
                        break;
                    case "我的活动":
                        startActivity(MyActiveActivity.class, null);
                        break;
                    case "我的订单":
                        toOrder("全部订单");
                        break;
                }
            }
        });
        recyclerView.setAdapter(myListAdapter);
        myListAdapter.addData(new Data("我的钱包", R.drawable.ic_my_qianbao));
        myListAdapter.addData(new Data("我的订单", R.drawable.img_my_order_processing));
        myListAdapter.addData(new Data("我的聚会", R.drawable.ic_wd_pinplay));
        myListAdapter.addData(new Data("我的活动", R.drawable.ic_mine_act));
        myListAdapter.addData(new Data("邀请有礼", R.drawable.ic_mime_invite));
        myListAdapter.addData(new Data("艺人中心", R.drawable.ic_mine_anchor));
        myListAdapter.addData(new Data("我的综艺", R.drawable.ic_zongyi));
    }


    /**
     * Opens the login screen as a side effect when the user is logged out. Callers only need to
     * return on false.
     */
    private boolean hasLogin() {
        if (!CacheHelp.instance().isLogin()) {
            ActLogin.toActivity(getContext());
            return false;
        }
        return true;
    }

    /**
     * The observation is bound to this fragment's lifecycle, so it ends when the fragment is
     * destroyed.
     */
    private void initEventBus() {
        LiveEventBus
                .get("jiguang_refresh_alias", Boolean.class)
                .observe(this, needRefresh -> {
                    if (needRefresh) {
                    }
                });
    }

    /**
     * Loads the banners and builds animatorSet. initAnimator must run before any code that starts
     * or cancels the set.
     */
    @Override
    protected void normalLoad() {
        present.getAllBanner();
        initAnimator();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, shows the member views and requests user info, the personal list and the
        // level and social counts. When logged out, resets the labels and clears every member
        // value.
        if (CacheHelp.instance().isLogin()) {
            showHint(View.VISIBLE, View.INVISIBLE);
            present.getUserInfo(CacheHelp.instance().getUserId());
            present.personalList();
            present.getLevelAndSocial();
        } else {
            setText(R.id.user_mobile,
                    "立即登录");
            setText(R.id.user_name, "登录/注册");
            showHint(View.GONE, View.VISIBLE);
            showNoMember();
        }
        // Runs on every resume, whether the user is logged in or not; checkCouponOnResume picks
        // the path.
        checkCouponOnResume();
        ((MainActivity) mContext).getShakeClient().register();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) mContext).getShakeClient().unregister();
    }

    /**
     * Optionally removes the stored amount, then hides the MainActivity tab badge when the stored
     * amount reads as 0. For example, with clear true the key is removed, SpUtil.get returns the
     * default 0L, and the badge is hidden.
     */
    private void setCoupon88(boolean clear) {
        if (clear) {
            SpUtil.remove("sp_platform_coupon_88_amount");
        }
        if ((long) SpUtil.get("sp_platform_coupon_88_amount",0L) == 0L) {
            if (getAppActivity() instanceof MainActivity) {
                ((MainActivity) getAppActivity()).setMyTabBadgeVisibility(false);
            }
        }
    }

    /**
     * Puts back what the layout and initView show before any member is loaded, so that a logged-out
     * tab shows nothing of the last member.
     */
    private void showNoMember() {
        avatar.setImageResource(R.drawable.ic_play_avatar);
        user_membership.setLevel("普通用户");
        tvPraiseNum.setValue("");
        tvFocusNum.setValue("");
        tvFansNum.setValue("");
        tvVipInfo.setText("开通会员可获得更多权益");
        tvOpenVip.setText("立即开通");
        // Stops the VIP pulse started by the id 555 callback.
        animatorSet.cancel();
        setText(R.id.my_award_amount, "");
        // Zeroes every badge count and amount in both grids, then redraws all cells with
        // notifyDataSetChanged.
        for (Data item : myListAdapter.getData()) {
            item.setNum(0);
            item.setAmount(0);
        }
        for (Data item : myListAdapterOther.getData()) item.setNum(0);
        myListAdapter.notifyDataSetChanged();
        myListAdapterOther.notifyDataSetChanged();
    }

    /**
     * @param showVisibility 登录后显示的控件的可见性
     * @param visibility     未登录提示的可见性
     */
    private void showHint(int showVisibility, int visibility) {
        // Called with (VISIBLE, INVISIBLE) when logged in and (GONE, VISIBLE) when logged out.
        // INVISIBLE keeps the login prompt's space in the layout, while GONE removes the member
        // views from it.
        groupShow.setVisibility(showVisibility);
        setVisibility(R.id.user_name, showVisibility);
        setVisibility(R.id.user_no_login, visibility);
        setVisibility(R.id.tvMyPage, showVisibility);
    }


    @Override
    public void onClick(View v) {
        // Every id routed here needs login; a logged-out tap opens login instead.
        if (!hasLogin()) {
            return;
        }
        // Name and avatar open the member's own main page with user type 1. The tap is ignored
        // until userInfo loads.
        if (v.getId() == R.id.user_name || v.getId() == R.id.avatar) {
            if (userInfo == null) return;
            Bundle bundle = new Bundle();
            bundle.putInt("key_pinplay_usertype", 1);
            bundle.putString("key_pinplay_user_id", CacheHelp.instance().getUserId());
            startActivity(PersonMainPageActivity.class, bundle);

        } else if (v.getId() == R.id.user_mobile) {
            if (hasLogin() && userInfo != null)
                copy(userInfo.getIdNo());

        } else if (v.getId() == R.id.tvMyPage) {
            // Uses the cached user id, so it works before userInfo loads.
            PersonMainPageActivity.toActivity(getContext(), CacheHelp.instance().getUserId());
        } else if (v.getId() == R.id.btn_set) {
            // Settings gets the mobile number from userInfo, so the tap does nothing until the
            // user info is loaded.
            if (userInfo == null) return;
            Bundle bundle = new Bundle();
            bundle.putString("mobile", userInfo.getMobile());
            startActivity(ActSet.class, bundle);
        } else if (v.getId() == R.id.user_membership) {
            // Both the level view and the open-VIP button lead to MembershipActivity.
            startActivity(MembershipActivity.class, null);
        } else if (v.getId() == R.id.tvOpenVip || v.getId() == R.id.user_membership) {
            startActivity(MembershipActivity.class, null);
        }
    }


    /**
     * Puts the ID number on the system clipboard as plain text with the label "Label" and confirms
     * with a toast.
     */
    private void copy(String idNo) {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", idNo));
        CustomToast.showToast(getContext(), "ID复制成功");
    }

    private void toOrder(String orderState) {
        // Opens MultiOrderActivity's online orders with the value 0.
        MultiOrderActivity.startOnlineOrder(mContext, 0);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRemoteDataCallBack(int id, Object data) {
        // Any callback, whatever its id, stops a running refresh, so the spinner ends with the
        // first response rather than the last.
        if (null != mRefresh && mRefresh.isRefreshing()) {
            mRefresh.finishRefresh();
        }
        // For id 9 the data is a Map keyed by Integer. Key 1 holds the count for the "我的综艺" badge,
        // and key 2 holds the invite entry whose JSON bizStr is parsed into mPersonalBizBean.
        if (id == 9) {
            if (data instanceof Map) {
                Map map = (Map) data;
                PersonalCountBean mPersonalCountBeanSeller = (PersonalCountBean) map.get(1);
                for (int i = 0; i < CollectionUtil.getSize(myListAdapter.getData()); i++) {
                    Data item = myListAdapter.getData().get(i);

                    if (TextUtils.equals(item.getTitle(), "艺人中心")) {
                        myListAdapter.notifyItemChanged(i);
                    }else if (TextUtils.equals(item.getTitle(), "生活玩家")) {
                        myListAdapter.notifyItemChanged(i);
                    } else if (TextUtils.equals(item.getTitle(), "我的综艺")) {
                        // A missing seller count shows 0, which clears the badge.
                        item.setNum(mPersonalCountBeanSeller == null ? 0 : mPersonalCountBeanSeller.getNum());
                        myListAdapter.notifyItemChanged(i);
                    } else {
                        // Reached for each other title in the list, so key 2 is read and parsed
                        // once per such entry, each time with the same result.
                        mPersonalCountBeanInvite = (PersonalCountBean) map.get(2);
                        if (mPersonalCountBeanInvite == null || mPersonalCountBeanInvite.getType() != 2) {
                            continue;
                        }
                        String dataStr = mPersonalCountBeanInvite.getBizStr();
                        if (!TextUtils.isEmpty(dataStr)) {
                            mPersonalBizBean = JSON.parseObject(dataStr, PersonalBizBean.class);
                        }
                    }

                }
            }
        } else if (id == 8) {
            // For id 8 an Integer of 1 opens the cook home for the current user; any other integer
            // opens the cook application web page.
            if (data instanceof Integer) {
                if ((int) data == 1) {
                    WomanCookHomeActivity.start(getContext(), CacheHelp.instance().getUserId());
                } else {
                    JumpWebUtil.jumpApplyCookWomen(getActivity(), null);
                }
            }
        } else if (id == 555) {
            // For id 555 the data is a LevelAndSocialBean, whose counts are formatted by
            // NumberUtil.getCalculateNum. A growth value of exactly "0" shows the open-VIP prompt
            // and starts the pulse; any other value shows the next-level tip and stops it.
            LevelAndSocialBean xi = (LevelAndSocialBean) data;
            tvPraiseNum.setValue(NumberUtil.getCalculateNum(xi.getSupportCount()));
            tvFocusNum.setValue(NumberUtil.getCalculateNum(xi.getFollowCount()));
            tvFansNum.setValue(NumberUtil.getCalculateNum(xi.getFansCount()));
            if ("0".equals(xi.getCurrGrowthValue())) {
                tvVipInfo.setText("开通会员可获得更多权益");
                tvOpenVip.setText("立即开通");
                animatorSet.start();

            } else {
                tvVipInfo.setText(xi.getNextTip());
                tvOpenVip.setText("查看权益");
                animatorSet.cancel();
            }
        }
        // A separate if rather than else-if. The ids differ, so at most one branch in either chain
        // acts on a call.
        if (id == 1) {
            // For id 1 the data is an ObjectEty wrapping UserInfoEty. If the wrapped value is
            // null, the method returns and leaves the views and the previous userInfo display
            // unchanged.
            userInfo = ((ObjectEty<UserInfoEty>) data).getData();
            if (userInfo == null) return;
            String myName = userInfo.getMyName();

            user_membership.setLevel(userInfo.getLevelName());
            setText(R.id.user_name, myName);
            // Saves the name and nickname into the UserInfoHelp cache for other screens.
            UserInfoHelp.instance().get().setUsernameSave(myName);
            UserInfoHelp.instance().get().setNicknameSave(userInfo.getNickname());
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                // An avatar containing "http" is loaded as a full URL; anything else is treated as
                // a path under the OSS domain. For example, "a/b.png" becomes getOssDomain() +
                // "a/b.png".
                if (userInfo.getAvatar().contains("http")) {
                    GlideUtil.loadCircle(mContext, avatar, userInfo.getAvatar());
                } else {
                    GlideUtil.loadCircle(mContext, avatar, CacheHelp.instance().getOssDomain() + userInfo.getAvatar());
                }
            } else {
                avatar.setImageResource(R.drawable.ic_play_avatar);
            }
            setText(R.id.user_mobile, "" + userInfo.getIdNo());

            for (int i = 0; i < CollectionUtil.getSize(myListAdapter.getData()); i++) {
                Data item = myListAdapter.getData().get(i);
                if (TextUtils.equals(item.getTitle(), "我的订单")) {
                    // The order badge is ongoing plus awaiting-payment orders, for example 2 + 1 =
                    // 3.
                    item.setNum(userInfo.getOngoingCount() + userInfo.getWaitingPaymentCount());
                    myListAdapter.notifyItemChanged(i);
                }
            }
            // The award total goes into the invite entry's amount and into the my_award_amount
            // label, formatted by DecimalUtils.amountFormat after a "¥" sign.
            long awardPriceTotal = userInfo.getAwardPrice();

            for (int i = 0; i < CollectionUtil.getSize(myListAdapter.getData()); i++) {
                Data item = myListAdapter.getData().get(i);
                if (TextUtils.equals(item.getTitle(), "邀请有礼")) {
                    item.setAmount(awardPriceTotal);
                    myListAdapter.notifyItemChanged(i);
                }
            }
            setText(R.id.my_award_amount, "¥" + DecimalUtils.amountFormat(awardPriceTotal));
            // Requested only once userInfo has been set by this branch.
            playPresenter.myLifeCouponCount();
        } else if (id == 22) {
            // For id 22 the coupon badge sums red packets, coupons and the platform count passed
            // in, for example 1 + 2 + 3 = 6. It reads userInfo, so the user info must have loaded
            // first.
            int platformCouponNum = (int) data;
            for (int i = 0; i < CollectionUtil.getSize(myListAdapterOther.getData()); i++) {
                Data item = myListAdapterOther.getData().get(i);
                if (TextUtils.equals(item.getTitle(), "红包卡券")) {
                    item.setNum(userInfo.getRedPacketNumber() + userInfo.getCouponNumber() + platformCouponNum);
                    myListAdapterOther.notifyItemChanged(i);
                }
            }

        } else if (id == 6) {
            if (data != null) {
                // For id 6 the leader data is cached in CacheHelp. group_rrtz is hidden first and
                // shown again only when the banner list contains an element equal to new
                // HomeActivityData(3), compared by that class's equals.
                LeaderEty leaderEty = (LeaderEty) ((ObjectEty) data).getData();
                CacheHelp.instance().setLeaderData(leaderEty);
                List<HomeActivityData> allBannerVoList = leaderEty.getAllBannerVoList();
                setVisibility(R.id.group_rrtz, View.GONE);
                if (allBannerVoList == null) return;
                if (allBannerVoList.contains(new HomeActivityData(3))) {
                    setVisibility(R.id.group_rrtz, View.VISIBLE);
                }
            }

        }
    }

    /**
     * Caps the badge text. For example, 150 shows "99+", 5 shows "5", and 0 or a negative number
     * hides the view.
     */
    private void setNum(int viewId, int number) {
        if (number > 99) {
            setVisibility(viewId, View.VISIBLE);
            setText(viewId, "99+");
        } else if (number > 0) {
            setVisibility(viewId, View.VISIBLE);
            setText(viewId, String.valueOf(number));
        } else {
            setVisibility(viewId, View.GONE);
        }
    }

    /**
     * Same cap as text without touching visibility. For example, 100 gives "99+" and 0 gives "0".
     */
    private String format99Num(int num) {
        if (num > 99) {
            return "99+";
        }
        return String.valueOf(num);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (CacheHelp.instance().isLogin()) {
            showHint(View.VISIBLE, View.INVISIBLE);
            present.getUserInfo(CacheHelp.instance().getUserId());
            present.getAllBanner();
            present.personalList();
        } else {
            setText(R.id.user_mobile,
                    "立即登录");
            setText(R.id.user_name, "登录/注册");
            showHint(View.GONE, View.VISIBLE);
            showNoMember();
            if (null != mRefresh && mRefresh.isRefreshing()) {
                mRefresh.finishRefresh();
            }
        }

    }

    //小程序类型单选弹出框
    public void showSingleAlertDialog() {
        // Each item is "<number>:<label>". checkedItem is used as the preselected index, so
        // MINI_PROGRAM_TYPE must be 0, 1 or 2 when the dialog opens.
        final String[] items = {"0:正式版", "1:开发版", "2:体验版",};//创建item
        int checkedItem = CacheHelp.MINI_PROGRAM_TYPE;//默认选中的
        // Held in a one-element array because the anonymous listeners cannot assign a local
        // variable; it tracks the current choice until the user confirms.
        final int[] tempChecked = {checkedItem};
        AlertDialog alertDialog3 = new AlertDialog.Builder(mContext)
                .setTitle("小程序类型")
                .setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tempChecked[0] = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Takes the part before the colon of the chosen item, so "2:体验版" sets the
                        // type to 2. Dismissing without confirming leaves the type unchanged.
                        CacheHelp.MINI_PROGRAM_TYPE = Integer.parseInt(items[tempChecked[0]].split(":")[0]);
                    }
                }).create();
        alertDialog3.show();
    }


    private void checkCouponOnResume() {
        // Checks isResumed so it only runs while the fragment is resumed. Logged-in users get the
        // coupon merge path; logged-out users get the guide dialog chain.
        if (isResumed()) {
            if (CacheHelp.instance().isLogin()) {
                checkCouponList();
            } else {
                checkPlayGuidCoupon();
            }
        }
    }

    private void checkPlayGuidCoupon() {
        // Skips entirely when both guide dialogs have already been flagged as shown. If only the
        // play guide has been shown, it moves straight to the life guide. Otherwise it asks the
        // server about new coupons for module 2: true shows the play guide, and false or a failure
        // falls back to the life guide.
        if (CacheHelp.instance().isShowNotLoggedDialog() && CacheHelp.instance().isShowNotLoggedPlayDialog()) {
            return;
        }
        if (CacheHelp.instance().isShowNotLoggedPlayDialog()) {
            checkLiftGuidCoupon();
            return;
        }
        playPresenter.openCheckNewCoupon(createReeiveCouponEty(2, false), new IPlayListener.IPlayOpenCheckNewCoupon() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    showGuideCouponDialog(true);
                } else {
                    checkLiftGuidCoupon();
                }
            }

            @Override
            public void onFail(int code, String message) {
                checkLiftGuidCoupon();
            }
        });
    }

    @NonNull
    private JSONObject createReeiveCouponEty(int codeModule, boolean showcolseDialog) {
        JSONObject reeiveCouponEty = new JSONObject();
        if (CacheHelp.instance().getLifeAddress() != null) {
            reeiveCouponEty.put("cityId", CacheHelp.instance().getLifeAddress().cityId);
        }
        reeiveCouponEty.put("couponModule", codeModule);
        return reeiveCouponEty;
    }

    private void checkLiftGuidCoupon() {
        // Does nothing once the life guide flag is set. Otherwise it shows the guide only when
        // getActivePlan(1) returns non-null data; a failure shows nothing.
        if (CacheHelp.instance().isShowNotLoggedDialog()) {
            return;
        }
        playPresenter.getActivePlan(1, new IPlayListener.IPlayGetActivePlan() {
            @Override
            public void onSuccess(Object data) {
                if (data == null) {
                    return;
                }
                showGuideCouponDialog(false);
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    private void showGuideCouponDialog(boolean isPlay) {
        // The flag is checked again here because the call comes back asynchronously after the
        // earlier checks.
        if (isPlay) {
            if (CacheHelp.instance().isShowNotLoggedPlayDialog()) {
                return;
            }
        } else {
            if (CacheHelp.instance().isShowNotLoggedDialog()) {
                return;
            }
        }
        NewcomersCouponGuideDialog guideDialog = NewcomersCouponGuideDialog.newInstance();
        guideDialog.addOnClickListener(v -> {
            // Tapping the guide dialog opens the login screen.
            startActivity(new Intent(getContext(), ActLogin.class));
        });
        // Hands the dialog to PopUtil with a show callback instead of showing it directly.
        PopUtil.getInstance().put(guideDialog, new AbstractShow(){
            @Override
            public void show() {
                guideDialog.showAllowingStateLoss(getChildFragmentManager());
            }
        });
        // The flag is set as soon as the dialog is queued, so later resumes skip this guide while
        // the flag stays set.
        if (isPlay) {
            CacheHelp.instance().setShowNotLoggedPlayDialog(true);
        } else {
            CacheHelp.instance().setShowNotLoggedDialog(true);
        }
    }
    private void checkCouponList() {
        // Receives coupons for module 2, then fetches platform coupons and shows one merged
        // dialog. If receiving fails, only the platform coupons are shown. If the platform fetch
        // fails after receiving, only the received coupons are shown. If the platform result is
        // null, nothing is shown.
        playPresenter.receiveCoupon(createReeiveCouponEty(2, true), new IPlayListener.IPlayReceiveCoupon() {
            @Override
            public void onSuccess(PlatformCouponBean beanNew) {
                playPresenter.getPlatCoupon(new IPlayListener.IPlayPlatformCoupon() {
                    @Override
                    public void onSuccess(PlatformCouponBean bean) {
                        if (bean == null) {
                            return;
                        }
                        // Merges the received coupons with the platform coupons. The sums are
                        // added, e.g. 5 + 10 = 15. The lists are concatenated only when both are
                        // present; otherwise whichever list is present is kept.
                        beanNew.setCouponPriceSum(beanNew.getCouponPriceSum() + bean.getCouponPriceSum());
                        if (beanNew.getCouponList() != null && bean.getCouponList() != null) {
                            beanNew.getCouponList().addAll(bean.getCouponList());
                        } else if (beanNew.getCouponList() == null) {
                            beanNew.setCouponList(bean.getCouponList());
                        }
                        showNewCouponDialog(beanNew);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        showNewCouponDialog(beanNew);
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
                playPresenter.getPlatCoupon(new IPlayListener.IPlayPlatformCoupon() {
                    @Override
                    public void onSuccess(PlatformCouponBean bean) {
                        showNewCouponDialog(bean);
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                });
            }
        });
    }
    private void showNewCouponDialog(PlatformCouponBean bean) {
        // Shows nothing for a null bean or an empty coupon list.
        if (bean == null) {
            return;
        }
        if (bean.getCouponList() == null || bean.getCouponList().size() == 0) {
            return;
        }
        // Asks for user info again so the new coupons can be reflected in the counts on this tab.
        present.getUserInfo(CacheHelp.instance().getUserId());
        NewcomersCouponDialog dialog = NewcomersCouponDialog.newInstance(bean);
        dialog.addOnClickListener(v -> {
        });
        PopUtil.getInstance().put(dialog, new AbstractShow(){
            @Override
            public void show() {
                dialog.showAllowingStateLoss(getChildFragmentManager());
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the endlessly repeating pulse so it does not keep animating views that belong to
        // a destroyed view hierarchy.
        animatorSet.cancel();
    }
}
