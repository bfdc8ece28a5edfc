/*
 * Shows the screen after a successful payment and then runs a free-order lottery across the shops
 * in the order. initView reads the intent extras collected in getData and fills the hint text. For
 * orders other than type 3 it also asks the presenter for order share coupons. The type 214
 * callback either shows a coupon dialog or goes straight to multiShopLottery, which loads one
 * lottery entry per shop. Each draw takes the head of that list, sends it through the presenter
 * and answers with a success or fail dialog whose buttons draw again, share to WeChat or open a
 * cancel confirmation. Share results arrive on a LiveEventBus channel and are acted on in the next
 * onResume.
 */
package com.belbeto.member.cart;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.MainActivity;
import com.belbeto.member.base.StatusBarAct;
import com.belbeto.member.cart.bean.MultiShopLotteryBean;
import com.belbeto.member.cart.contract.PayResultContract;
import com.belbeto.member.cart.module.DrawLotteryDto;
import com.belbeto.member.cart.module.DrawLotteryInfo;
import com.belbeto.member.coupon.OrderShareCouponDialog;
import com.belbeto.member.coupon.entity.OrderShareCouponBean;
import com.belbeto.member.dialog.FreeCancelCheckDialog;
import com.belbeto.member.dialog.FreeGuideDialog;
import com.belbeto.member.dialog.FreeResultFailDialog;
import com.belbeto.member.dialog.FreeResultSuccessDialog;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ImageUtils;
import com.belbeto.member.userinfo.UserInfoHelp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 描述：支付成功
 */
public class ActPayResults extends StatusBarAct implements PayResultContract {

    /**
     * Created in initView; its results come back through the PayResultContract callbacks at the
     * bottom of this class and through lambdas.
     */
    private PayResultPresent mPresenter;
    private int orderType;
    private String time;
    private String orderId;
    /**
     * Type codes for showCancelCheckDialog: 0 reopens the guide dialog, 1 returns to the success
     * dialog, and any other value returns to the fail dialog.
     */
    private final int PAY_SUCESS_CANCEL = 0;
    private final int LOTTERY_SUCESS_CANCEL = 1;
    private final int LOTTERY_FAIL_CANCEL = 2;

    /**
     * Remaining shop lotteries, assigned only in multiShopLottery; it stays null until that
     * callback returns, and the dialogs read its size as the count still left.
     */
    private List<MultiShopLotteryBean> list;


    // 免单操作   -- s  --
    private boolean isShareLottery;
    /**
     * Entry most recently removed from list by onDrawLottery; resolveShareBack and
     * onRemoteGetLotteryIdSuccess reuse it to queue the same shop again.
     */
    private MultiShopLotteryBean removeItem;
    /**
     * Set by the share event-bus observer and consumed once in onResume.
     */
    private boolean isShareBack = false;
    private boolean isOrderShareBack = false;
    private boolean unShareLotteried = true; // 没有分享后的抽奖
    /**
     * Starts at the number of shops when the list loads and drops by one for each losing draw, so
     * with 2 shops and two losses it reaches 0, the only value at which onResume re-queues a shop.
     */
    private int failSize = -1; // 分享成功后免单数量
    private IWXAPI wxApi;

    // 免单操作   -- e  --

    @Override
    protected void getData(Bundle bundle) {
        // Missing extras leave orderType at 0 and the strings null; a null orderId makes initView
        // skip everything after the title.
        Intent intent = getIntent();
        if (intent != null) {
            orderType = intent.getIntExtra("type", 0);
            time = intent.getStringExtra("time");
            orderId = intent.getStringExtra("OrderId");
        }
    }

    @Override
    protected void initView(Bundle view) {
        super.initView(view);

        setText(R.id.tool_title, "支付成功");
        mPresenter = new PayResultPresent(this, mLifecycle, this);
        // Without an order id no coupon request, WeChat registration or event-bus observer is set
        // up, so the lottery flow never starts.
        if (!TextUtils.isEmpty(orderId)) {
            if (orderType == 3) {
                setText(R.id.btn_order, "查看核销码");
                setText(R.id.tv_hint, "请到店核销消费\n" + time);
            } else {
                // time is optional; without it the hint keeps only its first line.
                if (TextUtils.isEmpty(time)) {
                    setText(R.id.tv_hint, "商家正在为您备货，请耐心等待");
                } else {
                    setText(R.id.tv_hint, "商家正在为您备货，请耐心等待\n预计" + time);
                }
                // Only this branch starts the coupon request, whose callback leads into the
                // lottery, so type 3 orders never reach the lottery from here.
                mPresenter.getOrderShareCoupons(orderId);
            }
            // wxApi must exist before shareToWechat runs, since that method uses it unchecked.
            regToWx();
            initEventBus();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_pay_results;
    }

    /**
     * 查看订单
     */
    public void toMyOrder(View view) {
        // Each navigation method passes a "key" extra telling MainActivity which tab to show, then
        // finishes this screen so it is not left on the back stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key", "order");
        startActivity(intent);
        finish();
    }


    /**
     * 查看优惠券
     */
    public void toMyCoupons() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key", "coupon");
        startActivity(intent);
        finish();
    }

