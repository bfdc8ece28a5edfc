/*
 * Binds applicants of an audit list into rows with a circular avatar, nickname and apply time, and
 * forwards a tap on the audit button, with the applicant's vip id, to the listener given through
 * setListener.
 */
package com.belbeto.member.kidsparty.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.ActAuditListBean;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class OrganizeAuditAdapter extends LoadMoreAdapter<ActAuditListBean> {
    private String from;
    private OnAuditListener mListener;
    public OrganizeAuditAdapter(String from) {
        super(R.layout.item_organize_audit_list,20);
        this.from=from;
    }
    @Override
    protected void convert(BaseViewHolder helper, ActAuditListBean ety) {
        GlideUtil.loadCircle(getContext(), (ImageView) helper.getView(R.id.img_head), UrlUtil.getConverImageUrl(ety.getAvatar()));
        helper.setText(R.id.tv_title,ety.getNickname());
        // getApplyTime receives true only when the adapter was built with from equal to "detail".
        helper.setText(R.id.tv_time,ety.getApplyTime(from.equals("detail")));
        // The click goes through preventRepeatedClick, and the lambda captures this row's item, so
        // the id passed is the one bound here.
        AppUtils.preventRepeatedClick(helper.getView(R.id.tv_audit), v -> mListener.onAuditCheck(ety.getVipId()));
    }

    public void setListener(OnAuditListener mListener) {
        this.mListener = mListener;
    }

    public interface OnAuditListener{
        void onAuditCheck(String id);
    }
}
