/*
 * Shows a paged, swipe-refreshable list of group-play activities, either for the home feed
 * filtered by play type or for one shop's scene plays filtered by play mode. loadRemoteData picks
 * the request from the launch arguments, and getRemoteDataSueccss filters the page, adds gift
 * entries to member lists and hands it to the adapter. A click checks login first and then routes
 * by item type to detail pages, chat, navigation or share. Joining runs as a chain: certification
 * check, optional birthday prompt, server confirm, confirm dialog, join, then payment or a
 * recharge prompt. Bus events that arrive while the fragment is not resumed set a flag, and
 * onResume turns it into a full reload.
 */
package com.belbeto.member.pinplay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.BaseVideoListFragment;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.CompleteInfoDialog;
import com.belbeto.member.dialog.GiftShowDialog;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.group.bean.VipWalletBean;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.login.ActLogin;
import com.belbeto.member.my.PersonMainPageActivity;
import com.belbeto.member.my.RealNameCertificationActivity;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.my.entity.EditUserInfoDto;
import com.belbeto.member.my.entity.PersonMainInfoBean;
import com.belbeto.member.my.presenter.MywalletPresenter;
import com.belbeto.member.my.presenter.PersonMainPagePresent;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.order.PinPlayOrderDetailActivity;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.PinPlayAdapter;
import com.belbeto.member.pinplay.bean.ActJoinBean;
import com.belbeto.member.pinplay.bean.CityFirstBean;
import com.belbeto.member.pinplay.bean.CreateConfirmBean;
import com.belbeto.member.pinplay.bean.FindHomePageEty;
import com.belbeto.member.pinplay.bean.FliterBean;
import com.belbeto.member.pinplay.bean.GiftBean;
import com.belbeto.member.pinplay.bean.GiftInfoBean;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.constants.PinPlayConstant;
import com.belbeto.member.pinplay.dialog.ConfirmPayDialog;
import com.belbeto.member.pinplay.dialog.ConfirmPlayTypePayDialog;
import com.belbeto.member.pinplay.dialog.InviteSceneDialog;
import com.belbeto.member.pinplay.dialog.PlayCommonCheckDialog;
import com.belbeto.member.pinplay.page.KFBRechargeDialog;
import com.belbeto.member.pinplay.page.MenuDetailActivity;
import com.belbeto.member.pinplay.page.NaviBeforeActivity;
import com.belbeto.member.pinplay.page.PinPlayActivitysDetailActivity;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.page.ScenePinDetailActivity;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.belbeto.member.pinplay.utils.play.IPlayGestureView;
import com.belbeto.member.pinplay.video.FullScreenVideoAct;
import com.belbeto.member.pinplay.video.view.RecycleViewScrollHelper;
import com.belbeto.member.pinplay.view.LoadMoreMiltiProvider;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * 拼玩列表页面（不一定只有拼玩，包括场景拼等）
 */
public class PinPlayClassFragment extends BaseVideoListFragment implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IPresenterListener {

    /**
     * Play type id, sent as playTypeId in the home-feed request; only set by the single-argument
     * factory.
     */
    private String type;
    /**
     * Chooses the data source and empty-state layout; compared against FROM_HOME and
     * FROM_SCENPING.
     */
    private int from; //拼玩首页  场景拼;
    /**
     * Scene play mode sent with the shop request; values 1, 2 and 3 also pick the empty-state
     * text, and anything else uses the fourth text.
     */
    private int playMode;
    /**
     * Shop whose scene plays are listed, and the target of the empty-state button; null when built
     * by the type-only factory.
     */
    private String shopId;
    private PlayPresenter mPlayPresenter;
    /**
     * User profile cached by getUserCertifyAuth; later read for the birthday check and updated
     * after the birthday is saved, so the dialogs that use it are only reached after that call has
     * succeeded.
     */
    private PersonMainInfoBean mainInfoBean;
    private CreateConfirmBean createConfirmBean;
    /**
     * Kept so a successful join, the certification dialog and onDestroy can dismiss it.
     */
    private ConfirmPayDialog confirmPayDialog;
    /**
     * Values for from: FROM_HOME loads the home feed, FROM_SCENPING loads one shop's scene plays.
     */
    public static final int FROM_HOME = 0;
    public static final int FROM_SCENPING = 1;

    /**
     * Set when a refresh event arrives while the fragment is not resumed; onResume clears it and
     * reloads instead of resuming video.
     */
    private boolean fiterUpdateData = false;
    private boolean isJumToDetail;
    private MywalletPresenter mywalletPresenter;
    private PersonMainPagePresent personMainPagePresent;
    /**
     * Kept so a successful join or the certification dialog can dismiss it.
     */
    private ConfirmPlayTypePayDialog confirmPlayTypePayDialog;