    /**
     * 去逛逛
     */
    public void toFrgHome(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("key", "home");
        startActivity(intent);
        finish();
    }


    /**
     * 显示免单对话框
     */
    private void showFreeDialog() {
        // The guide dialog is given the number of shops still waiting to be drawn.
        FreeGuideDialog dialog = FreeGuideDialog.newInstance("", list.size());
        dialog.setListener(new FreeGuideDialog.OnFreeGuideClickistener() {
            @Override
            public void onCancel() {
                showCancelCheckDialog(0, null);
            }

            @Override
            public void onDraw() {
                // 如果分享过且没有抽奖过
                if (isShareLottery && unShareLotteried) {
                    unShareLotteried = false;
                }
                onDrawLottery();
            }
        });
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(dialog, "tag");
        // Allowing state loss lets the dialog be added even when a network callback arrives after
        // the activity state was saved.
        beginTransaction.commitAllowingStateLoss();
    }

    // -- s --  免单操作

    /**
     * 放弃免单的确认对话框
     */
    private void showCancelCheckDialog(int type, DrawLotteryInfo result) {
        FreeCancelCheckDialog dialog = FreeCancelCheckDialog.newInstance("");
        dialog.setListener(new FreeCancelCheckDialog.OnFreeCancelCheckListener() {
            @Override
            public void onContinueDraw() {
                // The type recorded when the confirmation opened decides which dialog the user
                // returns to; result is passed through for types 1 and 2.
                if (type == 0) {
                    showFreeDialog();
                } else if (LOTTERY_SUCESS_CANCEL == type) {
                    showDrawSuccessResultDialog(result);
                } else {
                    showDrawrFailResultDialog(result);
                }
            }

            @Override
            public void onCancelFree() {

            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * 显示未抽到免单的结果
     */
    private void showDrawrFailResultDialog(DrawLotteryInfo result) {
        // The fail dialog gets whether a share retry is already in play, the number of shops left
        // and the current failSize.
        FreeResultFailDialog showFailResultDialog = FreeResultFailDialog.newInstance(isShareLottery, list.size(), failSize);
        showFailResultDialog.setListener(new FreeResultFailDialog.OnFreeCancelCheckListener() {
            @Override
            public void onShare() {
                // Before any post-share draw the dialog closes on share; afterwards it stays open
                // while WeChat is shown.
                if (unShareLotteried) {
                    showFailResultDialog.dismiss();
                }
                shareToWechat(result.getRedPacketPrice());
            }

            @Override
            public void onAbandonFree() {
                showCancelCheckDialog(LOTTERY_FAIL_CANCEL, result);
            }

            @Override
            public void onContinueLottery() {
                if (isShareLottery && unShareLotteried) {
                    unShareLotteried = false;
                }
                onDrawLottery();
            }
        });
        showFailResultDialog.show(getSupportFragmentManager());
    }

    /**
     * 显示抽到免单的结果
     */
    private void showDrawSuccessResultDialog(DrawLotteryInfo result) {
        // The success dialog receives the won amount from the draw result and the number of shops
        // left.
        FreeResultSuccessDialog showFailResultDialog = FreeResultSuccessDialog.newInstance(result.getRedPacketPrice(), list.size());
        showFailResultDialog.setListener(new FreeResultSuccessDialog.OnFreeResultSuccessListener() {
            @Override
            public void onAbandon() {
                // Giving up after a win sends the user to the coupon list and finishes this
                // screen.
                toMyCoupons();
            }

            @Override
            public void onShare() {
                if (unShareLotteried) {
                    showFailResultDialog.dismiss();
                }
                shareToWechat(result.getRedPacketPrice());
            }

            @Override
            public void onContinueLottery() {
                if (isShareLottery && unShareLotteried) {
                    unShareLotteried = false;
                }
                onDrawLottery();
            }
        });
        showFailResultDialog.show(getSupportFragmentManager());
    }


    /**
     * 取出下一个门店的免单进行抽奖
     */
    private void onDrawLottery() {
        // With no shops left a draw request does nothing and the current dialog stays as it is.
        if (list.size() == 0) {
            return;
        }
        // Removing the head shrinks list, so with 3 shops the next dialog reports 2 remaining.
        removeItem = list.remove(0);
        DrawLotteryDto dto = new DrawLotteryDto();
        dto.setActId(removeItem.actId);
        dto.setLotteryID(removeItem.lotteryId);
        dto.setShopId(removeItem.shopId);
        dto.setSourceOrderId(removeItem.orderId);
        // The outcome returns through onRemoteDrawLotteryInfoSuccess.
        mPresenter.drawLottery(dto);
    }

    /**
     * 注册到微信
     */
    private void regToWx() {
        // The same app id is used to create the API object and to register it, and both steps must
        // happen before sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }


    /**
     * 分享给微信
     */
    private void shareToWechat(int price) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = CacheHelp.WECHAT_MINI_PROGRAM_NAME_VIP;     // 小程序原始id
        miniProgramObj.path = "pages/home/index";                            // 小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // A price of 0 gives a plain invitation title; any other price is formatted by
        // BigDecimalUtil.showPrice into the title.
        if (price == 0) {
            msg.title = UserInfoHelp.instance().get().getUsername() + "邀请您一起拿免单！";                    // 小程序消息title
        } else {
            msg.title = UserInfoHelp.instance().get().getUsername() + "，领了" + BigDecimalUtil.getInstance().showPrice(price) + "元免单并邀请您一起拿免单！";
        }
        // The cover bitmap is compressed to at most 122 * 1000 = 122000 bytes, keeping it under
        // the 128k cap noted at the end of this line.
        msg.thumbData = ImageUtils.compressByQualityUnlimit(BitmapFactory.decodeResource(this.getResources(), R.drawable.img_lottery_share_logo), 122 * 1000, true);  // 小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
        wxApi.sendReq(req);
    }


    /**
     * 注册eventbus接口
     */
    private void initEventBus() {
        // The observer is bound to this activity's lifecycle; the payload is ignored and any post
        // only sets the share flags.
        LiveEventBus.get("share:result", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String entity) {
                isShareBack = true;
                isOrderShareBack = true;
            }
        });
    }

    /**
     * 处理点击分享后的回调
     */
    private void resolveShareBack() {
        // If nothing has been drawn yet there is no shop to queue again.
        if (null == removeItem) {
            return;
        }
        // Only one retry is allowed, before any post-share draw has happened.
        if (!unShareLotteried) {
            return;
        }
        // Requests a new lottery for the same shop with the argument 2; the reply arrives in
        // onRemoteGetLotteryIdSuccess. isShareLottery is set right away, before that reply.
        mPresenter.getActivityLottery(removeItem.shopId, removeItem.actId, 2, removeItem.lotteryId);
        isShareLottery = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so a later resume with no new share does nothing.
        if (isShareBack) {
            isShareBack = false;
            // 分享返回后的处理
            if (failSize == 0) {
                resolveShareBack();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    // -- e --  免单操作


    @Override
    public void onRemoteDataCallBack(int type, Object entity) {
        // 214 is the only callback type handled; a null entity means no share coupon, so the
        // lottery starts directly.
        if (type == 214) {
            if (entity == null) {
                multiShopLottery();
            } else {
                OrderShareCouponBean bean = (OrderShareCouponBean) entity;
                // The dialog needs the order id, which the bean from the server is given here
                // before it is shown.
                bean.setOrderId(orderId);
                OrderShareCouponDialog dialog = OrderShareCouponDialog.newInstance(bean);
                dialog.addOnClickListener(view -> {
                    dialog.dismissAllowingStateLoss();
                    // The close button moves on to the lottery; any other click claims the share
                    // coupons instead and does not start the lottery here.
                    if (view.getId() == R.id.btn_close) {
                        multiShopLottery();
                    } else {
                        mPresenter.orderShareCoupons(bean.getCouponShareRecordId());
                    }
                });
                dialog.showAllowingStateLoss(getSupportFragmentManager());
            }
        }
    }

    private void multiShopLottery() {
        // A null entity or an empty list ends the flow without showing any dialog.
        mPresenter.multiShopLottery(orderId, (type, entity) -> {
            if (null == entity) {
                return;
            }
            list = ((List<MultiShopLotteryBean>) entity);
            if (null != list && list.size() != 0) {
                // failSize starts at the number of shops, for example 3 for a three-shop order.
                failSize = list.size();
                showFreeDialog();
            }
        });
    }


    ///////////////////////////////////  回调函数  ///////////////////////////////////

    @Override
    public void onRemoteDrawLotteryInfoSuccess(DrawLotteryInfo entity) {
        if (null == entity) {
            return;
        }
        // A win shows the success dialog; a loss lowers failSize before the fail dialog is shown.
        if (entity.isLottery()) {
            showDrawSuccessResultDialog(entity);
        } else {
            failSize--;
            showDrawrFailResultDialog(entity);
        }
    }

    @Override
    public void onRemoteGetLotteryIdSuccess(String lotteryId, String acId) {
        if (null == removeItem) {
            return;
        }
        // The retried shop gets the newly issued ids and goes to the end of list, then the guide
        // dialog reopens so it can be drawn again.
        removeItem.actId = acId;
        removeItem.lotteryId = lotteryId;
        list.add(removeItem);
        showFreeDialog();
    }
}
