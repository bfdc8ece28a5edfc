/*
 * Shows the given list in a RecyclerView and lets the user pick entries through an adapter
 * configured for single or paired mode. Confirm passes the adapter's selected ids to
 * Callback.onChoose and then dismisses. The back button only dismisses. onDismiss forwards to
 * Callback.onDismiss, so after a confirm, onChoose runs before that dismissal is reported.
 */
package com.belbeto.member.live2.room.pop;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.belbeto.member.R;
import com.belbeto.member.live2.room.adapter.LiveAssistanceUpdateAdapter;
import com.belbeto.member.live2.variety.popu.FitPop;

import java.util.List;

public class LiveAssistanceUpdateChoosePop extends FitPop {
    RecyclerView recyclerView;
    List<Object> list;
    Callback callback;
    LiveAssistanceUpdateAdapter adapter;
    boolean isSingle;

    /**
     * Package-private, so only callers in this package can supply it. onChoose receives the ids
     * the adapter reports as selected.
     */
    interface Callback {
        void onChoose(List<Long> list);

        void onDismiss();
    }

    public static void show(Context context, Lifecycle lifecycle, List<Object> list, boolean single, Callback callback) {
        new LiveAssistanceUpdateChoosePop(context, lifecycle, list, single, callback)
                .show(true);
    }

    public LiveAssistanceUpdateChoosePop(Context context, Lifecycle lifecycle, List<Object> list, boolean single, Callback callback) {
        super(context, lifecycle);
        isSingle = single;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void find(View view) {
        super.find(view);
        recyclerView = findViewById(R.id.rv_assistance_choose);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built with the single or paired flag and given the list as passed in; the
        // adapter keeps track of what is selected.
        adapter = new LiveAssistanceUpdateAdapter(isSingle);
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(list);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected ids are read before dismiss, so onChoose runs first; callback must be
                // non-null.
                callback.onChoose(adapter.getSelectId());
                dismiss();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Runs after the base dismissal handling.
        callback.onDismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_live_assistance_choose;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_live_assistance_choose;
    }

    @Override
    public int getPopupHeight() {
        // Fixed height of 524dp, converted to pixels.
        return SizeUtils.dp2px(524);
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }
}
