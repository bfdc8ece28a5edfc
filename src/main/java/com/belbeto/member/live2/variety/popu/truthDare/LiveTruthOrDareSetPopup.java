/*
 * A settings dialog that offers two options, the tv_no choice and the layout_use choice, and
 * returns the pick to the caller. select() keeps isUse and selectText together, marking the chosen
 * views as selected and copying that option's label text. Confirm hands both values to the
 * callback as a Pair and then dismisses, while cancel dismisses without calling back.
 */
package com.belbeto.member.live2.variety.popu.truthDare;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.live2.variety.popu.FitPop;

/**
 * 真心话大冒险设置弹窗
 */
public class LiveTruthOrDareSetPopup extends FitPop implements View.OnClickListener {

    /**
     * Holds the current choice. It starts from the constructor value and afterwards changes only
     * inside select().
     */
    private boolean isUse;
    private PopCallback<Pair<Boolean,String>> popCallback;
    private TextView tvNo;
    private View layoutUse;
    private TextView tvUse;
    /**
     * Holds the label text of the chosen option, read from the view so the callback receives
     * exactly the text that was shown.
     */
    private String selectText;

    public LiveTruthOrDareSetPopup(Context context, boolean isUse, PopCallback<Pair<Boolean,String>> popCallback) {
        super(context);
        this.isUse = isUse;
        this.popCallback = popCallback;
    }

    /**
     * The builder adds a shadow background, destroys the popup on dismiss and moves it up with the
     * keyboard. Each call creates a new popup instance.
     */
    public static void show(Context context, boolean isUse, PopCallback<Pair<Boolean,String>> popCallback) {
        XPopup.Builder builder = new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(true);
        new LiveTruthOrDareSetPopup(context, isUse, popCallback).show(builder);
    }

    @Override
    public void find(View rootView) {
        super.find(rootView);
        tvNo = findViewById(R.id.tv_no);
        layoutUse = findViewById(R.id.layout_use);
        tvUse = findViewById(R.id.tv_use);
        tvNo.setOnClickListener(this);
        layoutUse.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Called last because select() reads the text of tvUse and tvNo, which are only assigned
        // by the lookups above.
        select(isUse);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_live_truth_or_dare_set;
    }

    @Override
    public int getLandscapeLayoutId() {
        // Both orientations use the same layout.
        return R.layout.popup_live_truth_or_dare_set;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                select(false);
                break;
            case R.id.layout_use:
                select(true);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Delivers the pair, e.g. true with the text of tv_use after tapping layout_use.
                popCallback.callback(new Pair<>(isUse, selectText));
                dismiss();
                break;
        }
    }

    private void select(boolean isUse) {
        this.isUse = isUse;
        if (isUse) {
            selectText = tvUse.getText().toString();
            tvNo.setSelected(false);
            layoutUse.setSelected(true);
            tvUse.setSelected(true);
        } else {
            selectText = tvNo.getText().toString();
            tvNo.setSelected(true);
            layoutUse.setSelected(false);
            tvUse.setSelected(false);
        }
    }
}
