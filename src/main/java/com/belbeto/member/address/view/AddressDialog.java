/*
 * Shows a list of addresses handed in as a parcelable list. Element 0 is the current location,
 * shown in tv_location and picked through the bg2 view; the remaining elements fill the recycler.
 * Each pick and the add-new action go to an IOnConfirmListener set through addOnClickListener, and
 * the dialog never dismisses itself.
 */
package com.belbeto.member.address.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class AddressDialog extends BaseDialog implements OnItemClickListener {
    /**
     * Needs at least one element: initRecycler reads index 0 and takes subList(1, size), which
     * fails on an empty list.
     */
    private ArrayList<AddressData> poiList;
    DialogAddressAdapter cAdapter;
    private IOnConfirmListener listener;
    private TextView tv_location;

    public static AddressDialog newInstance(ArrayList<AddressData> poiList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("poiList", poiList);
        AddressDialog fragment = new AddressDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist only when the dialog is built through newInstance.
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
        tv_location = v.findViewById(R.id.tv_location);
        v.findViewById(R.id.adr_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be registered through addOnClickListener before the user taps
                // anything.
                listener.addNewAddress();
            }
        });
        v.findViewById(R.id.bg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressData data = poiList.get(0);
                listener.click(data);
            }
        });
    }

    private void initRecycler(View v) {
        RecyclerView mRecyclerView = v.findViewById(R.id.add_recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        cAdapter = new DialogAddressAdapter(R.layout.item_adress_dialog);
        cAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(cAdapter);
        // subList is a view of poiList, so [L, A, B] lists A and B while L appears only as the
        // location text.
        cAdapter.setList(poiList.subList(1, poiList.size()));
        AddressData data = poiList.get(0);
        tv_location.setText(data.getLocationAddress());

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
        // A touch outside the dialog does not close it, but the back key does.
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
        AddressData data = cAdapter.getItem(position);
        // Only rows whose item type is 0 reach the listener; tapping a row of any other type does
        // nothing.
        if (data.getItemType() == 0) {
            listener.click(data);
        }

    }

    public interface IOnConfirmListener {
        void click(AddressData data);

        void addNewAddress();
    }
}
