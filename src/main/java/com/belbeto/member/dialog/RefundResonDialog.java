/*
 * Shows a bottom sheet list of five fixed after-sale refund reasons and returns the tapped one as
 * a string. bindView fills RefundResonAdapter with the reasons. An item tap passes its text to
 * DialogListener.onSelect and dismisses, while the close icon dismisses without any callback.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belbeto.member.R;
import com.belbeto.member.adapter.RefundResonAdapter;
import com.vallevan.baselib.tools.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：
 * 申请售后-填写售后原因弹框
 */
public class RefundResonDialog extends BaseDialog {

    private DialogListener dialogListener;
    private RefundResonAdapter mAdapter;

    public RefundResonDialog setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    /**
     * Takes no arguments; the reasons are built in bindView, not passed in.
     */
    public static RefundResonDialog newInstance() {
        RefundResonDialog dialog = new RefundResonDialog();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        // Closing here reports nothing to the listener; only an item tap produces a callback.
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter = new RefundResonAdapter(10) {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The text comes from the adapter at the tapped position, and the dialog closes
                // even when no listener is set.
                super.onItemClick(adapter, view, position);
                if (dialogListener != null) {
                    dialogListener.onSelect(mAdapter.getItem(position));
                }
                dismiss();
            }
        });
        // The order here is the order shown, and onSelect receives one of these exact strings.
        List<String> datas = new ArrayList<>();
        datas.add("多拍、错拍、不想要");
        datas.add("协商一致退款");
        datas.add("缺货");
        datas.add("发货慢");
        datas.add("其他");
        mAdapter.setNewInstance(datas);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_refund_reason;
    }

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
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    /**
     * The only callback, carrying the text of the tapped reason.
     */
    public interface DialogListener {
        void onSelect(String text);
    }
}
