/*
 * Shows a pay prompt that loads the price settings for two fate-bell purchase options as soon as
 * it is created, and sends a purchase request when either option is tapped. Results arrive in
 * onRemoteDataCallBack: code 134 fills the two price labels, code 1000123 opens the recharge
 * dialog, and code 135 shows a toast, passes the result to the BuyCallback and closes the popup.
 */
package com.belbeto.member.game.dialog;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.belbeto.member.R;
import com.belbeto.member.game.module.BizParamBean;
import com.belbeto.member.game.presenter.NearbyPresenter;
import com.belbeto.member.live2.streaming.utils.LiveRechargeUtils;
import com.belbeto.member.network.IPresenterListener;
import com.belbeto.member.tool.AppUtils;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.vallevan.baselib.tools.CustomToast;

import java.util.List;

public class FateBellsPayTipDialog extends CenterPopupView implements IPresenterListener {

    private NearbyPresenter presenter;
    private RLinearLayout tvMonth;
    private RLinearLayout tvToDay;
    private RTextView tvMonthCoin;
    private RTextView tvToDayCoin;
    private BuyCallback buyCallBack;

    public FateBellsPayTipDialog(Context context, BuyCallback callback) {
        super(context);
        buyCallBack = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        presenter = new NearbyPresenter(getContext(), getLifecycle(), this);
        presenter.fateBellSetting();
        tvMonth = findViewById(R.id.tvMonth);
        tvToDay = findViewById(R.id.tvToDay);
        tvMonthCoin = findViewById(R.id.tvMonthCoin);
        tvToDayCoin = findViewById(R.id.tvToDayCoin);
        AppUtils.preventRepeatedClick(findViewById(R.id.img_close), v -> dismiss());
        // tvToDay buys type 11 and tvMonth buys type 12, the same bizType values code 134 uses to
        // pick which price label each setting fills.
        AppUtils.preventRepeatedClick(tvToDay, v -> {
            presenter.buyFateBell(11);
        });
        AppUtils.preventRepeatedClick(tvMonth, v -> {
            presenter.buyFateBell(12);
        });
    }

    /**
     * Unlike the matching popup, only outside touches are disabled here, so back press can still
     * close this one without a result being reported.
     */
    public static void show(Context context,
                            BuyCallback callback) {
        new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true) // 对于只使用一次的弹窗，建议设置这个
                .hasStatusBar(true)
                .hasNavigationBar(true)
                .dismissOnTouchOutside(false)
                .asCustom(new FateBellsPayTipDialog(context, callback))
                .show();
    }

    @Override
    public void onRemoteDataCallBack(int code, Object data) {
        if (code == 134) {
            List<BizParamBean> bizParams = (List<BizParamBean>) data;
            // Entries with a bizType other than 11 or 12 are ignored; if a type repeats, the last
            // entry's value stays on the label.
            for (BizParamBean bizParam : bizParams) {
                if (bizParam.getBizType() == 11) {
                    // Concatenating with "" turns the parameter into text whatever its type.
                    tvToDayCoin.setText("" + bizParam.getBizParam());
                } else if (bizParam.getBizType() == 12) {
                    tvMonthCoin.setText("" + bizParam.getBizParam());
                }
            }
        }
        if (code == 1000123) {
            // The pay popup stays open behind the recharge dialog, so the user can tap an option
            // again after topping up.
            LiveRechargeUtils.showRechargeDialog(getContext());
        }
        if (code == 135) {
            Boolean result = (Boolean) data;
            CustomToast.showToast(getContext(), result ? "支付成功" : "支付失败");
            // The callback gets the result before dismiss, so the caller learns it even though the
            // popup is destroyed on dismiss.
            if (buyCallBack != null) buyCallBack.callback(result);
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_fate_bells_pay_tip;
    }

    /**
     * Receives the boolean that code 135 delivers, true when the purchase went through.
     */
    public interface BuyCallback {
        void callback(boolean buyIsSuccess);
    }
}
