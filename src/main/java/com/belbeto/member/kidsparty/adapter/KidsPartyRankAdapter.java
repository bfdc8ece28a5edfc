/*
 * Binds ranking rows whose text depends on userType. Type 1 shows an organised count, type 2 a
 * joined count, type 3 an amount with a currency sign, and any other value the raw amount followed
 * by a unit word. The rank number and nickname are set for every row.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyHomeRankBean;
import com.belbeto.member.tool.BigDecimalUtil;

public class KidsPartyRankAdapter extends BaseQuickAdapter<KidsPartyHomeRankBean, BaseViewHolder> {


    public KidsPartyRankAdapter() {
        super(R.layout.item_rank_kids_party);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidsPartyHomeRankBean bean) {
        // Each branch sets visibility on all three text views, because holders are reused and a
        // row of one type may last have drawn another type.
        if (bean.userType == 1) {
            // SpanUtils builds the text in pieces, and setForegroundColor applies to the piece
            // just appended. Only actCount is coloured, so an actCount of 5 gives 成功组织5次 with only
            // the 5 highlighted.
            SpanUtils.with((TextView) helper.getView(R.id.tvCreateNum)).append("成功组织")
                    .append(bean.actCount)
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_f96791))
                    .append("次")
                    .create();
            helper.setGone(R.id.tvJoinNum, true);
            helper.setGone(R.id.tvContact, false);
            helper.setGone(R.id.tvCreateNum, false);
        } else if (bean.userType == 2) {
            helper.setGone(R.id.tvJoinNum, false);
            helper.setGone(R.id.tvContact, true);
            helper.setGone(R.id.tvCreateNum, true);
            SpanUtils.with((TextView) helper.getView(R.id.tvJoinNum)).append("参与活动")
                    .append(bean.actCount)
                    .setForegroundColor(getContext().getResources().getColor(R.color.color_f96791))
                    .append("次")
                    .create();
        } else if (bean.userType == 3) {
            helper.setGone(R.id.tvJoinNum, false);
            helper.setGone(R.id.tvContact, true);
            helper.setGone(R.id.tvCreateNum, true);
            helper.setText(R.id.tvJoinNum,"\u00a5"+ BigDecimalUtil.getInstance().showPrice(bean.totalAmount));
        } else {
            helper.setGone(R.id.tvJoinNum, false);
            helper.setGone(R.id.tvContact, true);
            helper.setGone(R.id.tvCreateNum, true);
            // Unlike type 3, totalAmount is concatenated here as is, with no price formatting.
            helper.setText(R.id.tvJoinNum,bean.totalAmount+"咖啡");

        }
        // The empty-string prefix turns rank into text, so setText receives a string and never
        // treats the value as a resource id.
        helper.setText(R.id.tvRankNum,""+bean.rank);
        helper.setText(R.id.tvRankNickName,bean.nickName);



    }
}
