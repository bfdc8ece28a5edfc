/*
 * Shows a fee breakdown for the cart at the bottom of the screen. newInstance stores four amounts
 * in the fragment arguments, and onCreate reads them back into fields. BaseDialog then calls
 * bindView with the inflated dialog_cart_fee layout, and initView fills the rows. Each discount
 * row is hidden when its amount is not positive. The payable total is the product price less the
 * three discounts combined.
 */
package com.belbeto.member.cart;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DecimalUtils;

public class CartFeeDialog extends BaseDialog {

    private long allProductPrice;
    private long allShopCouponPrice;
    private long allPlatCouponPrice;
    private long allRedEnvelopePrice;

    /**
     * The amounts travel in the arguments Bundle so they come back with the fragment, and each key
     * written here must match the key read in onCreate.
     */
    public static CartFeeDialog newInstance(long allProductPrice, long allShopCouponPrice, long allPlatCouponPrice, long allRedEnvelopePrice) {
        Bundle args = new Bundle();
        args.putLong("allProductPrice", allProductPrice);
        args.putLong("allShopCouponPrice", allShopCouponPrice);
        args.putLong("allPlatCouponPrice", allPlatCouponPrice);
        args.putLong("allRedEnvelopePrice", allRedEnvelopePrice);
        CartFeeDialog fragment = new CartFeeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only set by newInstance, so creating the dialog any other way leaves args
        // null and the reads below throw. A missing key falls back to 0, which later hides that
        // discount row.
        Bundle args = getArguments();
        allProductPrice = args.getLong("allProductPrice", 0);
        allShopCouponPrice = args.getLong("allShopCouponPrice", 0);
        allPlatCouponPrice = args.getLong("allPlatCouponPrice", 0);
        allRedEnvelopePrice = args.getLong("allRedEnvelopePrice", 0);
    }

    /**
     * BaseDialog calls this with the inflated layout, and all view wiring is delegated to
     * initView.
     */
    @Override
    public void bindView(View view) {
        initView(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_cart_fee;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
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
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    /**
     * Full width and content height, together with bottom gravity, pin the dialog along the bottom
     * edge.
     */
    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void initView(View view) {
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView line2 = view.findViewById(R.id.line2);
        TextView productPrice = view.findViewById(R.id.product_price);
        TextView discountAmountAll = view.findViewById(R.id.discount_amount_all);
        TextView shopDiscountAmountTitle = view.findViewById(R.id.shop_discount_amount_title);
        TextView shopDiscountAmount = view.findViewById(R.id.shop_discount_amount);
        TextView platformDiscountAmountTitle = view.findViewById(R.id.platform_discount_amount_title);
        TextView platformDiscountAmount = view.findViewById(R.id.platform_discount_amount);
        TextView redEnvelopeAmountTitle = view.findViewById(R.id.red_envelope_amount_title);
        TextView redEnvelopeAmount = view.findViewById(R.id.red_envelope_amount);
        TextView allPrice = view.findViewById(R.id.all_price);

        // This sum feeds both the total-discount row and the payable total. For example, shop 300,
        // platform 200 and red envelope 0 give 500. With a product price of 2000, the total shown
        // is formatted from 1500.
        long allDiscountAmount = allShopCouponPrice + allPlatCouponPrice + allRedEnvelopePrice;
        productPrice.setText("¥" + DecimalUtils.amountFormat00(allProductPrice));
        discountAmountAll.setText("-¥" + DecimalUtils.amountFormat00(allDiscountAmount));
        shopDiscountAmount.setText("-¥" + DecimalUtils.amountFormat00(allShopCouponPrice));
        platformDiscountAmount.setText("-¥" + DecimalUtils.amountFormat00(allPlatCouponPrice));
        redEnvelopeAmount.setText("-¥" + DecimalUtils.amountFormat00(allRedEnvelopePrice));
        // The difference is not clamped, so discounts larger than the product price are formatted
        // as a negative total.
        allPrice.setText("¥" + DecimalUtils.amountFormat00(allProductPrice - allDiscountAmount));

        // Rows are only ever hidden here, because the view is bound once with fixed amounts. A
        // zero or negative amount removes both the title and the value of its row.
        if (allShopCouponPrice <= 0) {
            shopDiscountAmountTitle.setVisibility(View.GONE);
            shopDiscountAmount.setVisibility(View.GONE);
        }
        if (allPlatCouponPrice <= 0) {
            platformDiscountAmountTitle.setVisibility(View.GONE);
            platformDiscountAmount.setVisibility(View.GONE);
        }
        if (allRedEnvelopePrice <= 0) {
            redEnvelopeAmountTitle.setVisibility(View.GONE);
            redEnvelopeAmount.setVisibility(View.GONE);
        }
        // line2 is hidden only when the combined discount is not positive, for example when all
        // three amounts are 0.
        if (allDiscountAmount <= 0) {
            line2.setVisibility(View.GONE);
        }

    }

    private IOnConfirmListener listener;

    public void addOnClickListener(IOnConfirmListener listener) {
        this.listener = listener;
    }

    public interface IOnConfirmListener {
        void click(AddressData addressData);
    }

}
