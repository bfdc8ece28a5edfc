/*
 * Shows a bottom sheet describing one shop's pickup point: short name, address, distance and a
 * phone number. newInstance packs the shop and phone into the fragment arguments, and onCreate
 * reads them back before the views are filled in initView. Tapping the map text dismisses the
 * sheet and then calls the optional IOnConfirmListener.
 */
package com.belbeto.member.cart;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.R;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.vallevan.baselib.tools.BaseDialog;

public class PickupInfoDialog extends BaseDialog {
    private MergeSettlementResponse.ShopData mData;
    private String phone;

    /**
     * Storing the values in arguments rather than fields lets them survive the fragment being
     * recreated. The dialog must be built here, because onCreate reads getArguments() without a
     * null check.
     */
    public static PickupInfoDialog newInstance(MergeSettlementResponse.ShopData shopData, String phone) {
        Bundle args = new Bundle();
        args.putParcelable("data", shopData);
        args.putString("phone", phone);
        PickupInfoDialog fragment = new PickupInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mData = bundle.getParcelable("data");
        phone = bundle.getString("phone");
    }

    @Override
    public void bindView(View view) {
        initView(view);
    }

    private void initView(View view) {
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView storeName = view.findViewById(R.id.pk_store_name);
        TextView pkAdr = view.findViewById(R.id.pk_store_adr);
        TextView distance = view.findViewById(R.id.pk_distance);
        TextView pkMap = view.findViewById(R.id.pk_map);
        TextView pkEdtPhone = view.findViewById(R.id.pk_edt_phone);
        // Name and distance are inserted into fixed prefixes; distance is shown exactly as the
        // shop data holds it.
        storeName.setText(String.format("提货点：%s", mData.getShopShort()));
        pkAdr.setText(mData.getShopAddress());
        distance.setText(String.format("距您%s", mData.getDistance()));
        pkEdtPhone.setText(phone);
        // The sheet is dismissed before the listener runs, and with no listener set the tap only
        // closes it.
        pkMap.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.click();
            }
        });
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
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pick_up_info;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Holds a single listener; each addOnClickListener call replaces the previous one.
     */
    private IOnConfirmListener listener;

    public interface IOnConfirmListener {
        void click();
    }

    public void addOnClickListener(IOnConfirmListener listener) {
        this.listener = listener;
    }

}
