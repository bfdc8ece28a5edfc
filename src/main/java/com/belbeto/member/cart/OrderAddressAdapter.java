/*
 * Renders the address-choice list by mapping each AddressData's item type to one of five row
 * layouts. Types 1 and 2 show the address and contact, and type 1 also shows a check mark when its
 * id equals adrId. Taps on the edit, add and pickup buttons are forwarded as child clicks to the
 * hosting screen.
 */
package com.belbeto.member.cart;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;

public class OrderAddressAdapter extends BaseMultiItemQuickAdapter<AddressData, BaseViewHolder> {
    /**
     * When set to 1, the second pickup button in the empty placeholder row is hidden; the default
     * 0 leaves it shown.
     */
    private int pickUpFlag;
    /**
     * Compared with TextUtils.equals, so a null adrId checks only a row whose id is also null; the
     * mark reflects the value at bind time.
     */
    private String adrId;

    public OrderAddressAdapter() {
        // Only these ids reach onItemChildClick; other taps inside a row count as row clicks.
        addChildClickViewIds(R.id.adr_edt,R.id.btn_add, R.id.btn_pick_up);
        addItemType(0, R.layout.item_order_adr_title);
        addItemType(1, R.layout.item_order_adr_enable);
        addItemType(2, R.layout.item_order_adr_disable);
        addItemType(3, R.layout.item_order_adr_empty);
        addItemType(4, R.layout.item_order_adr_pickup);
    }

    public void setPickUpFlag(int pickUpFlag) {
        this.pickUpFlag = pickUpFlag;
    }

    public void setAdrId(String adrId) {
        this.adrId = adrId;
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressData adr) {
        // Type 4 (pickup) has no case because its layout needs no data; its button is handled
        // through the child-click ids.
        switch (adr.getItemType()) {
            case 0:
                holder.setText(R.id.adr_title, adr.getTitle());
                break;
            case 1: // 可配送地址
                TextView textView = holder.getView(R.id.item_adr);
                holder.setImageResource(R.id.cb_box, TextUtils.equals(adrId, adr.getId()) ? R.drawable.img_cart_cb_selected : R.drawable.img_cart_cb_un);
                // Location and detail text are joined with no separator.
                textView.setText(String.format("%s%s", adr.getLocationAddress(), adr.getDetailInfo()));
                holder.setText(R.id.item_adr_user, adr.getUserName() + "  " + adr.getPhoneNumber());
                break;
            case 2: // 超出地址
                TextView tvDisable = holder.getView(R.id.item_adr);
                tvDisable.setText(String.format("%s%s", adr.getLocationAddress(), adr.getDetailInfo()));
                holder.setText(R.id.item_adr_user, adr.getUserName() + "  " + adr.getPhoneNumber());
                break;
            case 3:
                holder.setGone(R.id.btn_pick_up2, pickUpFlag == 1);
                break;
        }
    }

    /**
     * Replaces the first character of the text with an image, so the string must be at least one
     * character long or setSpan fails on range 0..1.
     */
    private void setTvColor(TextView textView, String adr) {
        textView.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(adr);
        spannableString.setSpan(new ImageSpan(getContext(), R.mipmap.img_adr_default, ImageSpan.ALIGN_CENTER), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }
}
