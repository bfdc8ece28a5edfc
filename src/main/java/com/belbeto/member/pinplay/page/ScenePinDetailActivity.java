/*
 * Shows the detail page of one group-play activity, identified by the id passed in the extras, and
 * lets the user join, create, share or pay for it. getData (or onNewIntent) stores id and from,
 * initData builds the presenter, and each onResume calls refreshData, whose callback rebuilds the
 * menu block and the central SceneDetailCustomView. Button codes from that view lead to
 * confirmScene, which asks the server and then shows ConfirmScenePinDialog. Confirming that dialog
 * runs createScene or joinScene. When the server returns a payFlag other than 0, the price minus
 * any coupon goes through the pay-platform dialog to NJPayActivity; otherwise this page is
 * reopened for the returned actId.
 */
package com.belbeto.member.pinplay.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.base.NJPayActivity;
import com.belbeto.member.base.PayEtyUtil;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.base.bean.PayEty;
import com.belbeto.member.dialog.PayPlatSelectDialog;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.order.PinPlayOrderDetailActivity;
import com.belbeto.member.pinplay.PlayPresenter;
import com.belbeto.member.pinplay.bean.HomePlayBean;
import com.belbeto.member.pinplay.bean.SceneConfirmBean;
import com.belbeto.member.pinplay.bean.SceneCreateBean;
import com.belbeto.member.pinplay.constants.ICommonListener;
import com.belbeto.member.pinplay.constants.IPlayListener;
import com.belbeto.member.pinplay.dialog.ConfirmScenePinDialog;
import com.belbeto.member.pinplay.dialog.InviteSceneDialog;
import com.belbeto.member.pinplay.view.MenuSelectLayout;
import com.belbeto.member.pinplay.view.SceneDetailCustomView;
import com.belbeto.member.view.BoldTextView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

/**
 * Receives most server results through callbacks passed to each PlayPresenter call, so the
 * IPresenterListener hook at the end is left empty.
 */
public class ScenePinDetailActivity extends StatusBarAct implements IPresenterListener {
    private PlayPresenter playPresenter;
    private TextView toolBack;
    /**
     * WeChat OpenSDK handle, created and registered in initData.
     */
    private IWXAPI msgApi;
    private TextView toolLine;
    private TextView toolBg;
    private TextView toolTitle;
    private TextView toolSubtitle;
    private NoDoubleClickImageView ivRight;
    private BoldTextView tvShopName;
    private FrameLayout clMenu;
    private NoDoubleClickTextView tvConfirm1;
    private NoDoubleClickTextView tvConfirm2;
    /**
     * Kept as a field so the create and join callbacks can dismiss the same dialog that started
     * the request; it is null until the first confirmScene succeeds.
     */
    private ConfirmScenePinDialog confirmScenePinDialog;
    private FrameLayout flJoin;
    private SceneDetailCustomView sceneDetailCustomView;

    /**
     * Activity id sent to sceneDetailInfo on every refresh; it is read from the "id" extra.
     */
    private String id;
    /**
     * Optional caller tag; only the value "pay" changes behaviour, by triggering the one-time
     * invite dialog.
     */
    private String from;
    /**
     * Set to true after the post-payment invite dialog has been shown, so later refreshes in the
     * same instance do not show it again.
     */
    private boolean showSharePay;

