/*
 * Bottom sheet for entering a fixed amount, either typed into a text field or filled by tapping a
 * preset from a four-column grid of integers. An initial value above 0 is prefilled. Confirm
 * parses the field as a long, passes it to the listener and always closes, while Cancel only
 * closes.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.match.adapter.MatchCommissionFixedAdapter;

import java.util.List;

public class MathCostSetPopup extends BottomPopupView {
    private List<Integer> listFixed;

    private RecyclerView             recyclerView;
    private MatchCommissionFixedAdapter adapter;
    private OnSuccessListener<Long>  listener;
    private EditText                 etFixed;
    private long                     value;

    /**
     * Created lazily so initRecyclerView and the click handler share one adapter.
     */
    public MatchCommissionFixedAdapter getAdapter() {
        if (adapter == null)
            adapter = new MatchCommissionFixedAdapter();
        return adapter;
    }

    public static void show(Context context, long value, List<Integer> listFixed, OnSuccessListener<Long> listener) {
        // The panel moves up over the soft keyboard, but the field is not focused automatically
        // when shown.
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true).moveUpToKeyboard(true).autoFocusEditText(false)
                .asCustom(new MathCostSetPopup(context, value, listFixed, listener))
                .show();
    }

    public MathCostSetPopup(@NonNull Context context, long value, List<Integer> listFixed, OnSuccessListener<Long> listener) {
        super(context);
        this.listener = listener;
        this.listFixed = listFixed;
        this.value = value;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before the prefill below, because it is where etFixed is looked up; without it
        // setText would hit a null field.
        initRecyclerView();

        findViewById(R.id.tv_confirm).setOnClickListener(view -> onClickConfirm());
        findViewById(R.id.tv_cancel).setOnClickListener(view -> onClickCancel());

        // A value of 0 or below leaves the field empty; e.g. with value 0 no text shows, and
        // Confirm with nothing typed reports 0.
        if (value > 0) {
            etFixed.setText(String.valueOf(value));
        }
    }

    private void initRecyclerView() {
        etFixed = findViewById(R.id.et_fixed);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(getAdapter());
        getAdapter().setNewInstance(listFixed);
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap replaces whatever was typed; e.g. preset 200 sets the text "200". The
                // cursor then moves to the end so further typing appends.
                int item = (int) getAdapter().getData().get(position);
                etFixed.setText(String.valueOf(item));
                etFixed.setSelection(etFixed.getText().toString().trim().length());
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_match_cost_set;
    }

    private void onClickConfirm() {
        if (listener != null) {
            long fixed = 0;
            try {
                // The text is parsed untrimmed, so " 12" with a leading space also reports 0, and
                // values beyond the long range fail the same way.
                fixed = Long.parseLong(etFixed.getText().toString());
            } catch (NumberFormatException e) {
                // invalid or empty input is reported as 0
            }
            listener.onSuccess(fixed);
        }
        // Closes even when no listener is set, so Confirm never leaves the popup open.
        dismiss();
    }

    private void onClickCancel() {
        dismiss();
    }
}
