/*
 * Shows a bottom dialog with a three-column grid of DictDataBean options and reports the chosen
 * one through DialogListener. newInstance packs the list, an int and a label string into the
 * fragment arguments, and bindView reads them back. The entry whose label equals that string is
 * marked as selected in DaShangAdapter before the data is set. Confirm passes the adapter's
 * selected item to the listener, and close calls onClose and then dismisses. With no listener set,
 * neither button reacts, so even close does not dismiss.
 */
package com.belbeto.member.my.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.adapter.DaShangAdapter;
import com.belbeto.member.base.decoration.GridSpaceItemDecoration;
import com.belbeto.member.my.entity.DictDataBean;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.widget.NoDoubleClickImageView;
import com.vallevan.baselib.widget.NoDoubleClickTextView;

import java.io.Serializable;
import java.util.List;

public class PrivateInfoDialog extends BaseDialog implements View.OnClickListener {
    
    private NoDoubleClickTextView tvConfirm;
    private DialogListener mFliterClassDialogListener;
    private NoDoubleClickImageView ivClose;

    /**
     * Must be called before the user taps a button; onClick returns early while this is null.
     */
    public void setDialogListener(DialogListener mFliterClassDialogListener) {
        this.mFliterClassDialogListener = mFliterClassDialogListener;
    }

    /**
     * The list is cast to Serializable, so its runtime class must implement it (ArrayList does),
     * or the cast throws ClassCastException.
     */
    public static PrivateInfoDialog newInstance(List<DictDataBean> list, int secrest, String kabi) {
        Bundle args = new Bundle();
        args.putSerializable("datas", (Serializable) list);
        args.putInt("scretswitch", secrest);

        args.putString("kbstr", kabi);
        PrivateInfoDialog fragment = new PrivateInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private DaShangAdapter mAdapter;

    @Override
    public void bindView(View view) {
        List<DictDataBean> lists = (List<DictDataBean>) getArguments().getSerializable("datas");
        tvConfirm = view.findViewById(R.id.tvConfirm);
        ivClose  = view.findViewById(R.id.ivClose);

        int scretstith  = getArguments().getInt("scretswitch");
        String kbstr = getArguments().getString("kbstr");
        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recyKafei);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL,false));


        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3,ScreenUtils.dp2px(getContext(),10),false));
        mAdapter = new DaShangAdapter(10);



        // The last matching label wins. If nothing matches, setSelectPosition is never called
        // here. A null label in the list throws NullPointerException.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getDictLabel().equals(kbstr)) {
                mAdapter.setSelectPosition(i);
            }
        }
        // Runs after the selection index is set, so the grid is first drawn with that item marked.
        mAdapter.setNewInstance(lists);
        recyclerView.setAdapter(mAdapter);


    }

    @Override
    public void onClick(View v) {
        if (mFliterClassDialogListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivClose:
                mFliterClassDialogListener.onClose();
                // onClose runs before dismiss, while the dialog is still showing.
                dismiss();
                break;
            case R.id.tvConfirm:
                // Confirm does not dismiss; the dialog stays open unless the listener closes it.
                // The first argument is always true.
                mFliterClassDialogListener.onFilterConfirm(true, mAdapter.getSelectData());
                break;
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_private_info;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    public interface DialogListener {
        void onFilterConfirm(boolean isSave, DictDataBean canUse);

        void onClose();
    }
}
