/*
 * Lists the member's own pin-play activities and routes taps on rows and row buttons to detail,
 * share, delete and "play again" flows. The tab index passed to getInstance is mapped to order
 * status codes, and the adapter's page number picks which page loadRemoteData requests; onRefresh
 * resets it to 1. The event-bus observer, swipe-to-refresh and a successful delete all reload
 * through onRefresh. "Play again" for playModel 4 goes through sceneDetailInfo, confirmScene,
 * ConfirmScenePinDialog and createScene, ending in the scene detail page or a pay-platform dialog.
 * Other models first pass judgeCanCreate and then open a create screen filled from the earlier
 * activity's detail.
 */
package com.belbeto.member.pinplay.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.CommonDialog;
import com.belbeto.member.dialog.CommonTipDialog;
import com.belbeto.member.dialog.DialogHelper;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.dialog.ShareDialog;
import com.belbeto.member.im.IMJumpUtil;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.network.CommonPage;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.order.PinPlayOrderDetailActivity;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.adapter.MyPinPlayAdapter;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.pinplay.bean.SceneConfirmBean;
import com.belbeto.member.pinplay.bean.SceneCreateBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.ConfirmScenePinDialog;
import com.belbeto.member.pinplay.dialog.InviteSceneDialog;
import com.belbeto.member.pinplay.dialog.PublishPlayTypeDialog;
import com.belbeto.member.pinplay.page.CreatePinPlayActivity;
import com.belbeto.member.pinplay.page.CreatePlayTypeActivity;
import com.belbeto.member.pinplay.page.MenuSelectActivity;
import com.belbeto.member.pinplay.page.PinPlayDetailActivity;
import com.belbeto.member.pinplay.page.ScenePinDetailActivity;
import com.belbeto.member.pinplay.page.ShopInfoActivity;
import com.belbeto.member.view.CustomSwipeRefresh;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.base.BaseFragment;
import com.vallevan.baselib.tools.CustomToast;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class MyPinPlayFragment extends BaseFragment implements OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener , IPresenterListener {

    /**
     * Built in initData; every remote call in this fragment goes through it, and it is given this
     * fragment as its IPresenterListener.
     */
    private PlayPresenter mPlayPresenter;
    private RecyclerView mRecycleView;
    private MyPinPlayAdapter adapter;
    private CustomSwipeRefresh mSwipeRefresh;
    /**
     * Tab index read from the "param1" argument in initView; getOrderStatusList turns it into the
     * status codes sent with each page request.
     */
    private int type;
    private IWXAPI msgApi;

    /**
     * Stores the index under "param1", the key initView reads back, so the fragment gets its tab
     * through this method.
     */
    public static MyPinPlayFragment getInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("param1", index);
        MyPinPlayFragment fragment = new MyPinPlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPlayPresenter = new PlayPresenter(getContext(), mLifecycle, this);
        //初始化微信api
        msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        initEventBus();
    }

    private void initEventBus(){
        // The observer is bound to this fragment's lifecycle; any post on this key reloads from
        // page 1, and the posted Boolean is ignored.
        LiveEventBus.get("order:pinPlayrefresh_list",Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRefresh) {
                onRefresh();
            }
        });

    }

    @Override
    protected void normalLoad() {
        super.normalLoad();
        loadRemoteData();
    }

    /**
     * Requests the adapter's current page for this tab's status codes. Success stops the spinner
     * and hands the list and hasNextPage to the adapter; failure passes a null list and false, so
     * the adapter is told there is no next page.
     */
    public void loadRemoteData(){
        mPlayPresenter.playVipActFindPersonalActPage(adapter.getPageNum(), getOrderStatusList(type), new IPlayListener.IPlayVipActFindPersonalActPage() {
            @Override
            public void onSuccess(CommonPage<MyPinPlayListBean> datas) {
                mSwipeRefresh.setRefreshing(false);
                adapter.setLoadMoreData2(datas.getList(), datas.isHasNextPage(), adapter.getPageSize());
            }

            @Override
            public void onFail() {
                mSwipeRefresh.setRefreshing(false);
                adapter.setLoadMoreData2(null, false, adapter.getPageSize());
            }
        });
    }

    /**
     * Index 0 sends all of 2 to 7, the union of indexes 1 to 4; index 4 sends 5, 6 and 7 together;
     * any other index sends an empty list.
     */
    private List<Integer> getOrderStatusList(int type){
        switch (type){
            case 0://全部
                return Arrays.asList(2, 3, 4, 5, 6, 7);
            case 1:
                return Arrays.asList(2);
            case 2:
                return Arrays.asList(3);
            case 3:
                return Arrays.asList(4);
            case 4:
                return Arrays.asList(5, 6, 7);
            default:
                return Arrays.asList();
        }
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_common_refresh;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Read here so the first loadRemoteData call can use it to build the status list.
        type = getArguments().getInt("param1");

        mSwipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        mRecycleView = rootView.findViewById(R.id.recycleView);
        mSwipeRefresh.setBackgroundResource(R.color.color_f9f9fb);
        initSmartRefresh();
    }

    private void initSmartRefresh() {
        // The adapter's page number starts at 1, so the first request asks for page 1; its
        // load-more module calls onLoadMore when the list nears its end.
        adapter = new MyPinPlayAdapter(R.layout.item_my_pin_play,20);
        adapter.setEmptyLayoutContent(R.layout.base_play_text_empty_layout, R.drawable.ic_empty_acts,"还没有相关的活动哦");
        adapter.getLMM().setOnLoadMoreListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(adapter);
        adapter.setPageNum(1);

        mSwipeRefresh.setOnRefreshListener(this);

        // playModel 4 opens the scene detail page; models 2 and 3 only show a toast and stay on
        // the list; any other model opens the pin-play detail page.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                //进入详情
                MyPinPlayListBean bean = (MyPinPlayListBean) baseQuickAdapter.getItem(position);
                if(bean.playModel==4){
                    ScenePinDetailActivity.toActivity(MyPinPlayFragment.this.getContext(),bean.id);
                }else{
                    if(bean.playModel==3 || bean.playModel==2){
                        CustomToast.show(getContext(), "活动数据维护中，暂不支持查看", 2);
                    }else{
                        PinPlayDetailActivity.toActivity(MyPinPlayFragment.this.getContext(), bean.id);
                    }
                }
            }
        });
        // Only these ids reach onItemChildClick, so a new row button needs its id listed here and
        // a case in the switch below.
        adapter.addChildClickViewIds(R.id.tvPinAgain, R.id.tvEnterRoom, R.id.tvInvite, R.id.tvHexiao, R.id.tvDelete, R.id.tvCheckOrder);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyPinPlayListBean bean = (MyPinPlayListBean) adapter.getItem(position);
                if(bean==null){
                    return;
                }
                switch (view.getId()){
                    case R.id.tvPinAgain:
                        //再拼一次
                        if(bean.comboStatus==2){
                            showMenuEfficacyDialog(bean.playModel, bean.shopId);
                        }else{
                            if(bean.playModel==4){
                                getPinPlayDetail(bean.id, bean.playModel);
                            }else{
                                mPlayPresenter.judgeCanCreate(new IPlayListener.IPlayJudgeCommon(){
                                    @Override
                                    public void onSuccess() {
                                        getPinPlayDetail(bean.id, bean.playModel);
                                    }
                                    @Override
                                    public void onFail(int code, String msg) {
                                        CommonTipDialog.newInstance(msg,"提示","好的").show(MyPinPlayFragment.this.getChildFragmentManager());
                                    }
                                });
                            }
                        }
                        break;
                    case R.id.tvEnterRoom:
                        //进群组
                        mPlayPresenter.joinGroup(bean.groupSn, bean.themeName, new IPlayListener.IJoinGroup() {
                            @Override
                            public void onSuccess() {
                                IMJumpUtil.jump(getContext(), 2, bean.groupSn, bean.themeName);
                            }

                        });
                        break;
                    case R.id.tvInvite:
                        // Scene activities (model 4) open InviteSceneDialog; all other models open
                        // ShareDialog built from the pin-play detail.
                        if(bean.playModel==4){
                            mPlayPresenter.sceneDetailInfo(bean.id, new IPlayListener.IPlaySceneDetailInfo() {
                                @Override
                                public void onSuccess(HomePlayBean.PlayVipActBean vipActBean) {
                                    // Scales the share countdown by 1000 on the fetched bean
                                    // before the dialog reads it, e.g. 90 becomes 90000.
                                    vipActBean.share.countDown = vipActBean.share.countDown * 1000;
                                    showShareSceneDialog(vipActBean);
                                }
                            });
                        }else{
                            mPlayPresenter.getPinPlayDetail(bean.id, new IPlayListener.IPinPlayDetail() {
                                @Override
                                public void onSuccess(PinPlayDetailBean pinPlayDetailBean) {
                                    ShareDialog shareDialog = new ShareDialog(mContext);
                                    // The play data, tagged with type 4, is set inside the
                                    // dialog's listener callback rather than before show.
                                    shareDialog.addOnListener(()->shareDialog.setPlayData(4, pinPlayDetailBean));

                                    shareDialog.show(shareDialog);
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                        }
                        break;
                    case R.id.tvHexiao://跳转核销码
                        PinPlayOrderDetailActivity.toActivity(MyPinPlayFragment.this.getContext(), bean.orderId);
                        break;
                    case R.id.tvDelete:
                        // Only the right button deletes; a successful delete reloads from page 1,
                        // while cancel and a failed delete leave the list as it is.
                        showCommonDialog("提示", "确定要删除该活动记录吗？", "取消", "确定", new ICommonListener() {
                            @Override
                            public void onRightClick() {
                                mPlayPresenter.playVipActOrderDelete(bean.orderId, new IPlayListener.IPlayCommon() {
                                    @Override
                                    public void onSuccess() {
                                        MyPinPlayFragment.this.onRefresh();
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });
                            }

                            @Override
                            public void onLeftClick() {

                            }
                        });

                        break;
                    case R.id.tvCheckOrder:

                        Bundle bundle= new Bundle();
                        bundle.putString("orderId",bean.orderId);
                        // Opens the order detail with request code 2, passing orderId in the
                        // bundle.
                        startActivity2Result(PinPlayOrderDetailActivity.class,bundle,2);
                        break;
                }
            }
        });

    }

    /**
     * Set by the publish-type dialog just before judgeCanCreate, whose async callback reads it to
     * pick the screen to open.
     */
    private int currentLuanchPlayType;

    /**
     * Shown when the combo is sold out or scene creation fails. Both buttons dismiss
     * confirmScenePinDialog if one was shown; the right button then opens the shop page for model
     * 4, or otherwise the publish-type picker.
     */
    private void showMenuEfficacyDialog(int playModel, String shopId) {
        DialogHelper.showCommonDialog(new WeakReference<>(getContext()),
                "", "活动中的套餐都卖光啦，去选择其他套餐发起拼玩活动吧~", "稍后再去", "发起新的拼玩", new ICommonListener() {
                    @Override
                    public void onLeftClick() {
                        if(confirmScenePinDialog!=null){
                            confirmScenePinDialog.dismiss();
                        }
                    }
                    @Override
                    public void onRightClick() {
                        if(confirmScenePinDialog!=null){
                            confirmScenePinDialog.dismiss();
                        }
                        if (playModel == 4){
                            ShopInfoActivity.toActivity(MyPinPlayFragment.this.getContext(), shopId);
                        }else {
                            showSelectPlayTypeDialog();
                        }
                    }
                });
    }

    private void showShareSceneDialog(HomePlayBean.PlayVipActBean vipActBean) {

        // Only onFinish dismisses the dialog; close and share leave it to the dialog itself.
        InviteSceneDialog dialog = InviteSceneDialog.newInstance(vipActBean);
        dialog.setInviteSceneDialogListener(new InviteSceneDialog.InviteSceneDialogListener() {
            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onShare() {
            }

        });
        dialog.show(getChildFragmentManager());
    }

    /**
     * Model 4 goes through scene info to confirmScene; every other model goes to playAginPlayType.
     */
    private void getPinPlayDetail(String actId, int playType) {
        if(playType == 4){
            mPlayPresenter.sceneDetailInfo(actId, new IPlayListener.IPlaySceneDetailInfo() {
                @Override
                public void onSuccess(HomePlayBean.PlayVipActBean vipActBean) {
                    confirmScene(vipActBean);
                }
            });
        }else{
            playAginPlayType(actId, playType);
        }

    }

    /**
     * Type 1 opens CreatePinPlayActivity in "FROM_PIN_AGAIN" mode; types 2 and 3 open
     * CreatePlayTypeActivity with mode 4 and that type. Any other type, or a failed detail fetch,
     * does nothing.
     */
    private void playAginPlayType(String actId, int playType){
        mPlayPresenter.getPinPlayDetail(actId, new IPlayListener.IPinPlayDetail() {
            @Override
            public void onSuccess(PinPlayDetailBean pinPlayDetailBean) {
                switch (playType) {
                    case 1:
                        CreatePinPlayActivity.toActivity(MyPinPlayFragment.this.getContext(), "FROM_PIN_AGAIN", pinPlayDetailBean);
                        break;
                    case 2:
                    case 3:
                        CreatePlayTypeActivity.toActivity(MyPinPlayFragment.this.getActivity(), 4,playType, pinPlayDetailBean);
                        break;
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void showSelectPlayTypeDialog() {
        PublishPlayTypeDialog dialog = PublishPlayTypeDialog.newInstance();
        dialog.setListener(new PublishPlayTypeDialog.PublishPlayTypeDialogListener() {
            @Override
            public void onClickPublishType(int type) {
                MyPinPlayFragment.this.currentLuanchPlayType = type;
                judgeCanCreate();
            }
            @Override
            public void onClose() {}
        });
        dialog.show(getChildFragmentManager());
    }

    /**
     * Any chosen type other than 1 opens CreatePlayTypeActivity with that type and 3; type 1 opens
     * MenuSelectActivity with an empty string and 1.
     */
    private void judgeCanCreate(){
        mPlayPresenter.judgeCanCreate(new IPlayListener.IPlayJudgeCommon(){
            @Override
            public void onSuccess() {
                if (currentLuanchPlayType != 1) {
                    CreatePlayTypeActivity.toActivity(MyPinPlayFragment.this.getActivity(), currentLuanchPlayType,3);
                } else {
                    MenuSelectActivity.toActivity(MyPinPlayFragment.this.getActivity(), "",1);
                }
            }
            @Override
            public void onFail(int code, String msg) {
                CommonTipDialog.newInstance(msg,"提示","好的").show(MyPinPlayFragment.this.getChildFragmentManager());
            }
        });
    }

    @Override
    public void onRemoteDataCallBack(int code, Object object) {

    }

    @Override
    public void onLoadMore() {
        // Uses the adapter's page number as it stands, unlike onRefresh, which resets it first.
        loadRemoteData();
    }

    @Override
    public void onRefresh() {
        adapter.setPageNum(1);
        loadRemoteData();
    }

    /**
     * Wraps CommonDialog with centred text and forwards each button to the listener, so the
     * listener must not be null.
     */
    public void showCommonDialog(String title, String content, String cancel, String confire, ICommonListener listener) {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleContent(title, content, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialog.setButton(cancel, confire);
        dialog.setLeftOnClickListener(new CommonDialog.onLeftOnClickListener() {
            @Override
            public void leftClick() {
                listener.onLeftClick();
            }
        });
        dialog.setRightOnClickListener(new CommonDialog.onRightOnClickListener() {
            @Override
            public void rightClick() {
                listener.onRightClick();
            }
        });
        dialog.show();
    }

    /**
     * Holds the most recent confirm dialog so createScene and showMenuEfficacyDialog, both running
     * after async calls, can dismiss it.
     */
    private ConfirmScenePinDialog confirmScenePinDialog;

    private void confirmScene(HomePlayBean.PlayVipActBean vipActBean){
        // Asks the server to confirm the scene's combo; the result is shown in
        // ConfirmScenePinDialog before anything is created.
        mPlayPresenter.sceneConfirm(0,vipActBean.comboInfo.id,"", new IPlayListener.IPlaySceneConfirm(){
            @Override
            public void onSuccess(SceneConfirmBean sceneConfirmBean) {
                showConfirmScenePinDialog(vipActBean,sceneConfirmBean);
            }
        });
    }

    private void showConfirmScenePinDialog(HomePlayBean.PlayVipActBean vipActBean,SceneConfirmBean sceneConfirmBean){

        confirmScenePinDialog = ConfirmScenePinDialog.newInstance(0,sceneConfirmBean);
        // The dialog's payAmount is not used; createScene works out the price itself from the
        // combo's pinPrice.
        confirmScenePinDialog.setConfirmScenePinDialogListener(new ConfirmScenePinDialog.ConfirmScenePinDialogListener() {


            @Override
            public void onConfrim(int payAmount,String message, CouponsBean couponsBean) {
                createScene(vipActBean,message, couponsBean);
            }
        });
        confirmScenePinDialog.show(getChildFragmentManager());
    }

    /**
     * On success the confirm dialog is closed, then a pay flag of 0 goes straight to the scene
     * detail and any other value opens payment. On failure the model-4 efficacy dialog is shown,
     * so its right button leads to the shop page.
     */
    private void createScene(HomePlayBean.PlayVipActBean vipActBean,String message,CouponsBean couponsBean){
        mPlayPresenter.sceneCreate(vipActBean.comboInfo.id, message,couponsBean, new IPlayListener.IPlaySceneCreate(){
            @Override
            public void onSuccess(SceneCreateBean sceneCreateBean) {
                if(confirmScenePinDialog!=null) {
                    confirmScenePinDialog.dismiss();
                }
                if(sceneCreateBean.payFlag==0){//0不用支付，全额抵扣
                    ScenePinDetailActivity.toActivity(getContext(),sceneCreateBean.actId);
                }else{
                    // The amount is the combo's pinPrice parsed as an integer minus any coupon
                    // discount, e.g. "5000" with a 1000 discount gives 4000.
                    int currentPrice = Integer.parseInt(vipActBean.comboInfo.pinPrice);
                    if(couponsBean!=null){
                        currentPrice  = currentPrice - couponsBean.discountAmount;
                    }
                    // Copied into a final local because currentPrice is reassigned, and the lambda
                    // below can only capture an effectively final value.
                    final int payPrice = currentPrice;
                    PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance(vipActBean.shopInfo.id);
                    payPlatSelectDialog.setListener(payPlat -> {
                        // Builds the payment from the chosen platform with fixed codes 5 and 4,
                        // the created activity and order ids, the computed price and the shop id,
                        // then starts the pay screen.
                        PayEty payEty = PayEtyUtil.createPlay(payPlat, 5, 4,
                                sceneCreateBean.actId, sceneCreateBean.orderId, payPrice
                                , vipActBean.shopInfo.id, true);
                        NJPayActivity.start(MyPinPlayFragment.this.getContext(),payEty);
                    });
                    payPlatSelectDialog.show(MyPinPlayFragment.this.getChildFragmentManager());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                showMenuEfficacyDialog(4, vipActBean.shopInfo.id);
            }
        });
    }
}
