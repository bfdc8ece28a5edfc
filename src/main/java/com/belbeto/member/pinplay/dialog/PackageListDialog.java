/*
 * Shows a bottom sheet listing the combo entries of an activity detail bean and lets the user pick
 * one, open its detail, cancel, or start. newInstance stores the bean in the arguments, and
 * bindView reads it back under the same key. bindView then builds the list, wires the clicks, and
 * sets the confirm button from the bean's actStatus. Row and detail taps dismiss only when a
 * listener is set, while the two buttons dismiss even without one.
 */
package com.belbeto.member.pinplay.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.adapter.MenuAdapter;
import com.belbeto.member.pinplay.bean.ActDetionInfoBean;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

public class PackageListDialog extends BaseDialog implements View.OnClickListener {

    private ActDetionInfoBean actDetionInfoBean;

    private NoDoubleClickImageView mBtnCancel;
    private RecyclerView mRecycleView;
    private MenuAdapter adapter;
    private NoDoubleClickTextView mBtnSure;

    private NoDoubleClickTextView mTvTitle;

    private PackageListDialogListener mPackageListDialogListener;

    public void setPackageListDialogListener(PackageListDialogListener mPackageListDialogListener) {
        this.mPackageListDialogListener = mPackageListDialogListener;
    }

    public static PackageListDialog newInstance(ActDetionInfoBean bean) {
        Bundle bundle = new Bundle();
        // This key must match the one bindView reads; otherwise actDetionInfoBean comes back null
        // and the later comboList access fails.
        bundle.putSerializable("actDetionInfoBean", bean);
        PackageListDialog dialog = new PackageListDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pack_list;
    }

    @Override
    public void bindView(View view) {
        Bundle bundle = getArguments();
        actDetionInfoBean = (ActDetionInfoBean) bundle.getSerializable("actDetionInfoBean");
        mTvTitle = view.findViewById(R.id.tvTitle);
        mBtnCancel = view.findViewById(R.id.btn_cancel);
        mRecycleView = view.findViewById(R.id.recycleView);
        mBtnSure = view.findViewById(R.id.btn_sure);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MenuAdapter(R.layout.item_menu, 20);
        mRecycleView.setAdapter(adapter);
        adapter.setLoadMoreData2(actDetionInfoBean.comboList, false, adapter.getPageSize());
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        // Registering tvDetail is what sends taps on that view to the child click listener below
        // instead of the row's item click.
        adapter.addChildClickViewIds(R.id.tvDetail);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With no listener the tap does nothing at all, not even dismiss; with one, the
                // dialog closes before the chosen MenuBean is handed over.
                if (mPackageListDialogListener != null) {
                    dismiss();
                    MenuBean menuBean = (MenuBean) adapter.getItem(position);
                    mPackageListDialogListener.onClickItem(menuBean);
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (mPackageListDialogListener != null) {
                    dismiss();
                    // The cast relies on comboList holding MenuBean entries, the same as in the
                    // row click above.
                    MenuBean menuBean = (MenuBean) adapter.getItem(position);
                    mPackageListDialogListener.onClickChildDetailItem(menuBean);
                }
            }
        });
        // A status of 3 gets the 活动已结束 label and a disabled button, so btn_sure cannot be clicked;
        // any other status gets 发起拼玩 and re-enables it.
        if (actDetionInfoBean.actStatus == 3) {
            mBtnSure.setText("活动已结束");
            mBtnSure.setEnabled(false);
        } else {
            mBtnSure.setText("发起拼玩");
            mBtnSure.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the switch, so any click routed here closes the dialog. The boolean
        // tells the listener which button was pressed: true for btn_sure and false for btn_cancel.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (mPackageListDialogListener != null) {
                    mPackageListDialogListener.onClickBtn(false);
                }
                break;
            case R.id.btn_sure:
                if (mPackageListDialogListener != null) {
                    mPackageListDialogListener.onClickBtn(true);
                }
                break;
        }
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Both cancel hooks return false, which leaves the buttons and list taps as the ways this
     * class closes the dialog.
     */
    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface PackageListDialogListener {
        void onClickBtn(boolean isSure);

        void onClickItem(MenuBean menuBean);

        void onClickChildDetailItem(MenuBean menuBean);
    }
}
