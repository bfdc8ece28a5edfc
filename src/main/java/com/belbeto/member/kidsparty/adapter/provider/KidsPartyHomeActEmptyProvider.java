/*
 * Supplies the placeholder row of the kids-party home list under view type 1, using the empty-home
 * layout. It binds no data, and a tap on it posts the value 1 on the "home_create_play" event bus
 * key.
 */
package com.belbeto.member.kidsparty.adapter.provider;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeBean;

public class KidsPartyHomeActEmptyProvider extends BaseItemProvider<KidsPartyHomeBean> {
    @Override
    public int getItemViewType() {
        // View type 1 must differ from the act row's 0 so the multi-type adapter picks this layout
        // for placeholder items.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_empty_home;
    }

    @Override
    public void convert(BaseViewHolder helper, KidsPartyHomeBean item) {

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, KidsPartyHomeBean data, int position) {
        super.onClick(helper, view, data, position);
        // Runs after the base click handling; observers of this key receive the integer 1.
        LiveEventBus.get("home_create_play").post(1);
    }
}
