/*
 * Bottom sheet with a switch for the live room's shop mode and a goods-management link that is
 * visible only while the switch is on. The plan id starts from the caller and is replaced by
 * non-null values posted on the "room_plan_id" event bus channel. It is cleared whenever the
 * switch turns off. When the sheet is dismissed, the listener receives the final switch state
 * paired with whatever plan id is held at that moment.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.web.ActWebView;

public class LiveShopSwitchPopup extends BottomPopupView {

    private String anchorId;
    private String shopId;
    private String livePlanId;
    private boolean isShop;
    private SwitchButton switchButton;
    private OnSuccessListener<Pair<Boolean, String>> listener;
    private TextView tvGoodsManage;

    /**
     * Builds the popup with no shadow and destroy-on-dismiss but does not show it, so the caller
     * must call show() on the returned instance.
     */
    public static LiveShopSwitchPopup create(Context context, String shopId, boolean isShop, String livePlanId, String anchorId, OnSuccessListener<Pair<Boolean, String>> listener) {
        return (LiveShopSwitchPopup) new XPopup.Builder(context)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .asCustom(new LiveShopSwitchPopup(context, shopId, isShop, livePlanId, anchorId, listener));
    }

    public LiveShopSwitchPopup(Context context, String shopId, boolean isShop, String livePlanId, String anchorId, OnSuccessListener<Pair<Boolean, String>> listener) {
        super(context);
        this.shopId = shopId;
        this.livePlanId = livePlanId;
        this.anchorId = anchorId;
        this.listener = listener;
        this.isShop = isShop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvGoodsManage = findViewById(R.id.tv_goods_manage);
        switchButton = findViewById(R.id.switch_button);
        // Sets the initial state without firing the change listener, which is attached only
        // afterwards, so the link visibility is applied by hand on the next line.
        switchButton.setCheckedImmediatelyNoEvent(isShop);
        setGoodsManage(switchButton.isChecked());
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setGoodsManage(isChecked);
            }
        });
        tvGoodsManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActWebView.startLivePlan(getContext(), null, shopId, livePlanId, anchorId, false);
            }
        });
        // Observes with this popup as lifecycle owner; null posts are ignored so they cannot clear
        // a plan id that is still held.
        LiveEventBus.get("room_plan_id", String.class).observe(this, livePlanId -> {
            if (livePlanId == null) return;
            this.livePlanId = livePlanId;
        });
    }

    private void setGoodsManage(boolean isChecked) {
        // Turning the switch off drops the plan id, and turning it back on does not restore it.
        // For example, start on with "p1", flip off then on, and dismiss reports (true, null)
        // unless a new event arrived in between.
        if (!isChecked) livePlanId = null;
        tvGoodsManage.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Reports after the base dismissal and reads the switch view here, so it relies on
        // onCreate having bound the views.
        if (listener != null) listener.onSuccess(new Pair<>(switchButton.isChecked(), livePlanId));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_shop_switch;
    }
}
