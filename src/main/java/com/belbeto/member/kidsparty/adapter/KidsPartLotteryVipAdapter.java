/*
 * Binds lottery winner rows with nickname, prize name and round avatar, and hides the index view
 * on every row.
 */
package com.belbeto.member.kidsparty.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartLotteryVipBean;
import com.vallevan.baselib.tools.GlideUtil;

public class KidsPartLotteryVipAdapter extends BaseQuickAdapter<KidsPartLotteryVipBean, BaseViewHolder> {
    public KidsPartLotteryVipAdapter() {
        super(R.layout.item_kids_part_lottery_vip2);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidsPartLotteryVipBean item) {
        helper.setText(R.id.tv_name, item.getNickname()).setText(R.id.tv_prize, item.getPrizeName());
        // The layout has an index view, but this list always hides it.
        helper.getView(R.id.tv_index).setVisibility(View.GONE);
        ImageView imageView = helper.getView(R.id.iv_avatar);
        GlideUtil.loadCircle(imageView.getContext(), imageView, item.getAvatar());
    }
}
