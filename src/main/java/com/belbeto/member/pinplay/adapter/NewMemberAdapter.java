/*
 * Binds one row per pending member of an activity: real-name badge, avatar, gender ring, a short
 * profile line, nickname, and an audit button whose look and text follow groupAuditStatus. For
 * playType 3 it also shows a horizontal list of the member's gifts. playType is a public field the
 * owner sets, and it applies to every row.
 */
package com.belbeto.member.pinplay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.PinPlayDetailBean;
import com.vallevan.baselib.tools.GlideUtil;

public class NewMemberAdapter extends BaseQuickAdapter<PinPlayDetailBean.PendingVipListVo, BaseViewHolder> {

    /**
     * Read on every bind, and only value 3 shows the gift group, so set it before rows are bound
     * or refreshed.
     */
    public int playType;
    public NewMemberAdapter() {
        super(R.layout.item_new_member);
    }

    @Override
    protected void convert(BaseViewHolder holder, PinPlayDetailBean.PendingVipListVo item) {
        //实名标签
        if (item.certifyFlag == 1) {
            holder.setGone(R.id.ivRealNameAuth, false);
        } else {
            holder.setGone(R.id.ivRealNameAuth, true);
        }
        //头像
        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.ivAvater), item.avatar, R.drawable.ic_play_avater_default);
        //性别
        if (item.gender == 1) {
            holder.setBackgroundResource(R.id.ivGender, R.drawable.shape_gender_man_ring);
        } else {//女
            holder.setBackgroundResource(R.id.ivGender, R.drawable.shape_gender_woman_ring);
        }
        // Age and height count as missing when empty or "0", in both this test and the builder
        // below. A row whose only data is age "0" therefore shows "未知".
        if (TextUtils.isEmpty(item.city)
                && (TextUtils.isEmpty(item.age) || "0".equals(item.age))
                && (TextUtils.isEmpty(item.height) || "0".equals(item.height))
                && TextUtils.isEmpty(item.job)) {
            holder.setText(R.id.tvDesc, "未知");
        } else {
            // Each present field is followed by " | ", then one trailing separator is cut. City
            // "A", age "25", height "0" and no job give "A | 25岁 | ", which is trimmed to "A |
            // 25岁".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(item.city)) {
                builder.append(item.city);
                builder.append(" | ");
            }
            if (!TextUtils.isEmpty(item.age) && !TextUtils.equals(item.age, "0")) {
                builder.append(item.age + "岁");
                builder.append(" | ");
            }
            if (!TextUtils.isEmpty(item.height) && !TextUtils.equals(item.height, "0")) {
                builder.append(item.height + "cm");
                builder.append(" | ");
            }
            if (!TextUtils.isEmpty(item.job)) {
                builder.append(item.job);
                builder.append(" | ");
            }

            String result = builder.toString();
            if (result.endsWith(" | ")) {
                // Three characters is the length of " | ".
                result = result.substring(0, result.length() - 3);
            }
            holder.setText(R.id.tvDesc, result);
        }
        holder.setText(R.id.tvNickName, item.nickname);

        GlideUtil.loadCircle(getContext(), (ImageView) holder.getView(R.id.ivAvater), item.avatar, R.drawable.ic_play_avater_default);

         /*
            待审核準發起人才能通过
            （1审核中 2审核通过 3 审核拒绝 4已失效 5已取消）
            */
        if (item.groupAuditStatus == 1) {
            holder.setVisible(R.id.tvReject, true);
            holder.setEnabled(R.id.tvPass, true);
            holder.setTextColor(R.id.tvPass, getContext().getResources().getColor(R.color.white));
            holder.setBackgroundResource(R.id.tvPass, R.drawable.shape_pure_c333539_14dp);

        } else {
            holder.setVisible(R.id.tvReject, false);
            holder.setEnabled(R.id.tvPass, false);
            holder.setTextColor(R.id.tvPass, getContext().getResources().getColor(R.color.color_9ea0a4));
            holder.setBackgroundResource(R.id.tvPass, R.drawable.shape_stoke_cfcfd_1dp);
        }

        // Values outside 1 to 5 write no label, leaving the recycled text on tvPass.
        switch (item.groupAuditStatus) {
            case 1:
                holder.setText(R.id.tvPass, "通过");
                break;
            case 2:
                holder.setText(R.id.tvPass, "已通过");
                break;
            case 3:
                holder.setText(R.id.tvPass, "已拒绝");
                break;
            case 4:
                holder.setText(R.id.tvPass, "已失效");
                break;
            case 5:
                holder.setText(R.id.tvPass, "已取消");
                break;
        }

        if (playType != 3) {
            holder.setGone(R.id.group, true);
        } else {
            holder.setGone(R.id.group, false);
            holder.setText(R.id.tvPlayType, String.format("心愿约·总价值%s咖妃", item.giftPrice));
            // A new GiftShowAdapter and horizontal layout manager are built on every bind of a
            // playType 3 row. setNewInstance hands the adapter item.giftVOList.
            GiftShowAdapter giftShowAdapter = new GiftShowAdapter();
            giftShowAdapter.isShowFullNum = false;
            RecyclerView rvGift = holder.getView(R.id.recycleViewGift);
            rvGift.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvGift.setAdapter(giftShowAdapter);
            giftShowAdapter.setNewInstance(item.giftVOList);
        }

    }
}