    /**
     * Home-feed factory: stores only the play type, so initData falls back to FROM_HOME, playMode
     * 0 and a null shopId.
     */
    public static PinPlayClassFragment getInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("param1", type);
        PinPlayClassFragment fragment = new PinPlayClassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Scene factory: stores source, shop and mode but no play type, so type stays null.
     */
    public static PinPlayClassFragment getInstance(int from, String shopId, int playMode) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("shopId", shopId);
        bundle.putInt("playMode", playMode);
        PinPlayClassFragment fragment = new PinPlayClassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Reads the launch arguments; getArguments() must be non-null, which both factories ensure.
     */
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        from = getArguments().getInt("from", FROM_HOME);
        type = getArguments().getString("param1");
        playMode = getArguments().getInt("playMode");
        shopId = getArguments().getString("shopId");
    }

    /**
     * Presenters are created before the bus observers are registered, because any event can call
     * refreshData, which uses mPlayPresenter.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        mPlayPresenter = new PlayPresenter(getContext(), mLifecycle, this);
        mywalletPresenter = new MywalletPresenter(getContext(), mLifecycle, this);
        personMainPagePresent = new PersonMainPagePresent(getContext(), mLifecycle, this);
        observer();
        if (from == FROM_SCENPING) { //场景隐藏返回顶部
            setVisibility(R.id.ivScrollToTop, View.GONE);
        }
    }


    /**
     * Supplies the scroll helper the base list fragment uses for this list.
     */
    @Override
    public RecycleViewScrollHelper createRecycleViewScrollHelper() {
        return new RecycleViewScrollHelper(getAppActivity(), true);
    }

    /**
     * Subscribes to city change, filter change and explicit refresh events; each one goes through
     * onChangeByDataUpdate, and the observers are tied to this fragment's lifecycle.
     */
    private void observer() {
        LiveEventBus.get("refersh_play_class_by_change_city", CityFirstBean.class).observe(this, new Observer<CityFirstBean>() {
            @Override
            public void onChanged(CityFirstBean cityFirstBean) {
                onChangeByDataUpdate();
            }
        });

        LiveEventBus.get("refersh_play_filter", FliterBean.class).observe(this, new Observer<FliterBean>() {
            @Override
            public void onChanged(FliterBean ety) {
                onChangeByDataUpdate();
            }
        });

        LiveEventBus.get("refresh_pin_play", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                onChangeByDataUpdate();
            }
        });
    }

    /**
     * Reloads at once only while resumed; otherwise it defers the reload to onResume through
     * fiterUpdateData, so a hidden page does not fetch or play video in the background.
     */
    private void onChangeByDataUpdate() {
        if (mLifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
            refreshData();
        } else {
            fiterUpdateData = true;
        }
    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
       Log.e("dev", "normalLoad: "+getParentFragment() );
        refreshData();
    }

    /**
     * Resets to page 1 and the top of the list before loading, because loadRemoteData reads the
     * adapter's current page; mLastPos is set to -1 so a later resume has no stale video position
     * to restart.
     */
    private void refreshData() {
        videoViewHelper.mLastPos = -1;
        adapter.setPageNum(1);
        recycleView.scrollToPosition(0);
        videoViewHelper.clearVideoTag();
        loadRemoteData();
    }

    /**
     * Sets the empty state and all click routing; every item and child click requires login and
     * opens the login page otherwise.
     */
    @Override
    public void initAdapterListener() {
        // The home feed gets a generic empty view; the scene list gets mode-specific text and a
        // button that opens the shop.
        if (from == FROM_HOME) {
            adapter.setEmptyLayoutContent(R.layout.base_play_text_empty_layout, R.drawable.ic_empty_acts, "还没有相关的活动哦");
        } else {
            String scenePingEmpty;
            if (playMode == 1) {
                scenePingEmpty = "还没有人发起“一起约” \n 去店内选个套餐发起吧！";
            } else if (playMode == 2) {
                scenePingEmpty = "还没有人发起“送礼约” \n 去店内选个套餐发起吧！";
            } else if (playMode == 3) {
                scenePingEmpty = "还没有人发起“心愿约” \n 去店内选个套餐发起吧！";
            } else {
                scenePingEmpty = "还没有人发起“现场拼” \n 去店内选个套餐发起吧！";
            }

            adapter.setEmptyLayoutContent(R.layout.layout_empty_scene_pining, R.drawable.ic_no_yue_pinwanact, scenePingEmpty, "去店内看看", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopInfoActivity.toActivity(getContext(), shopId);
                }
            });
        }

        // Only these child view ids produce child-click callbacks; the switch statements below
        // handle a subset of them for each item type.
        adapter.addChildClickViewIds(R.id.tvEnterRoom, R.id.ivPlayShare, R.id.llLocation, R.id.tvSceneShare, R.id.tvSceneAction, R.id.ivCover, R.id.tvTitle, R.id.tvPrice);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(requireContext());
                return;
            }
            // Item type 1 reads playVipAct, type 3 reads sceneActVO, and every other type opens
            // the shop activity from shopAct.
            HomePlayBean playVipActBeanList = ((HomePlayBean) adapter.getItem(position));
            if (playVipActBeanList.getItemType() == 1) {
                HomePlayBean.PlayVipActBean playVipActBean = playVipActBeanList.playVipAct;
                switch (view.getId()) {
                    case R.id.tvEnterRoom:
                        // Only the chat entry checks for a missing playVipAct; the location and
                        // share branches below assume it is present.
                        if (playVipActBean == null) return;
                        // The chat screen opens only after the server confirms the group join.
                        mPlayPresenter.joinGroup(playVipActBean.groupSn, playVipActBean.themeName, new IPlayListener.IJoinGroup() {
                            @Override
                            public void onSuccess() {
                                IMJumpUtil.jump(getContext(), 2, playVipActBean.groupSn, playVipActBean.themeName);
                            }
                        });
                        break;
                    case R.id.llLocation:
                        // A flag of 0 opens navigation to the activity's place; any other value
                        // opens the linked combo menu instead.
                        if (playVipActBean.relaComboFlag == 0) {
                            toNavigation(playVipActBean);
                        } else {
                            MenuDetailActivity.toActivity(getContext(), playVipActBean.comboId);
                        }
                        break;
                    case R.id.ivPlayShare:
                        getShareData(((HomePlayBean) adapter.getItem(position)).playVipAct.id);
                        break;
                }
            } else if (playVipActBeanList.getItemType() == 3) {
                HomePlayBean.PlayVipActBean playVipActBean = playVipActBeanList.sceneActVO;
                switch (view.getId()) {
                    case R.id.tvSceneShare:
                        // Fetches fresh scene details before sharing, so the dialog is built from
                        // the server's response and not from the list item.
                        mPlayPresenter.sceneDetailInfo(playVipActBean.vipAct.id, new IPlayListener.IPlaySceneDetailInfo() {
                            @Override
                            public void onSuccess(HomePlayBean.PlayVipActBean playVipActBean) {
                                showShareSceneDialog(playVipActBean);
                            }
                        });
                        break;
                    case R.id.tvSceneAction:
                        // A leader or a member already in the scene goes to their order; anyone
                        // else goes to the scene detail to join.
                        if (playVipActBean.isLeader || playVipActBean.isJoin) {
                            PinPlayOrderDetailActivity.toActivity(getContext(), playVipActBean.order.id);
                        } else {
                            ScenePinDetailActivity.toActivity(getContext(), playVipActBean.vipAct.id);
                        }
                        break;
                    case R.id.tvPrice:
                    case R.id.ivCover:
                    case R.id.tvTitle:
                        // Price, cover and title all open the same combo menu page.
                        MenuDetailActivity.toActivity(getContext(), playVipActBean.comboInfo.id, false);
                        break;
                }
            } else {
                PinPlayActivitysDetailActivity.toActivity(mContext, playVipActBeanList.shopAct.id);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (!CacheHelp.instance().isLogin()) {
                ActLogin.toActivity(requireContext());
                return;
            }
            HomePlayBean playVipActBeanList = ((HomePlayBean) adapter.getItem(position));
            if (playVipActBeanList.getItemType() == 1) {
                isJumToDetail = true;
                PinPlayDetailActivity.toActivity(mContext, playVipActBeanList.playVipAct.id);
            } else if (playVipActBeanList.getItemType() == 3) {
                HomePlayBean.PlayVipActBean playVipActBean = playVipActBeanList.sceneActVO;
                ScenePinDetailActivity.toActivity(getContext(), playVipActBean.vipAct.id);
            } else {
                PinPlayActivitysDetailActivity.toActivity(mContext, playVipActBeanList.shopAct.id);
            }
        });

        // A single tap on the playing video opens full screen with the first video URL, so
        // videoUrls must be non-empty for that item.
        videoViewHelper.setiPlayGestureView(new IPlayGestureView<HomePlayBean>() {
            @Override
            public void onSingleClick(HomePlayBean pinPlayBean) {
                HomePlayBean.PlayVipActBean vipActBean = pinPlayBean.playVipAct;
                FullScreenVideoAct.toActivity(getContext(), vipActBean.themeName, UrlUtil.getConverImageUrl(vipActBean.videoUrls.get(0)));
            }
        });

    }

    /**
     * Multiplies share.countDown by 1000 on the bean itself before building the dialog, e.g. 30
     * becomes 30000; the bean comes from a fresh sceneDetailInfo response each time.
     */
    final void showShareSceneDialog(HomePlayBean.PlayVipActBean pinPlayBean) {
        pinPlayBean.share.countDown = pinPlayBean.share.countDown * 1000L;
        InviteSceneDialog inviteSceneDialog = InviteSceneDialog.newInstance(pinPlayBean);
        inviteSceneDialog.setInviteSceneDialogListener(new InviteSceneDialog.InviteSceneDialogListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onShare() {

            }

            @Override
            public void onFinish() {

            }
        });
        inviteSceneDialog.show(getChildFragmentManager());
    }

    @Override
    public LoadMoreMiltiProvider getAdapter() {
        // The page size of 15 matches the pageSize string sent in the home-feed request.
        return new PinPlayAdapter(new ArrayList<>(), 15, new PinPlayAdapter.PinPlayAdapterListener() {
            @Override
            public void onItemPicClick(MyPinPlayListBean.VipListBean vipListBean) {
                Log.e("dev", "onItemPicClick:     1111111111 " );
                // Avatar taps check login first; a gift entry (added in getRemoteDataSueccss)
                // opens the gift view, and a real member opens their profile page.
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                    return;
                }
                if (vipListBean.isGift) {
                    GiftShowDialog.newInstance(vipListBean.giftBean).show(getChildFragmentManager());
                } else {
                    PersonMainPageActivity.toActivity(getContext(), vipListBean.id);
                }
            }

            @Override
            public void onAdd(HomePlayBean pinPlayBean) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                    return;
                }
                isJumToDetail = true;
                PinPlayDetailActivity.toActivity(getContext(), pinPlayBean.playVipAct.id);
            }

            @Override
            public void onFullVideo(HomePlayBean pinPlayBean) {
                HomePlayBean.PlayVipActBean vipActBean = pinPlayBean.playVipAct;
                // Uses the first video URL, so videoUrls must hold at least one entry.
                FullScreenVideoAct.toActivity(getContext(), vipActBean.themeName, UrlUtil.getConverImageUrl(vipActBean.videoUrls.get(0)));
            }

            @Override
            public void onChat(HomePlayBean pinPlayBean) {
                if (!CacheHelp.instance().isLogin()) {
                    ActLogin.toActivity(requireContext());
                    return;
                }
                // Joins the chat group first and opens the conversation only on success, the same
                // path as the tvEnterRoom child click.
                HomePlayBean.PlayVipActBean playVipActBean = pinPlayBean.playVipAct;
                if (playVipActBean == null) return;
                mPlayPresenter.joinGroup(playVipActBean.groupSn, playVipActBean.themeName, new IPlayListener.IJoinGroup() {
                    @Override
                    public void onSuccess() {
                        IMJumpUtil.jump(getContext(), 2, playVipActBean.groupSn, playVipActBean.themeName);
                    }
                });
            }

            @Override
            public void onJoin(HomePlayBean pinPlayBean) {
                HomePlayBean.PlayVipActBean vipActBean = pinPlayBean.playVipAct;
                // Join does not open a dialog directly: it starts the certification check, which
                // leads to confirmation.
                getUserCertifyAuth(vipActBean);
            }

            @Override
            public void OnBannerClick(HomePlayBean pinPlayBean, List<String> dataSource, int position) {
                previewImageList(position, dataSource);
            }

            @Override
            public void onBigAvaterClick(HomePlayBean pinPlayBean, String headUrl) {
                // Wraps the single avatar URL in a list so the shared preview path can be reused
                // at index 0.
                previewImageList(0, Arrays.asList(headUrl));
            }
        });
    }

    /**
     * Delegates to the video helper; position may be -1 after refreshData, and the helper receives
     * that value unchanged.
     */
    @Override
    public void startVideoPlay(int position, List data) {
        videoViewHelper.startPlay(position, data);
    }


    /**
     * Loads the current user's profile to decide the join path: certifyFlag 0 shows the
     * certification prompt, and any other value goes straight to confirmation.
     */
    private void getUserCertifyAuth(HomePlayBean.PlayVipActBean vipActBean) {
        mPlayPresenter.getEditUserInfo(CacheHelp.instance().getUserId(), new IPlayListener.IEditUserInfo() {
            @Override
            public void onSuccess(PersonMainInfoBean data) {
                mainInfoBean = data;
                if (mainInfoBean.getCertifyFlag() == 0) {
                    showCertifyAuthDialog(vipActBean, new ArrayList<>());
                } else {
                    playVipActConfirm(vipActBean);
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Asks the server to confirm the join for the chosen activity and city; playModel 1 uses the
     * simple pay dialog, and every other mode uses the dialog with play type, combo and gift
     * selection.
     */
    private void playVipActConfirm(HomePlayBean.PlayVipActBean vipActBean) {
        JsonObject object = new JsonObject();
        object.addProperty("playVipActId", vipActBean.id);
        object.addProperty("cityId", PinPlayConstant.PLAY_CITY_ID);
        mPlayPresenter.playVipActConfirm(object, new IPlayListener.IPlayVipActConfirm() {
            @Override
            public void onSuccess(CreateConfirmBean data) {
                createConfirmBean = data;
                if (vipActBean.playModel == 1) { //一起约
                    showConfirmDialog(vipActBean, data);
                } else {
                    showConfirmPlayTypePayDialog(vipActBean, data);
                }
            }

            @Override
            public void onFail(int status) {

            }
        });
    }

    /**
     * The cast requires giftVOList to be an ArrayList at runtime, or it throws ClassCastException.
     */
    private void showConfirmPlayTypePayDialog(HomePlayBean.PlayVipActBean vipActBean, CreateConfirmBean data) {
        confirmPlayTypePayDialog = ConfirmPlayTypePayDialog.newInstance(vipActBean.playModel, false, data, new PlayTypeBean(data.playTypeImg, data.playType), data.playCombo, (ArrayList<GiftBean>) data.giftVOList);
        confirmPlayTypePayDialog.setListener(new ConfirmPlayTypePayDialog.ConfirmPlayTypePayDialogListener() {
            @Override
            public void onConfirm(List<GiftBean> giftBeanList, CouponsBean mCouponsBean) {
                actionJoinAct(vipActBean, giftBeanList, data, mCouponsBean);
            }

            @Override
            public void onRecharge(int allPrice, boolean isR) {
                // Recharge opens on the activity's fragment manager with mode 3 and the total the
                // dialog reports.
                KFBRechargeDialog.newInstance(3, allPrice).show(getActivity().getSupportFragmentManager());
            }

            @Override
            public void onClose() {

            }
        });
        confirmPlayTypePayDialog.show(getChildFragmentManager());
    }

    /**
     * The gift list argument is not read; both buttons come from the certification prompt.
     */
    private void showCertifyAuthDialog(HomePlayBean.PlayVipActBean vipActBean, List<GiftBean> giftActInfoBeans) {
        PlayCommonCheckDialog dialog = PlayCommonCheckDialog.newInstance(1);
        dialog.setPlayCommonCheckDialogListener(new PlayCommonCheckDialog.PlayCommonCheckDialogListener() {
            @Override
            public void onOpen() {
                // Both confirm dialogs are closed before the certification screen opens, and it is
                // started for a result with request code 122.
                if (confirmPayDialog != null)
                    confirmPayDialog.dismiss();
                if (confirmPlayTypePayDialog != null) {
                    confirmPlayTypePayDialog.dismiss();
                }
                RealNameCertificationActivity.toActivity(getActivity(), 0, 122);
            }

            @Override
            public void onLater() {
                // Choosing later still requires a birthday: if the profile has none, the user must
                // save one before confirmation is retried.
                if (TextUtils.isEmpty(mainInfoBean.getBirthday())) {
                    showCompleteInfoDialog(new IPresenterListener() {
                        @Override
                        public void onRemoteDataCallBack(int mQty, Object data) {
                            playVipActConfirm(vipActBean);
                        }
                    });
                } else {
                    playVipActConfirm(vipActBean);
                }
            }
        });
        dialog.show(getChildFragmentManager());
    }

    private void showConfirmDialog(HomePlayBean.PlayVipActBean vipActBean, CreateConfirmBean data) {
        // The dialog mode depends only on whether payFlag is 1.
        confirmPayDialog = ConfirmPayDialog.newInstance(data.payFlag == 1 ? 2 : 3, data);
        // The dialog is closed explicitly, after a successful join or in onDestroy.
        confirmPayDialog.isAutoConfirmClose = false;
        confirmPayDialog.setConfirmPayDialogListener(new ConfirmPayDialog.ConfirmPayDialogListener() {

            @Override
            public void onSurePay(CouponsBean couponsBean) {
                actionJoinAct(vipActBean, new ArrayList<>(), data, couponsBean);
            }
        });
        confirmPayDialog.show(getChildFragmentManager());
    }

    /**
     * Sends the join with the chosen gifts and coupon; on success it either opens payment or
     * refreshes the list, and on failure it may restart certification or prompt a recharge.
     */
    private void actionJoinAct(HomePlayBean.PlayVipActBean vipActBean, List<GiftBean> giftActBeans, CreateConfirmBean confirmBean, CouponsBean mCouponsBean) {
        mPlayPresenter.playVipActJoin(vipActBean.id, giftActBeans, mCouponsBean, new IPlayListener.IPlayVipActJoin() {
            @Override
            public void onSuccess(ActJoinBean data) {
                if (confirmPayDialog != null)
                    confirmPayDialog.dismiss();
                if (confirmPlayTypePayDialog != null) {
                    confirmPlayTypePayDialog.dismiss();
                }

                // When payment is needed, the coupon is subtracted from the confirmed amount
                // except in play mode 2, e.g. amount 100 with a 20 coupon pays 80 in mode 1 but
                // 100 in mode 2.
                if (data.payFlag == 1) {
                    int finalAmount = confirmBean.amount;
                    if (mCouponsBean != null && vipActBean.playModel != 2) {
                        finalAmount -= mCouponsBean.couponPrice;
                    }
                    PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance(confirmBean.shopId);
                    // Copied into an effectively final local so the payment lambda can capture it.
                    int finalAmount1 = finalAmount;
                    payPlatSelectDialog.setListener(payPlatform -> {
                        PayEty payEty = PayEtyUtil.createPlay(payPlatform, 5, data.actId, data.orderId, finalAmount1, confirmBean.shopId, true);
                        NJPayActivity.start(getAppActivity(), payEty);
                    });
                    payPlatSelectDialog.show(getChildFragmentManager());
                } else {
                    // Without payment the join is complete, so this list reloads and the my-plays
                    // list is told to refresh.
                    CustomToast.showToast(getAppActivity(), "加入成功");
                    refreshData();
                    LiveEventBus.get("refresh_my_play").post("refresh_my_play");
                }
            }

            @Override
            public void onFail(int status, String msg) {
                // Status codes other than these two produce no response here.
                if (status == 2001001) { //未实名
                    showCertifyAuthDialog(vipActBean, new ArrayList<>());
                } else if (status == 1000123) {    //余额不足
                    getPlayVipWallet(giftActBeans);
                }
            }

        });
    }

    /**
     * Reads the wallet balance before sizing the recharge; there is nothing to do if the wallet
     * presenter is missing.
     */
    private void getPlayVipWallet(List<GiftBean> giftActBeans) {

        if (mywalletPresenter == null) return;
        mywalletPresenter.getPlayVipWallet(walletBean -> actionRecharge(walletBean, giftActBeans));
    }

    /**
     * Sums the coin cost of gifts with a positive count and opens the recharge dialog for that
     * total, e.g. two of a gift priced "10" plus none of one priced "5" gives 20.
     */
    private void actionRecharge(VipWalletBean walletBean, List<GiftBean> giftActBeans) {

        // Gifts with num 0 are dropped so they add nothing to the total.
        List<GiftBean> tmpGiftActBeans = giftActBeans.stream().filter(tmp -> tmp.num > 0).collect(Collectors.toList());
        if (tmpGiftActBeans == null || tmpGiftActBeans.isEmpty()) {
            tmpGiftActBeans = new ArrayList<>();        //没有礼物
        }

        if (walletBean == null) return;
        int allkfb = 0;
        for (GiftBean giftActBean : tmpGiftActBeans) {
            // kfbUnitPrice and the wallet's kfb are strings and must parse as integers, or
            // parseInt throws NumberFormatException.
            allkfb = allkfb + Integer.parseInt(giftActBean.kfbUnitPrice) * giftActBean.num;
        }

        // The toast appears only when the total exceeds the balance; the recharge dialog after it
        // opens whether or not it does.
        if (allkfb > Integer.parseInt(walletBean.kfb)) CustomToast.showToast(getContext(), "咖妃币余额不足，请充值");
        KFBRechargeDialog.newInstance(1, allkfb).show(getActivity().getSupportFragmentManager());
    }

    /**
     * Share data comes from the full activity detail, fetched by id, and not from the list item.
     */
    private void getShareData(String id) {
        mPlayPresenter.getPinPlayDetail(id, new IPlayListener.IPinPlayDetail() {
            @Override
            public void onSuccess(PinPlayDetailBean data) {
                ShareDialog shareDialog = new ShareDialog(mContext);
                // The play data is set in the dialog's listener, with type 4, once the dialog
                // calls it.
                shareDialog.addOnListener(() -> {
                    shareDialog.setPlayData(4, data);
                });
                shareDialog.show(shareDialog);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Releases video when the page leaves the foreground so no player keeps running behind other
     * screens.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoViewHelper.releaseVideoView(true, adapter.getData());
    }

    /**
     * A deferred data change takes precedence: it reloads the list; otherwise playback resumes at
     * the last known position after clearing the video tag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fiterUpdateData) {
            fiterUpdateData = false;
            refreshData();
        } else {
            videoViewHelper.clearVideoTag();
            startVideoPlay(videoViewHelper.mLastPos, adapter.getData());
        }
    }

    /**
     * Uses the adapter's current page number; refreshData is the path that resets it to 1.
     */
    @Override
    public void onLoadMore() {
        loadRemoteData();
    }

    /**
     * Pull to refresh also notifies the my-plays list, and from the home feed only, asks for a new
     * coupon check.
     */
    @Override
    public void onRefresh() {
        LiveEventBus.get("refresh_my_play").post("refresh_my_play");
        if (from == FROM_HOME)
            LiveEventBus.get("QUERY_NEW_COUPONS").post("");
        refreshData();
    }

    /**
     * The scene branch queries by shop, mode and page; the home branch builds a filter with fixed
     * order status 2, page size "15", the selected city and play type, and the cached location
     * when there is one.
     */
    private void loadRemoteData() {
        if (from == FROM_SCENPING) {

            mPlayPresenter.scenePlayingAct(shopId, playMode, adapter.getPageNum(), new IPlayListener.IPlayVipActFindHomepagePage() {
                @Override
                public void onSuccess(CommonPage<HomePlayBean> commonPage) {
                    getRemoteDataSueccss(commonPage);
                }

                @Override
                public void onFail() {
                    // On failure the spinner stops and the adapter receives null data with no next
                    // page, so loading more ends for this list.
                    customSwipeRefresh.setRefreshing(false);
                    adapter.setLoadMoreData2(null, false, adapter.getPageSize(), false);

                }
            });
        } else {
            FindHomePageEty ety = new FindHomePageEty();
            ety.pageNum = adapter.getPageNum();
            ety.orderStatusList = Arrays.asList(2);
            ety.cityId = PinPlayConstant.PLAY_CITY_ID;
            ety.pageSize = "15";
            ety.playTypeId = type;
            ety.searchCountFlag = "0";
            AddressData addressData = CacheHelp.instance().getPlayAddress();
            // Coordinates are sent as strings built by concatenation; with no cached address the
            // fields are left unset.
            if (addressData != null) {
                ety.actPlaceLat = addressData.getAddressLat() + "";
                ety.actPlaceLng = addressData.getAddressLng() + "";
            }
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof PinPlayFragment) {
                PinPlayFragment pinPlayFragment = (PinPlayFragment) parentFragment;
            }

            mPlayPresenter.playVipActFindHomepagePage(ety, new IPlayListener.IPlayVipActFindHomepagePage() {
                @Override
                public void onSuccess(CommonPage<HomePlayBean> commonPage) {
                    getRemoteDataSueccss(commonPage);
                }

                @Override
                public void onFail() {
                    customSwipeRefresh.setRefreshing(false);
                    adapter.setLoadMoreData2(null, false, adapter.getPageSize(), false);

                }
            });
        }
    }


    /**
     * Keeps only items whose oldType is 1, 2 or 3, then for type-1 activities not in play mode 1
     * appends each gift as a gift-flagged member entry to vipList.
     */
    private void getRemoteDataSueccss(CommonPage<HomePlayBean> commonPage) {
        customSwipeRefresh.setRefreshing(false);

        List<HomePlayBean> collect = commonPage.getList().stream().filter(new Predicate<HomePlayBean>() {
            @Override
            public boolean test(HomePlayBean homePlayBean) {
                return homePlayBean.oldType == 1 || homePlayBean.oldType == 2 || homePlayBean.oldType == 3;
            }
        }).collect(Collectors.toList());
        //加上赠送人
        collect.stream().map(e -> {
            if (e.oldType == 1) {
                HomePlayBean.PlayVipActBean playVipAct = e.playVipAct;
                if (playVipAct.playModel == 1) {
                    return e;
                }
                if (playVipAct.giftInfo == null) {
                    return e;
                }
                GiftInfoBean giftInfo = playVipAct.giftInfo;
                if (giftInfo.gifts == null || giftInfo.gifts.isEmpty()) {
                    return e;
                }
                List<MyPinPlayListBean.VipListBean> list = giftInfo.gifts.stream().map(v -> {
                    MyPinPlayListBean.VipListBean bean = new MyPinPlayListBean.VipListBean();
                    bean.isGift = true;
                    bean.giftBean = v;
                    return bean;
                }).collect(Collectors.toList());
                if (list != null && list.size() != 0) {
                    playVipAct.vipList.addAll(list);
                }
            }
            return e;
        }).collect(Collectors.toList());

        // Hands over the filtered page with the server's has-next flag and then tries auto-play.
        adapter.setLoadMoreData2(collect, commonPage.isHasNextPage(), adapter.getPageSize(),false);
        autoPlayVideo();
    }
    /**
     * Auto-plays the first item only while resumed, only when the adapter's page number is 2 and
     * data is present, and only if that item has a playVipAct with a video list.
     */
    private void autoPlayVideo() {
        if (mLifecycle.getCurrentState() != Lifecycle.State.RESUMED) return;
        List<HomePlayBean> data = adapter.getData();
        int currentPager = adapter.getPageNum();
        if (currentPager != 2 || data == null || data.size() == 0) return;
        // A 100 ms delay gives the list time to lay out the new rows before playback starts.
        getView().postDelayed(() -> {
            HomePlayBean homePlayBean = data.get(0);
            if (homePlayBean.playVipAct == null) return;
            if (homePlayBean.playVipAct.videoUrls == null) return;
            startVideoPlay(0, adapter.getData());
        }, 100);
    }

    /**
     * Converts every entry with UrlUtil.getConverImageUrl before previewing; the download button
     * is hidden.
     */
    private void previewImageList(int position, List<String> dataSource) {
        List<String> collect = dataSource.stream().map(bean -> UrlUtil.getConverImageUrl(bean)).collect(Collectors.toList());
        ImagePreview.getInstance()
                .setContext(getContext())
                .setIndex(position)
                .setShowDownButton(false)
                .setImageList(collect)
                .start();
    }

    /**
     * Saves the chosen birthday to the server, then updates the cached profile so a later choice
     * of "later" skips this prompt, and only after that calls the caller's continuation.
     */
    private void showCompleteInfoDialog(IPresenterListener iPresenterListener) {
        CompleteInfoDialog dialog = CompleteInfoDialog.newInstance();
        dialog.setCompleteInfoDialogListener(new CompleteInfoDialog.CompleteInfoDialogListener() {
            @Override
            public void onSure(String time) {
                EditUserInfoDto editUserInfoDto = new EditUserInfoDto();
                editUserInfoDto.setBirthday(time);
                personMainPagePresent.updateVipInfo(editUserInfoDto, new IPresenterListener() {
                    @Override
                    public void onRemoteDataCallBack(int mQty, Object data) {
                        mainInfoBean.setBirthday(time);
                        iPresenterListener.onRemoteDataCallBack(mQty, data);
                    }
                });
            }

            @Override
            public void onClose() {

            }
        });
        dialog.show(getChildFragmentManager());
    }

    /**
     * Needs a cached user location; the activity's lat and lng must be numeric strings, since
     * Double.parseDouble throws on anything else, including null.
     */
    public void toNavigation(HomePlayBean.PlayVipActBean playVipAct) {
        if (playVipAct == null) return;
        AddressData playAddress = CacheHelp.instance().getPlayAddress();
        if (playAddress == null) {
            CustomToast.show(getContext(), "没有获取到您的地址，请先开启定位服务", 2);
            return;
        }
        NaviBeforeActivity.start(getContext(), playAddress.getAddressLat(), playAddress.getAddressLng(), Double.parseDouble(playVipAct.actPlaceLat), Double.parseDouble(playVipAct.actPlaceLng), "", playVipAct.actPlaceName);
    }

    /**
     * Dismisses the simple confirm dialog if one was created; the play-type dialog is not handled
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (confirmPayDialog != null) {
            confirmPayDialog.dismiss();
        }
    }

    /**
     * Required by IPresenterListener for the presenters; every request shown in this class passes
     * its own callback, so this body stays empty.
     */
    @Override
    public void onRemoteDataCallBack(int mQty, Object data) {

    }
}