    /**
     * Opens the page without a "from" extra, so from is null and the post-payment invite never
     * fires.
     */
    public static void toActivity(Context context, String id) {
        Intent intent = new Intent(context, ScenePinDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument version but also passes a "from" tag; "pay" makes an unfilled group
     * show the invite dialog once.
     */
    public static void toActivity(Context context, String id, String from) {
        Intent intent = new Intent(context, ScenePinDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("from", from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                id = bundle.getString("id");
                from = bundle.getString("from");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces id and from when the activity is brought back with a new intent; the onResume
        // that Android calls afterwards reloads the page with the new id.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                id = bundle.getString("id");
                from = bundle.getString("from");
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        toolBg = findViewById(R.id.tool_bg);
        toolBack = findViewById(R.id.tool_back);
        toolTitle = findViewById(R.id.tool_title);
        toolSubtitle = findViewById(R.id.tool_subtitle);
        ivRight = findViewById(R.id.ivRight);
        toolLine = findViewById(R.id.tool_line);
        tvShopName = findViewById(R.id.tvShopName);
        clMenu = findViewById(R.id.clMenu);
        flJoin = findViewById(R.id.flJoin);
    }

    @Override
    protected void initData() {
        super.initData();
        setToolBar("拼单详情");
        // The same app id string is used both to create the handle and to register it with WeChat.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Must exist before onResume, because refreshData calls into it with no null check.
        playPresenter = new PlayPresenter(this, mLifecycle, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so the page also reflects changes made by the
        // pay or order pages opened from here.
        refreshData();
    }

    private void refreshData() {
        playPresenter.sceneDetailInfo(id, (bean) -> {
            upateSceneDetailView(bean);
        });
    }

    /**
     * Rebuilds both dynamic areas from scratch on each call, since refreshData may run many times
     * for one screen.
     */
    private void upateSceneDetailView(HomePlayBean.PlayVipActBean sceneDetailBean) {
        // The shop name is the only value written into views found in initView; everything else
        // comes from the two views built below.
        setText(R.id.tvShopName, sceneDetailBean.shopInfo.shortShop);
        //菜单详情
        clMenu.removeAllViews();
        MenuSelectLayout menuSelectLayout = new MenuSelectLayout(ScenePinDetailActivity.this);
        menuSelectLayout.upMenudateData(sceneDetailBean.comboInfo, false);
        menuSelectLayout.setListener(new MenuSelectLayout.MenuSelectLayoutListener() {
            @Override
            public void onJumpToDetail() {
                MenuDetailActivity.toActivity(ScenePinDetailActivity.this, sceneDetailBean.comboInfo.id);
            }

            @Override
            public void onChangeType() {

            }
        });
        // Hides the type switcher, which is why onChangeType above does nothing.
        menuSelectLayout.setTypeViewVisiable(View.GONE);
        clMenu.addView(menuSelectLayout);
        //中间区域
        flJoin.removeAllViews();
        sceneDetailCustomView = new SceneDetailCustomView(this);
        sceneDetailCustomView.setSceneCustomViewListener(new SceneDetailCustomView.SceneCustomViewListener() {
            @Override
            public void onFinish() {
                // The custom view reports onFinish when its state ends, and the page reloads to
                // show the new state from the server.
                refreshData();

            }

            @Override
            public void onClickOne(int type, long currentTime) {
                switch (type) {
                    case 11://确认成团
                        // A value of -1 means the view has no newer remaining time. Any other
                        // value overwrites countDown so the dialog shows the time the view is
                        // showing right now, not the value loaded earlier.
                        if (currentTime != -1) {
                            sceneDetailBean.share.countDown = currentTime;
                        }
                        // Type 1 is the confirm path; the two other confirmScene calls in
                        // onClickTwo pass 0.
                        confirmScene(sceneDetailBean, 1);
                        break;
                    case 10://查看订单
                        PinPlayOrderDetailActivity.toActivity(ScenePinDetailActivity.this, sceneDetailBean.order.id);
                        break;
                }
            }

            @Override
            public void onClickTwo(int type, long currentTime) {
                switch (type) {
                    case 23://我也要一起玩
                        confirmScene(sceneDetailBean, 0);
                        break;
                    case 22://联系商家
                        ShopInfoActivity.toActivity(ScenePinDetailActivity.this, sceneDetailBean.shopInfo.id);
                        break;
                    case 20://邀请好友一起
                        if (currentTime != -1) {
                            sceneDetailBean.share.countDown = currentTime;
                        }
                        showShareSceneDialog(sceneDetailBean);
                        break;
                    case 21://我也来拼一单
                        // Status 2 shows the message dialog whose right button sends the user to
                        // the shop to start a new group play instead of joining this one.
                        if (sceneDetailBean.comboInfo.comboStatus == 2) {
                            showCommonDialog("",
                                    "活动中的套餐都卖光啦，去选择其他套餐发起拼玩活动吧~",
                                    "稍后再去",
                                    "发起新的拼玩",
                                    new ICommonListener() {
                                        @Override
                                        public void onLeftClick() {
                                            refreshData();
                                        }

                                        @Override
                                        public void onRightClick() {
                                            ShopInfoActivity.toActivity(ScenePinDetailActivity.this, sceneDetailBean.shopInfo.id);
                                        }
                                    });
                        } else {
                            confirmScene(sceneDetailBean, 0);
                        }
                        break;
                }
            }
        });
        // Scales countDown by 1000 before the view reads it; for example, 90 becomes 90000. The
        // click handlers above may later replace it with the view's own current value.
        sceneDetailBean.share.countDown = sceneDetailBean.share.countDown * 1000;
        sceneDetailCustomView.updateSceneDetailView(sceneDetailBean);
        flJoin.addView(sceneDetailCustomView);
        // All three conditions are needed: the caller came from payment, the group is not yet
        // full, and the invite has not been shown in this instance.
        if ("pay".equals(from) && !sceneDetailBean.isFull && !showSharePay) {
            //支付后未拼满，弹出一次邀请
            showSharePay = true;
            showShareSceneDialog(sceneDetailBean);
        }
    }

    /**
     * Type is passed to the server and to the dialog. The confirm dialog then reports a type back,
     * and that reported type decides between create (0) and join.
     */
    private void confirmScene(HomePlayBean.PlayVipActBean sceneDetailBean, int type) {
        playPresenter.sceneConfirm(type, sceneDetailBean.comboInfo.id, sceneDetailBean.vipAct.id, (bean) -> {
            showConfirmScenePinDialog(sceneDetailBean, bean, type);
        });
    }

    private void showConfirmScenePinDialog(HomePlayBean.PlayVipActBean sceneDetailBean, SceneConfirmBean bean, int type) {
        confirmScenePinDialog = ConfirmScenePinDialog.newInstance(type, bean);
        confirmScenePinDialog.setConfirmScenePinDialogListener(new ConfirmScenePinDialog.ConfirmScenePinDialogListener() {
            @Override
            public void onConfrim(int type, String remark, CouponsBean couponsBean) {
                // Uses the type reported by the dialog, which hides the outer parameter of the
                // same name.
                if (type == 0) {
                    createScene(sceneDetailBean, remark, couponsBean);
                } else {
                    joinScene(sceneDetailBean, couponsBean);
                }
            }
        });
        confirmScenePinDialog.show(getSupportFragmentManager());
    }

    private void createScene(HomePlayBean.PlayVipActBean sceneDetailBean, String remark, CouponsBean couponsBean) {
        playPresenter.sceneCreate(sceneDetailBean.comboInfo.id, remark, couponsBean, new IPlayListener.IPlaySceneCreate() {
            @Override
            public void onSuccess(SceneCreateBean bean) {
                // The null check covers the case where no confirm dialog was ever created.
                if (confirmScenePinDialog != null) {
                    confirmScenePinDialog.dismiss();
                }
                // A payFlag of 0 needs no payment, so the new activity's page opens straight away.
                // Any other value goes to the payment flow.
                if (bean.payFlag == 0) {
                    ScenePinDetailActivity.toActivity(ScenePinDetailActivity.this, bean.actId);
                } else {
                    //取支付
                    int amount = Integer.parseInt(sceneDetailBean.comboInfo.pinPrice);
                    if (couponsBean != null) {
                        amount = amount - couponsBean.discountAmount;
                    }
                    PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance(sceneDetailBean.shopInfo.id);
                    // amount is reassigned above, so it is not effectively final and the lambda
                    // below cannot capture it. This final copy is captured instead.
                    int mountIn = amount;
                    payPlatSelectDialog.setListener((platform) -> {
                        // The arguments 5, 4 and true are fixed for every group-play payment built
                        // here. Only the platform picked in the dialog varies between calls.
                        PayEty payEty = PayEtyUtil.createPlay(platform, 5, 4, bean.actId, bean.orderId, mountIn, sceneDetailBean.shopInfo.id, true);
                        NJPayActivity.start(ScenePinDetailActivity.this, payEty);
                    });
                    payPlatSelectDialog.show(getSupportFragmentManager());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Shows the server's failure message with the same two choices as the sold-out
                // case. Both buttons first close the confirm dialog that is still open.
                showCommonDialog("",
                        msg,
                        "稍后再去",
                        "发起新的拼玩",
                        new ICommonListener() {
                            @Override
                            public void onLeftClick() {
                                if (confirmScenePinDialog != null) {
                                    confirmScenePinDialog.dismiss();
                                }
                                refreshData();
                            }

                            @Override
                            public void onRightClick() {
                                if (confirmScenePinDialog != null) {
                                    confirmScenePinDialog.dismiss();
                                }
                                ShopInfoActivity.toActivity(ScenePinDetailActivity.this, sceneDetailBean.shopInfo.id);
                            }
                        });
            }
        });
    }


    /**
     * Joins the existing activity by its vipAct id rather than the combo id. Success is handled
     * exactly as in createScene, including the price-minus-coupon amount.
     */
    private void joinScene(HomePlayBean.PlayVipActBean sceneDetailBean, CouponsBean couponsBean) {
        playPresenter.sceneJoin(sceneDetailBean.vipAct.id, couponsBean, new IPlayListener.IPlaySceneCreate() {
            @Override
            public void onSuccess(SceneCreateBean bean) {
                if (confirmScenePinDialog != null) {
                    confirmScenePinDialog.dismiss();
                }
                if (bean.payFlag == 0) {
                    ScenePinDetailActivity.toActivity(ScenePinDetailActivity.this, bean.actId);
                } else {
                    //取支付
                    int amount = Integer.parseInt(sceneDetailBean.comboInfo.pinPrice);
                    if (couponsBean != null) {
                        amount = amount - couponsBean.discountAmount;
                    }
                    PayPlatSelectDialog payPlatSelectDialog = PayPlatSelectDialog.newInstance(sceneDetailBean.shopInfo.id);
                    int mountIn = amount;
                    payPlatSelectDialog.setListener((platform) -> {
                        PayEty payEty = PayEtyUtil.createPlay(platform, 5, 4, bean.actId, bean.orderId, mountIn, sceneDetailBean.shopInfo.id, true);
                        NJPayActivity.start(ScenePinDetailActivity.this, payEty);
                    });
                    payPlatSelectDialog.show(getSupportFragmentManager());
                }

            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * The dialog gets the whole bean, including a countDown that may have just been replaced with
     * the custom view's current value.
     */
    private void showShareSceneDialog(HomePlayBean.PlayVipActBean sceneDetailBean) {
        InviteSceneDialog flashSceneDialog = InviteSceneDialog.newInstance(sceneDetailBean);
        flashSceneDialog.setInviteSceneDialogListener(new InviteSceneDialog.InviteSceneDialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {
                // When the invite dialog's own finish event fires, it closes itself and the page
                // reloads from the server.
                flashSceneDialog.dismiss();
                refreshData();
            }

            @Override
            public void onShare() {
            }
        });
        flashSceneDialog.show(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_detail;
    }

    @Override
    public void onRemoteDataCallBack(int type, Object result) {

    }
}
