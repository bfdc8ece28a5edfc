/*
 * Shows a bottom sheet with the per-shop fees from a list of DeliveryFeeEty and their totals,
 * titled as delivery-fee or packing-fee information by type. initRecycler fills the list, then
 * sums getDiscountDeliveryFee into deliveryPrice and getDeliveryFee into packPrice over all
 * entries. Type 0 also shows a group holding the difference as a discount line, and both types
 * show the deliveryPrice sum as the total.
 */
package com.belbeto.member.cart;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.cart.module.DeliveryFeeEty;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DecimalUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliveryPackFeeDialog extends BaseDialog implements OnItemClickListener {
    /**
     * May be null, which leaves the list and both sums empty.
     */
    private List<DeliveryFeeEty> pois;
    /**
     * 0 selects the delivery-fee view; any other value gives the packing-fee view.
     */
    private int type;
    private IOnConfirmListener listener;
    private Adapter adapter;
    private ArrayList<AddressData> poiList;

    public DeliveryPackFeeDialog(int type, List<DeliveryFeeEty> pois) {
        this.type = type;
        this.pois = pois;
    }

    public static DeliveryPackFeeDialog newInstance(int type, List<DeliveryFeeEty> pois) {
        return new DeliveryPackFeeDialog(type, pois);
    }


    @Override
    public void bindView(View view) {
        initView(view);
        initRecycler(view);
    }


    private void initView(View view) {
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initRecycler(View view) {
        Group group = view.findViewById(R.id.group);
        TextView delivery_coupon = view.findViewById(R.id.delivery_coupon);
        TextView all_price = view.findViewById(R.id.all_price);
        TextView title = view.findViewById(R.id.title);
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter(R.layout.item_delivery_pack_fee);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setList(pois);
        long deliveryPrice = (long) 0.0;
        long packPrice = (long) 0.0;
        // Both sums stay 0 when pois is null.
        if (pois != null) {
            for (DeliveryFeeEty p : pois) {
                deliveryPrice += p.getDiscountDeliveryFee();
                packPrice += p.getDeliveryFee();
            }

        }
        //1代表打包费，0代表配送费
        if (this.type == 0) {
            group.setVisibility(View.VISIBLE);
            title.setText("配送费信息");
            // Example: fees of 10 and 5 with discounted fees of 8 and 5 give packPrice 15 and
            // deliveryPrice 13, so this line shows a reduction of 2.
            delivery_coupon.setText(String.format("-¥%s", DecimalUtils.amountFormat00(packPrice - deliveryPrice)));
        } else {
            title.setText("打包费信息");
        }

        // In both modes the total is the sum of getDiscountDeliveryFee, not of the fees shown per
        // row.
        all_price.setText(String.format("¥%s", DecimalUtils.amountFormat00(deliveryPrice)));
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    public void addOnClickListener(IOnConfirmListener listener) {
        this.listener = listener;
    }

    public interface IOnConfirmListener {
        void click(AddressData address);
    }


    @Override
    protected int getHeight() {
        // The sheet wraps its content; back does not close it, but a tap outside does.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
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
        return R.layout.dialog_delivery_pack_fee;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    public static class Adapter extends BaseQuickAdapter<DeliveryFeeEty, BaseViewHolder> {


        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, DeliveryFeeEty item) {
            // Each row shows the entry's getDeliveryFee beside its shop's short name.
            holder.setText(R.id.all_price, "¥" + DecimalUtils.amountFormat00(item.getDeliveryFee()));
            holder.setText(R.id.all_price_title, item.getShopShort());
        }
    }

}
