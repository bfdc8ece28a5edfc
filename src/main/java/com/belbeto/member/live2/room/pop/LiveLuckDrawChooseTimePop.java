/*
 * Lets the anchor pick a draw time from a list whose rows and selection are held by
 * CountDownAdapter. Confirm reports the adapter's chosen position plus one to the callback and
 * then closes; cancel only closes.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.CountDownAdapter;
import com.belbeto.member.live2.variety.popu.FitPop;

//主播选择抽奖时间弹框
public class LiveLuckDrawChooseTimePop extends FitPop implements View.OnClickListener {
    public static void show(Context context, Lifecycle lifecycle, ChooseCallback callback) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true);
        LiveLuckDrawChooseTimePop pop = new LiveLuckDrawChooseTimePop(context, lifecycle, callback);
        pop.show(builder);
    }

    TextView tvCancel, tvConfirm;
    ChooseCallback callback;
    RecyclerView rvCountDown;
    CountDownAdapter adapter;

    public LiveLuckDrawChooseTimePop(Context context, Lifecycle lifecycle, ChooseCallback callback) {
        super(context, lifecycle);
        this.callback = callback;
    }

    @Override
    public void find(View contentView) {
        super.find(contentView);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        rvCountDown = findViewById(R.id.rv_time);
        // The adapter is built with no arguments, so the rows it lists and the chosen row are both
        // tracked inside it.
        rvCountDown.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CountDownAdapter();
        rvCountDown.setAdapter(adapter);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

    }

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
                // A choosePosition of -1 means no row was chosen, so the callback is skipped but
                // the popup still closes. The value sent is 1-based: the first row, at position 0,
                // is reported as 1.
                if (callback != null && adapter.choosePosition != -1) {
                    callback.onChoose(adapter.choosePosition + 1);
                }
                dismiss();
                break;
        }

    }

    @Override
    public void onDismiss() {
        super.onDismiss();

    }

    /**
     * A fixed height of 236dp, converted to pixels for the screen's density.
     */
    @Override
    public int getPopupHeight() {
        return SizeUtils.dp2px(236);
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_luck_draw_coose_time;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_luck_draw_coose_time;
    }


    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }

    //选择抽奖时间回调
    public interface ChooseCallback {
        /**
         * Receives the 1-based row number, not the adapter position.
         */
        void onChoose(int time);
    }
}
