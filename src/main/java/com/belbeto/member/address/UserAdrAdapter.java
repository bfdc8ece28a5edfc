/*
 * Binds saved addresses into rows showing the full address, the contact's name and phone number,
 * an address-type label and a default marker. Taps on the edit view reach the adapter's
 * child-click listener.
 */
package com.belbeto.member.address;

import com.belbeto.member.address.entity.AddressData;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.base.Constants;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class UserAdrAdapter extends LoadMoreAdapter<AddressData> {

    public UserAdrAdapter(int layout,int loadMoreEnable) {
        super(layout,loadMoreEnable);
        // Registering the id here is what makes edit-view taps reach the child-click listener.
        addChildClickViewIds(R.id.adr_edt);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressData item) {
        helper.setText(R.id.item_adr, item.getLocationAddress() + item.getDetailInfo());
        helper.setText(R.id.item_adr_user, item.getUserName() + " " + item.getPhoneNumberS());
        // addressType indexes Constants.ADDRESS_TYPE directly, so it must run from 0 to the array
        // length minus one.
        helper.setText(R.id.item_adr_tag, Constants.ADDRESS_TYPE[item.getAddressType()]);
        // The second tag shows unless isDefault is 0.
        helper.setGone(R.id.item_adr_tag2, item.getIsDefault() == 0);
    }
}
