/*
 * Shows PK durations in a `PkTimeAdapter` and reports the chosen row index to a `ChooseCallback`
 * on confirm. Cancel and confirm both dismiss. Confirm forwards only when a callback exists and
 * `choosePosition` is not -1, so with no selection nothing is reported.
 */
package com.belbeto.member.live2.variety.popu.pk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.adapter.PkTimeAdapter;
import com.belbeto.member.live2.variety.popu.FitPop;

public class LivePkChooseTimePop extends FitPop implements View.OnClickListener {
    RecyclerView rvCountDown;
    TextView tvConfirm;
    TextView tvCancel;
    ChooseCallback callback;
    PkTimeAdapter adapter;

    public LivePkChooseTimePop(Context context, Lifecycle lifecycle, ChooseCallback callback) {
        super(context, lifecycle);
        this.callback = callback;
    }

    /**
     * Builds a destroy-on-dismiss popup and does not return it, so callers of `show` cannot reach
     * `setCallback`.
     */
    public static void show(Context context, Lifecycle lifecycle, ChooseCallback callback) {
        XPopup.Builder builder = new XPopup.Builder(context).hasShadowBg(true).isDestroyOnDismiss(true);
        new LivePkChooseTimePop(context, lifecycle, callback).show(builder);
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        rvCountDown = findViewById(R.id.rv_time);
        rvCountDown.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PkTimeAdapter();
        rvCountDown.setAdapter(adapter);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Replaces the constructor's callback; null is allowed because `onClick` checks for it.
     */
    public void setCallback(ChooseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (callback != null && adapter.choosePosition != -1) {
                    callback.onChoose(adapter.choosePosition);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public int getPopupHeight() {
        // Fixed 236dp popup height.
        return SizeUtils.dp2px(236);
    }

    @Override
    public int getLandscapeLayoutId() {
        // Landscape reuses the portrait layout.
        return R.layout.pop_pk_choose_time;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_pk_choose_time;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }

    public interface ChooseCallback {
        void onChoose(int position);
    }
}
