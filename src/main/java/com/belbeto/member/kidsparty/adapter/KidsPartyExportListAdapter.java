/*
 * Binds export option rows with a name whose selected state follows the item's flag.
 */
package com.belbeto.member.kidsparty.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyExportListBean;

public class KidsPartyExportListAdapter extends BaseQuickAdapter<KidsPartyExportListBean, BaseViewHolder> {
    public KidsPartyExportListAdapter() {
        super(R.layout.item_kids_party_export_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidsPartyExportListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The selected state is set on every bind, so recycled rows never keep the previous item's
        // state.
        helper.getView(R.id.tv_name).setSelected(item.isSelect());
    }
}
