/*
 * Shows the user's saved addresses in a paged list: each row gets the full address, contact name
 * with a masked phone, and a type label, plus a tappable edit control.
 */
package com.belbeto.member.address.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.base.Constants;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class UserAddressAdapter extends LoadMoreAdapter<AddressData> {

    public UserAddressAdapter(int layoutResId, int totalCount) {
        super(layoutResId, totalCount);
        // Registering the edit view routes its taps to the adapter's child-click listener instead
        // of the row click.
        addChildClickViewIds(R.id.adr_edt);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressData item) {
        helper.setText(R.id.item_adr, item.getLocationAddress() + item.getDetailInfo());
        // getPhoneNumberS supplies the masked number or a placeholder, never the raw phone.
        helper.setText(R.id.item_adr_user, item.getUserName() + " " + item.getPhoneNumberS());
        helper.setText(R.id.item_adr_tag, Constants.ADDRESS_TYPE[item.getAddressType()]);
    }
}
