/*
 * Binds contribution-ranking rows with the nickname, the kfbUnitPrice value and a circular avatar,
 * paging through LoadMoreAdapter.
 */
package com.belbeto.member.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.ContibuteRankBean;
import com.belbeto.member.view.RankTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class ContributeRankAdapter extends LoadMoreAdapter<ContibuteRankBean> {

    public ContributeRankAdapter(int pageSize) {
        super(R.layout.item_contribute_rank, pageSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContibuteRankBean item) {
        RankTextView rankTextView = helper.getView(R.id.tv_index);
        // The rank view is given the row's adapter position; the item itself supplies no rank
        // here.
        rankTextView.setPosition(helper.getAdapterPosition());
        // kfbUnitPrice is concatenated with an empty string so it reaches setText as text.
        helper.setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_caff,item.kfbUnitPrice+"");

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        GlideUtil.loadCircle(ivAvatar.getContext(), ivAvatar, item.avatar);
    }
}
