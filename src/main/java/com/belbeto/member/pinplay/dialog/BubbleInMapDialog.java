/*
 * Lets the user pick a bubble status from a three-column grid built from the type list passed in,
 * with one extra item appended at the end for entering a custom status. Choices leave through
 * DialogListener. Confirm hands back the adapter's selected bean, tapping the custom item calls
 * onInputCustom, and the close icon calls onClose, and each of these also dismisses the dialog.
 * The list is passed in the arguments as a Serializable, so getInstance needs a List
 * implementation that can be cast to Serializable.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbeto.member.R;
import com.belbeto.member.adapter.BubbleInMapAdapter;
import com.belbeto.member.base.decoration.GridSpaceItemDecoration;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 泡泡，状态选择dialog
 */
public class BubbleInMapDialog extends BaseDialog implements View.OnClickListener {
    private NoDoubleClickTextView tvConfirm;
    private RadioGroup rgSort;
    private ImageView ivClose;
    private BubbleInMapAdapter mAdapter;
    private DialogListener mDialogListener;

    /**
     * Returns this, so it can be chained after getInstance before the dialog is shown.
     */
    public BubbleInMapDialog setDialogListener(DialogListener dialogListener) {
        mDialogListener = dialogListener;
        return this;
    }


    public static BubbleInMapDialog getInstance(List<PlayTypeBean> typeBeans) {
        BubbleInMapDialog dialog = new BubbleInMapDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeBean", (Serializable) typeBeans);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bubble_in_map;
    }



    @Override
    public void bindView(View view) {
        initView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                // Dismiss is requested before the listener hears onClose.
                if (mDialogListener != null) {
                    mDialogListener.onClose();
                }
                break;
            case R.id.tvConfirm:
                // With no listener set, confirm does nothing at all, not even the "please choose a
                // status" toast.
                if (mDialogListener != null) {
                    // A position of -1 means nothing is selected; the toast asks the user to
                    // choose and the dialog stays open.
                    if (mAdapter.getSelectPosition() == -1) {
                        CustomToast.show(getContext(), "请选择状态", 2);
                    } else {
                        mDialogListener.onConfirm(mAdapter.getSelectBean());
                        dismiss();
                    }
                }

                break;
        }
    }

    private void initView(View view) {
        List<PlayTypeBean> typeBean = (List<PlayTypeBean>) getArguments().getSerializable("typeBean");
        tvConfirm = view.findViewById(R.id.tvConfirm);
        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Three columns, matching the GridLayoutManager span above, with 10dp gaps converted to
        // pixels for the current screen.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtils.dp2px(mContext, 10), false));
        mAdapter = new BubbleInMapAdapter(10){
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The superclass handler runs first so the adapter updates its own selection
                // before the custom-item check.
                super.onItemClick(adapter, view, position);
                // Item type 1 marks the appended custom entry; tapping it hands control to the
                // listener's custom-input path and closes this dialog.
                if (mAdapter.getData().get(position).getItemType() == 1){
                    mDialogListener.onInputCustom();
                    dismiss();
                }
            }
        };
        // Copies into a new list so that appending the custom item leaves the deserialized
        // argument list untouched; the custom item always ends up after every passed-in type.
        List<PlayTypeBean> typeBeans = new ArrayList<>();
        typeBeans.addAll(typeBean);
        typeBeans.add(new PlayTypeBean(1));
        mAdapter.setNewInstance(typeBeans);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getWidth() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Outside taps close the dialog but the back key does not; neither path calls onClose.
     */
    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    public interface DialogListener {
        void onConfirm(PlayTypeBean selectBean);

        void onInputCustom();

        void onClose();
    }
}
