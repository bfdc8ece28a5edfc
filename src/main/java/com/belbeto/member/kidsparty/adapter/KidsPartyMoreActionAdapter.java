/*
 * Lists the action entries the caller supplies. Each entry shows an icon from imgRes, a title, and
 * a count badge that appears only when auditNum is positive.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.KidsPartyMoreActionBean;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.List;

public class KidsPartyMoreActionAdapter extends BaseQuickAdapter<KidsPartyMoreActionBean, BaseViewHolder> {


    public KidsPartyMoreActionAdapter(List<KidsPartyMoreActionBean> data) {
        super(R.layout.item_more_action_kids_party, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidsPartyMoreActionBean str) {
        ImageView ivCover = helper.getView(R.id.ivCover);
        GlideUtil.load(getContext(), ivCover, str.imgRes);
        helper.setText(R.id.tvTitle, str.titile);

        // Zero or negative counts hide the badge. The badge text comes from getCheckTotalNum and
        // not from auditNum itself. Both paths set visibility, so a reused row has no stale badge.
        if (str.auditNum <= 0) {
            helper.setGone(R.id.tvAuditNum, true);
        } else {
            helper.setGone(R.id.tvAuditNum, false);
            helper.setText(R.id.tvAuditNum, str.getCheckTotalNum());
        }
    }
}
