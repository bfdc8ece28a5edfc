/*
 * Bottom action bar with three buttons: share, start a group order and buy alone. setData fills
 * the button texts with converted amounts and shows or hides a covering overlay from the status.
 * It also wires the buttons so each click reports a type code to the listener: 0 share, 1 start
 * group, 2 buy alone. isVipGroupLeader separately controls whether the share button is shown.
 */
package com.belbeto.member.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.MoneyConverUtil;

public class PinBottomView extends LinearLayout {

    private View view;
    private TextView mTvShareEarn, mTvStartPin, mTvOnlyBuy;
    private View viewMantle;
    private int mIsVipGroup;//1团长 0非团长

    private PinBottomViewListener pinBottomViewListener;

    public void setPinBottomViewListener(PinBottomViewListener pinBottomViewListener) {
        this.pinBottomViewListener = pinBottomViewListener;
    }

    public PinBottomView(Context context) {
        this(context, null);
    }

    public PinBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pin_bottom, this);
        viewMantle = findViewById(R.id.viewMantle);
        mTvShareEarn = findViewById(R.id.tvShareEarn);
        mTvStartPin = findViewById(R.id.tvStartPin);
        mTvOnlyBuy = findViewById(R.id.tvOnlyBuy);
    }

    public void isVipGroupLeader(int isVipGroup) {
        mIsVipGroup = isVipGroup;
        // The share button shows only for a logged-in user with value 1. INVISIBLE keeps its
        // space, so the other buttons don't shift.
        if (CacheHelp.instance().isLogin() && mIsVipGroup == 1) {
            mTvShareEarn.setVisibility(View.VISIBLE);
        } else {
            mTvShareEarn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param moneyShare    分享赚
     * @param moneyOnlyBuy  单独购买
     * @param moneyStartPin 拼单购买
     * @param status        拼团状态，-1或0时显示蒙层
     */
    public void setData(int moneyShare, int moneyOnlyBuy, int moneyStartPin, int status) {
        // An amount of zero or less drops the earning figure and shows the plain share label.
        if (moneyShare <= 0) {
            mTvShareEarn.setText("分享商品");
        }else{
            mTvShareEarn.setText("分享赚\n" + MoneyConverUtil.converUnit(moneyShare));
        }

        mTvOnlyBuy.setText("单独购买\n" + MoneyConverUtil.converUnit(moneyOnlyBuy));
        mTvStartPin.setText("发起拼单\n" + MoneyConverUtil.converUnit(moneyStartPin));
        //状态为-1或0时用蒙层盖住
        if (status == -1 || status == 0) {
            viewMantle.setVisibility(View.VISIBLE);
        } else {
            viewMantle.setVisibility(View.GONE);
        }

        //拦截蒙层的点击
        viewMantle.setOnClickListener(v -> {
        });

        // Click handlers are attached only here, so the buttons report nothing until setData has
        // run. Clicks pass through AppUtils.preventRepeatedClick before reaching onClickType. The
        // empty overlay listener above makes the overlay consume taps instead of passing them to
        // these buttons.
        AppUtils.preventRepeatedClick(mTvShareEarn, v -> onClickType(0));
        AppUtils.preventRepeatedClick(mTvStartPin, v -> onClickType(1));
        AppUtils.preventRepeatedClick(mTvOnlyBuy, v -> onClickType(2));
    }

    private void onClickType(int type) {//点击按钮回调type 0分享赚 1发起拼团 2单独购买
        // Clicks are dropped when no listener is set.
        if (pinBottomViewListener != null) {
            pinBottomViewListener.onClickType(type);
        }
    }

    public interface PinBottomViewListener {
        void onClickType(int type);
    }

}
