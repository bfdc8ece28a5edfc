/*
 * Shows the given addresses in the same layout with two label rows added, and reports taps to an
 * IOnConfirmListener as positions. A row tap passes its position and dismisses the dialog. The
 * adr_more view passes -1 and leaves the dialog open.
 */
package com.belbeto.member.address.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.address.adapter.DialogAddressAdapter;
import com.belbeto.member.address.entity.AddressData;
import com.vallevan.baselib.tools.BaseDialog;

import java.util.ArrayList;

public class AddressRangeDialog extends BaseDialog implements OnItemClickListener {
    private ArrayList<AddressData> poiList;
    DialogAddressAdapter cAdapter;
    private IOnConfirmListener listener;

    public static AddressRangeDialog newInstance(ArrayList<AddressData> poiList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("poiList", poiList);
        AddressRangeDialog fragment = new AddressRangeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poiList = getArguments().getParcelableArrayList("poiList");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_address;
    }

    @Override
    public void bindView(View v) {
        initView(v);
        initRecycler(v);
    }

    private void initView(View v) {
        v.findViewById(R.id.adr_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 cannot clash with any row position, so the listener can tell this action
                // apart.
                listener.click(-1);
            }
        });
    }

    private void initRecycler(View v) {
        RecyclerView mRecyclerView = v.findViewById(R.id.add_recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        cAdapter = new DialogAddressAdapter(R.layout.item_adress_dialog);
        cAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(cAdapter);
        // The rows are a copy of poiList. [A,B,C] becomes [当前定位, A, 以下可选定位, B, C]. The list needs at least
        // one element, or add(2) throws.
        ArrayList<AddressData> rows = new ArrayList<>(poiList);
        rows.add(0, new AddressData("当前定位", 1));
        rows.add(2, new AddressData("以下可选定位", 1));
        cAdapter.setList(rows);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void addOnClickListener(IOnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Positions count the added label rows: for [A, B, C], A is 1, B is 3 and C is 4. Taps on
        // the label rows report 0 or 2.
        listener.click(position);
        dismiss();
    }

    public interface IOnConfirmListener {
        /**
         * type is the tapped row position, or -1 from adr_more.
         */
        void click(int type);
    }
}
