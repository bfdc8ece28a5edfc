/*
 * A list dialog showing at most ten open group orders. newInstance packs the orders as a
 * Parcelable ArrayList under "list", and bindView reads it back and caps it at ten. initRecyView
 * then attaches a PinListAdapter, adds a footer when the cap is reached, and routes taps on
 * tvGotoPin to the listener with the position and the order. Whenever scrolling settles, the
 * startTime of every visible PinScrolItemView is restarted.
 */
package com.belbeto.member.detail.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belbeto.member.R;
import com.belbeto.member.adapter.PinListAdapter;
import com.belbeto.member.detail.bean.PinMainVOListBean;
import com.belbeto.member.view.CustomDecoration;
import com.belbeto.member.view.PinScrolItemView;
import com.vallevan.baselib.tools.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class PinListDialog extends BaseDialog {
    private TextView mTvTitle;
    private ImageView mIvCLose;
    private RecyclerView mRecycleView;
    private PinListDialogListener pinListDialogListener;
    /**
     * Kept as a field because the scroll listener asks it for the visible positions.
     */
    private LinearLayoutManager linearLayoutManager;

    public PinListDialog() {
    }

    public void setPinListDialogListener(PinListDialogListener pinListDialogListener) {
        this.pinListDialogListener = pinListDialogListener;
    }



    /**
     * The cast requires the caller to pass an ArrayList; any other List implementation throws
     * ClassCastException here.
     */
    public static PinListDialog newInstance(List<PinMainVOListBean> pinList) {
        Bundle args = new Bundle();
        PinListDialog fragment = new PinListDialog();
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) pinList);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void bindView(View v) {
        List<PinMainVOListBean> list = getArguments().getParcelableArrayList("list");
        // Caps the list at ten entries, so 15 orders show only the first 10. subList is a view
        // over the unpacked list.
        if (list != null && list.size() >= 10){
            list = list.subList(0,10);
        }
        initView(v);

        // The list must be non-null, because initRecyView calls size() on it.
        initRecyView(list);
        mIvCLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (pinListDialogListener != null){
                    pinListDialogListener.onClose();
                }
            }
        });



    }

    private void initRecyView(List<PinMainVOListBean> list) {
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(linearLayoutManager);
        PinListAdapter pinListAdapter = new PinListAdapter(R.layout.item_pin_time, list);
        mRecycleView.setAdapter(pinListAdapter);
        mRecycleView.addItemDecoration(new CustomDecoration(getContext(), 1,R.drawable.shape_pure_fffbee, R.color.color_fffbee, 48));
        // Checked after the cap, so the footer appears whenever the original list had 10 or more
        // entries, including exactly 10.
        if (list.size() >= 10){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.footer_pin_recycle_view, mRecycleView, false);
            pinListAdapter.addFooterView(view);
        }

        // The adapter delivers child clicks only for ids registered here.
        pinListAdapter.addChildClickViewIds(R.id.tvGotoPin);
        pinListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.tvGotoPin){
                    dismiss();
                    if (pinListDialogListener != null){
                        // No header view is added, so the adapter position i indexes list
                        // directly. Dismissal happens before the callback.
                        pinListDialogListener.onGoToPin(i, list.get(i));
                    }
                }
            }
        });

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling stops, each position from the first to the last visible one,
                // inclusive, is checked. Views without a pinScrolItemView child are skipped by the
                // null checks.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    for (int i = firstVisibleItemPosition; i < lastVisibleItemPosition + 1; i++) {
                        View view = linearLayoutManager.findViewByPosition(i);
                        if (view != null){
                            PinScrolItemView pinScrolItemView = view.findViewById(R.id.pinScrolItemView);
                            if (pinScrolItemView != null){
                                pinScrolItemView.startTime();
                            }
                        }
                    }
                }
            }
        });
    }


    private void initView(View v) {
        mTvTitle = (TextView) v.findViewById(R.id.tvTitle);
        mIvCLose = (ImageView) v.findViewById(R.id.ivCLose);
        mRecycleView = (RecyclerView) v.findViewById(R.id.recycleView);
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pin_list;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * onClose follows the close icon; onGoToPin follows a tvGotoPin tap, with the position and its
     * order. Both fire after dismiss.
     */
    public interface PinListDialogListener {
        void onClose();
        void onGoToPin(int position, PinMainVOListBean pinVO);
    }
}
