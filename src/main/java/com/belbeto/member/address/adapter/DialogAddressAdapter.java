/*
 * Shows saved addresses in a dialog list, one row per record, with the address text and its type
 * label.
 */
package com.belbeto.member.address.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.Constants;

public class DialogAddressAdapter extends BaseQuickAdapter<AddressData, BaseViewHolder> {

    public DialogAddressAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, AddressData item) {
        // Location and detail text are joined with no separator between them.
        helper.setText(R.id.item_adr, item.getLocationAddress() + item.getDetailInfo());
        // addressType is used directly as an array index, so it must lie within the bounds of
        // Constants.ADDRESS_TYPE.
        helper.setText(R.id.item_adr_tag, Constants.ADDRESS_TYPE[item.getAddressType()]);
    }
}
