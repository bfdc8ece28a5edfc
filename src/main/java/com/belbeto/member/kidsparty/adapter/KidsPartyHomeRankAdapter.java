/*
 * Binds ranking rows with a round avatar and a nickname.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeRankBean;
import com.vallevan.baselib.tools.GlideUtil;

public class KidsPartyHomeRankAdapter extends BaseQuickAdapter<KidsPartyHomeRankBean, BaseViewHolder> {
    public KidsPartyHomeRankAdapter() {
        super(R.layout.item_home_rank_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, KidsPartyHomeRankBean item) {
        // The avatar value goes to GlideUtil as is, with no URL conversion, unlike several other
        // adapters here.
        GlideUtil.loadCircle(getContext(),(ImageView)helper.getView(R.id.ivAvater), item.avatar);
        helper.setText(R.id.tvNickName,item.nickName);
    }

}
