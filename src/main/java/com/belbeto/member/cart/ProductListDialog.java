/*
 * Shows a bottom sheet listing products with quantities, unit prices and line totals, built from
 * either ProductData records or OrderProductListItem records. The static factories pick a
 * constructor, and whichever list that constructor stored decides, in bindView, which of the two
 * nested adapters fills the single RecyclerView. Both adapters bind into the same
 * item_affirm_product row layout. Each can split a line into a discounted or typed part and a
 * regular part when both quantities are present. Images load from the cached OSS domain joined
 * with the item's picture path.
 */
package com.belbeto.member.cart;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.order.module.OrderProductListItem;
import com.belbeto.member.store.bean.ProductSpec;
import com.belbeto.member.store.bean.ProductSpecGroup;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductListDialog extends BaseDialog implements OnItemClickListener {
    /**
     * Assigned only on the ProductData path; the order-item path binds a local Adapter2 instead.
     */
    Adapter                   adapter;
    private IOnConfirmListener listener;
    /**
     * Each constructor fills just one of list and poList, so the other stays null.
     */
    private List<OrderProductListItem> list;
    private ArrayList<ProductData> poList;


    public static ProductListDialog newInstance(ArrayList<ProductData> poiList) {
        return new ProductListDialog(poiList);
    }

    public static ProductListDialog newInstance(List<OrderProductListItem> poiList, int type) {
        return new ProductListDialog(poiList, type);
    }

    public ProductListDialog(List<OrderProductListItem> poiList, int type) {
        this.list = poiList;

    }

    public ProductListDialog(ArrayList<ProductData> poiList) {
        this.poList = poiList;

    }

    @Override
    public void bindView(View v) {
        initView(v);
        initRecycler(v);
    }

    private void initView(View v) {
        // Closing only dismisses; no callback runs.
        v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initRecycler(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Only one of these branches runs, because only one list is non-null. The RecyclerView
        // gets Adapter for ProductData or Adapter2 for order items.
        if(poList!=null){
            adapter = new Adapter(R.layout.item_affirm_product);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            adapter.setList(poList);
        }

        if(list!=null){
            Adapter2 adapter2 = new Adapter2(R.layout.item_affirm_product);
            adapter2.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter2);
            adapter2.setList(list);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }


    public void addOnClickListener(IOnConfirmListener listener) {
        this.listener = listener;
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
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_product_list;
    }


    /**
     * Callback type taking an AddressData, stored through addOnClickListener.
     */
    public interface IOnConfirmListener {
        void click(AddressData addressData);
    }

    /**
     * Binds a ProductData row. Unit prices are shown as the item returns them, while line totals
     * are multiplied from the cent getters and formatted with DecimalUtils.amountFormat.
     */
    public static class Adapter extends BaseQuickAdapter<ProductData, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductData item) {
            ImageView cartImg = helper.getView(R.id.cart_img);
            TextView cartName = helper.getView(R.id.cart_name);
            TextView cartSubName = helper.getView(R.id.cart_sub_name);
            TextView productNum = helper.getView(R.id.product_num);
            TextView productPrice = helper.getView(R.id.product_price);

            TextView productAllPrice = helper.getView(R.id.product_all_price);
            TextView productAllOriginalPrice = helper.getView(R.id.product_all_original_price);
            TextView activityPrice = helper.getView(R.id.activity_price);
            TextView activityNum = helper.getView(R.id.activity_num);

            TextView tv_spec = helper.getView(R.id.tv_spec);
            // The spec row is hidden when the item has no properties; otherwise it shows
            // getPropertyContent.
            if (item.isEmptyPropertyList()) {
                tv_spec.setVisibility(View.GONE);
            } else {
                tv_spec.setVisibility(View.VISIBLE);
                tv_spec.setText(item.getPropertyContent());
            }
            cartName.setText(item.getSkuName());
            cartSubName.setText(item.getSpec());
            // The activity row is reset to GONE on every bind because rows are recycled. Only the
            // split-quantity case below turns it back on.
            activityPrice.setVisibility(View.GONE);
            activityNum.setVisibility(View.GONE);
            // skuType 1 and live SKUs take the discount path; every other type is priced at the
            // buy price.
            if (item.getSkuType() == 1 || item.liveSkuType()) {
                // Example: number 5 and discountNumber2 2 give general 3, so two units show at the
                // discount price and three at the regular price.
                int general = item.getNumber() - item.getDiscountNumber2();
                // A split needs both discounted and regular units. With number 2 and
                // discountNumber2 2, general is 0, so the single row shows the discount price
                // times the full number.
                boolean hasLimit = item.getDiscountNumber2() > 0 && general > 0;
                if (hasLimit) {
                    //显示限时购买 参与限时购买  不参与正常购买
                    activityPrice.setVisibility(View.VISIBLE);
                    activityNum.setVisibility(View.VISIBLE);
                    activityPrice.setText(MessageFormat.format("¥{0}", item.getDiscountPrice()));
                    activityNum.setText(MessageFormat.format("x{0}", item.getDiscountNumber2()));

                    productPrice.setText(MessageFormat.format("¥{0}", item.getBuyPrice2()));
                    productNum.setText(String.format(Locale.CHINESE, "x%d", general));
                } else {
                    productPrice.setText(MessageFormat.format("¥{0}", item.getDiscountPrice()));
                    productNum.setText(String.format(Locale.CHINESE, "x%d", item.getNumber()));
                }
                // Example: discountPriceCent 800, buyPriceCent 1000, discountNumber2 2, number 5
                // give 800*2 + 1000*3 = 4600 cents before formatting.
                long allPrice = hasLimit
                        ? (item.getDiscountPriceCent() * item.getDiscountNumber2()) + (item.getBuyPriceCent() * (item.getNumber() - item.getDiscountNumber2()))
                        : item.getDiscountPriceCent() * item.getNumber();
                productAllPrice.setText(MessageFormat.format("¥{0}", DecimalUtils.amountFormat(allPrice)));
            } else {
                // Non-discount types show every unit at the buy price.
                productPrice.setText(MessageFormat.format("¥{0}", item.getBuyPrice2()));
                productNum.setText(String.format(Locale.CHINESE, "x%d", item.getNumber()));
                productAllPrice.setText(MessageFormat.format("¥{0}", DecimalUtils.amountFormat((item.getBuyPriceCent() * item.getNumber()))));
            }
            // For any nonzero skuType, the original total is buyPriceCent times number; for type 0
            // it is cleared, so a recycled row keeps no old value.
            if (item.getSkuType() != 0) {
                productAllOriginalPrice.setText(MessageFormat.format("¥{0}", DecimalUtils.amountFormat(item.getBuyPriceCent() * item.getNumber())));
            } else {
                productAllOriginalPrice.setText("");
            }
            GlideUtil.load(getContext(), cartImg, CacheHelp.instance().getOssDomain() + item.getPicUrl());
        }
    }

    /**
     * Binds an OrderProductListItem row, splitting it into a typed quantity and price and a retail
     * quantity and price.
     */
    public static class Adapter2 extends BaseQuickAdapter<OrderProductListItem, BaseViewHolder> {

        public Adapter2(int layoutResId) {
            super(layoutResId);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, OrderProductListItem item) {
            ImageView cartImg = helper.getView(R.id.cart_img);
            TextView cartName = helper.getView(R.id.cart_name);
            TextView cartSubName = helper.getView(R.id.cart_sub_name);
            TextView productNum = helper.getView(R.id.product_num);
            TextView productPrice = helper.getView(R.id.product_price);
            // The color is reset on every bind because the typed-only branch turns it red and rows
            // are recycled.
            productPrice.setTextColor(Color.parseColor("#5C5F66"));
            TextView productAllPrice = helper.getView(R.id.product_all_price);
            TextView productAllOriginalPrice = helper.getView(R.id.product_all_original_price);
            TextView activityPrice = helper.getView(R.id.activity_price);
            TextView activityNum = helper.getView(R.id.activity_num);

            TextView tv_spec = helper.getView(R.id.tv_spec);
            cartName.setText(item.getSkuName());
            cartSubName.setText(item.getSpec());
            // When both quantities are positive, two rows show: typePrice times typeNumber in the
            // activity row and retailPrice times retailNumber in the main row.
            if (item.getTypeNumber() > 0 && item.getRetailNumber() > 0) {
                activityPrice.setVisibility(View.VISIBLE);
                activityNum.setVisibility(View.VISIBLE);
                activityPrice.setText(String.format("¥%s", item.getTypePrice()));
                productPrice.setText(String.format("¥%s", item.getRetailPrice()));
                activityNum.setText(String.format("x%s", item.getTypeNumber()));
                productNum.setText(String.format("x%s", item.getRetailNumber()));
            } else {
                activityPrice.setVisibility(View.GONE);
                activityNum.setVisibility(View.GONE);
                // With only a typed quantity, a single row shows the typed price in color_ff4e4e.
                if (item.getTypeNumber() > 0) {
                    productPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff4e4e));
                    productPrice.setText(String.format("¥%s", item.getTypePrice()));
                    productNum.setText(String.format("x%s", item.getTypeNumber()));
                } else {
                    // With neither quantity positive, skuNumber is shown, priced at typePrice for
                    // skuType 3 and at retailPrice otherwise.
                    productNum.setText(MessageFormat.format("x{0}", item.getSkuNumber()));
                    productPrice.setText(item.getSkuType() == 3 ? String.format("¥%s", item.getTypePrice()) : String.format("¥%s", item.getRetailPrice()));
                }
            }
            // Totals come from the item, not from multiplying here. The formatted strings are
            // compared, so the original total appears only when it differs after formatting.
            String typeTotalPriceCent = DecimalUtils.amountFormat00(item.getTypeTotalPrice());
            String retailTotalPriceCent = DecimalUtils.amountFormat00(item.getRetailTotalPrice());
            productAllPrice.setText(String.format("¥%s", typeTotalPriceCent));
            if (!TextUtils.equals(typeTotalPriceCent, retailTotalPriceCent)) {
                productAllOriginalPrice.setText(String.format("¥%s", retailTotalPriceCent));
            } else {
                productAllOriginalPrice.setText("");
            }
            if (item.isEmptyPropertyList()) {
                tv_spec.setVisibility(View.GONE);
            } else {
                tv_spec.setVisibility(View.VISIBLE);
                // Option names from every group are joined with "/" in order. For example, groups
                // [A] and [B, C] give "A/B/C"; groups with empty option lists add nothing.
                StringBuilder specStr = new StringBuilder();
                for (ProductSpecGroup specGroup : item.getPropertyList()) {
                    if (!specGroup.isEmptyOptionsList()) {
                        for (ProductSpec spec : specGroup.getOptionsList()) {
                            if (specStr.length() > 0) {
                                specStr.append("/");
                            }
                            specStr.append(spec.getOptionName());
                        }
                    }
                }
                tv_spec.setText(specStr.toString());
            }
            GlideUtil.load(getContext(), cartImg, CacheHelp.instance().getOssDomain() + item.getPicUrl());
        }
    }

}
