/*
 * Binds each pending applicant (PendingVipListVo) to item_apply_member. Each row shows an avatar,
 * a gender icon (gender 0 picks the woman icon, any other value the man icon) and a nickname. It
 * also shows a certification badge that certifyFlag 0 hides, a VIP level logo and a seven-day
 * coffee line. Last comes an accept button whose look depends on groupAuditStatus. Status 1 shows
 * an enabled "接受" button next to the reject view. Any other status hides the reject view and greys
 * out and disables the accept button.
 */
package com.belbeto.member.pinplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;

public class ApplyMemberAdapter extends BaseQuickAdapter<PinPlayDetailBean.PendingVipListVo, BaseViewHolder> {
    public ApplyMemberAdapter() {
        super(R.layout.item_apply_member);
    }

    @Override
    protected void convert(BaseViewHolder holder, PinPlayDetailBean.PendingVipListVo item) {
        //头像
        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.ivAvater), UrlUtil.getConverImageUrl(item.avatar));
        //性别
        holder.setImageResource(R.id.ivGender, item.gender == 0 ? R.drawable.ic_sex_small_woman : R.drawable.ic_sex_small_man);
        //昵称
        holder.setText(R.id.tvNickName, item.nickname);
        //是否认证
        holder.setGone(R.id.ivAuth, item.certifyFlag == 0);
        //会员等级
        if (TextUtils.isEmpty(item.vipLevelLogo)) {
            // A null or empty logo URL hides the level badge instead of loading nothing into it.
            holder.setGone(R.id.ivVipLevel, true);
        } else {
            // Visibility is set in both branches because a recycled holder may still carry the
            // previous applicant's badge state.
            holder.setGone(R.id.ivVipLevel, false);
            GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.ivVipLevel), UrlUtil.getConverImageUrl(item.vipLevelLogo));
        }
        //近7日咖啡
        holder.setText(R.id.tvRecentKfb, item.kfAmount > 0 ? String.format("近7日送你%s咖啡", item.kfAmount) : String.format("近7日未送你咖啡"));
        // Status 1 means waiting for review, so this is the only case where the row can still be
        // accepted or rejected.
        if (item.groupAuditStatus == 1) {
            //待审核状态
            holder.setGone(R.id.tvReject, false);
            // The button is enabled again here because a recycled row may have been disabled by a
            // finished status.
            holder.setEnabled(R.id.tvAccept, true);
            holder.setText(R.id.tvAccept, "接受");
            holder.setBackgroundResource(R.id.tvAccept, R.drawable.shape_pure_1dd2c6_20dp);
            holder.setTextColor(R.id.tvAccept, getContext().getResources().getColor(R.color.white));
        } else {
            // Every finished status shares this disabled, stroked styling; only the label below
            // differs.
            holder.setGone(R.id.tvReject, true);
            holder.setEnabled(R.id.tvAccept, false);
            holder.setBackgroundResource(R.id.tvAccept, R.drawable.shape_stoke_1a2e3238_16dp);
            holder.setTextColor(R.id.tvAccept, getContext().getResources().getColor(R.color.color_662e3238));
            // The labels map statuses to outcomes: 2 passed, 3 rejected, 4 expired, 5 cancelled.
            if (item.groupAuditStatus == 2) {
                holder.setText(R.id.tvAccept, "已通过");
            } else if (item.groupAuditStatus == 3) {
                holder.setText(R.id.tvAccept, "已拒绝");
            } else if (item.groupAuditStatus == 4) {
                holder.setText(R.id.tvAccept, "已失效");
            } else if (item.groupAuditStatus == 5) {
                holder.setText(R.id.tvAccept, "已取消");
            }
        }
    }
}
