/*
 * Binds one row of the user's own list of group-play activities: title, whether the current user
 * started or joined it, place, cover, price line, and a status label with its action buttons. Rows
 * come through LoadMoreAdapter, which takes the row layout and the empty-state text. convert runs
 * on every bind, and recycled views keep their old state. Many visibilities are therefore set
 * again on each pass. Which buttons show depends on actStatus, on whether groupVipId equals the
 * cached user id, and on the play model.
 */
package com.belbeto.member.pinplay.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MyPinPlayListBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class MyPinPlayAdapter extends LoadMoreAdapter<MyPinPlayListBean> {

    public MyPinPlayAdapter(int layoutResId, int emptyStrRes) {
        super(layoutResId, emptyStrRes);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyPinPlayListBean item) {

        holder.setText(R.id.tvTitle, item.themeName);
        // The current user started this activity when the cached user id equals groupVipId; the
        // same test picks the initiator or participant button rules further down.
        if (item.groupVipId.equals(CacheHelp.instance().getUserId())) {
            holder.setText(R.id.tvThemeType, "我发起" + item.getPlayModelStr());
        } else {
            holder.setText(R.id.tvThemeType, "我参与" + item.getPlayModelStr());
        }
        holder.setText(R.id.tvPlayType, item.playType);
        // Hidden when playType is null or empty, so no blank tag is left in the row.
        holder.setGone(R.id.tvPlayType, TextUtils.isEmpty(item.playType));

        // Only modes 0, 1 and 2 write a text; any other value leaves tvAdress with whatever a
        // recycled row held.
        switch (item.liveMode) {
            case 0:
                holder.setText(R.id.tvAdress, "活动地点未设置");
                break;
            case 1:
                holder.setText(R.id.tvAdress, item.shopShort);
                break;
            case 2:
                holder.setText(R.id.tvAdress, item.actPlaceName);
                break;
        }

        // The order link shows only when an order id exists and relaComboFlag is exactly 1;
        // orderId present with flag 0 or 2 still hides it.
        if (TextUtils.isEmpty(item.orderId) || item.relaComboFlag != 1) {
            holder.setGone(R.id.tvCheckOrder, true);
        } else {
            holder.setGone(R.id.tvCheckOrder, false);
        }

        if (item.coverType == 3) {
            // Every cover type takes the same path here: coverUrl goes through
            // UrlUtil.getConverImageUrl into the row image.
            GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivActImage), UrlUtil.getConverImageUrl(item.coverUrl));
        } else if (item.coverType == 2) {
            GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivActImage), UrlUtil.getConverImageUrl(item.coverUrl));
        } else {
            GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.ivActImage), UrlUtil.getConverImageUrl(item.coverUrl));
        }

        holder.setText(R.id.tvPayMethodType, item.getPayMethodTypeStr());
        TextView tvActualPrice = holder.getView(R.id.tvActualPrice);
        // Play model 2 shows a gift total instead of a per-person price and hides the pay-method
        // label. SpanUtils applies setBold to the segment appended just before it, so all four
        // parts are bold; giftTotalPrice 120 and giftTotal 3 give "120咖妃/3个礼物". When giftInfo is
        // null nothing is written and the recycled text stays.
        if (item.playModel == 2) {
            if (null != item.giftInfo) {
                SpanUtils.with(tvActualPrice)
                        .append(item.giftInfo.giftTotalPrice + "咖妃").setBold()
                        .append("/").setBold()
                        .append("" + item.giftInfo.giftTotal).setBold()
                        .append("个礼物").setBold().create();
            }
            holder.setGone(R.id.tvPayMethodType, true);
        } else {
            holder.setGone(R.id.tvPayMethodType, false);
            // Other models show a price per person: "¥", avgPrice formatted by showPrice2, then
            // "/人". setFontSize follows the amount segment, so only the amount is drawn at 20dp
            // converted to pixels; the symbol and suffix keep the view's own size.
            SpanUtils.with(tvActualPrice)
                    .append("¥")
                    .append(BigDecimalUtil.getInstance().showPrice2(item.avgPrice))
                    .setFontSize(SizeUtils.dp2px(20))
                    .append("/人")
                    .create();
        }

        // These four views are looked up once and used by both status switches below.
        TextView tvDelete = holder.getView(R.id.tvDelete);
        TextView tvHexiao = holder.getView(R.id.tvHexiao);
        TextView tvInvite = holder.getView(R.id.tvInvite);
        TextView tvEnterRoom = holder.getView(R.id.tvEnterRoom);
        //由于群聊退出后, 进行到后面的流程可能变成退出状态, 这里做个状态转换
        //目前群聊活动状态有2,3,4, 如果 userJoinGroupStatus=3(已退出), 则actStatus 重置为100
        if (item.userJoinGroupStatus == 3) {
            // Writes 100 back into the item, so the change stays in the list data and later binds
            // of the same item already see 100. Statuses 1, 5 and 6 are left as they are even
            // after the user has left.
            if (item.actStatus == 2 || item.actStatus == 3 || item.actStatus == 4) {
                item.actStatus = 100;
            }
        }
        //邀请按钮的显示状态统一设置, 免得多设置
        tvInvite.setVisibility(View.GONE);
        //再次发起的显示状态重置成隐藏, 中单的再次发起统一做特殊处理
        holder.setGone(R.id.tvPinAgain, true);
        // tvInvite and tvPinAgain were just reset to hidden, so the code below need only turn them
        // on; tvInvite is turned on in case 2 only. A status outside 1 to 6 and 100 sets no label.
        switch (item.actStatus) {
            case 1:
                //待激活
                holder.setText(R.id.tvStatus, "待激活");
                break;
            case 2:
                //邀请, 只有2的时候显示
                tvInvite.setVisibility(View.VISIBLE);

                //待成团(审核通过成团)
                if (item.groupAuditStatus == 1) {
                    holder.setText(R.id.tvStatus, "审核中");
                } else {
                    // remainNum is inserted through %s, so remainNum 2 reads "拼玩中，差2人".
                    holder.setText(R.id.tvStatus, String.format("拼玩中，差%s人", item.remainNum));
                }
                break;
            case 3:
                //已成团, 正常成团
                holder.setText(R.id.tvStatus, "已成团");
                break;
            case 4:
                //已结束
                holder.setText(R.id.tvStatus, "已结束");
                break;
            case 5:
                //已解散, 到期解散
                holder.setText(R.id.tvStatus, "已解散");
                break;
            case 6:
                //已失效, 审核驳回
                holder.setText(R.id.tvStatus, "已失效");
                break;
            case 100:
                // 个人状态为已退出

                holder.setText(R.id.tvStatus, "已退出");
                break;
        }
        // Initiator rules. In both branches tvDelete shows for statuses 4, 5, 6 and 100 and hides
        // for 1, 2 and 3. For play model 4, tvPinAgain shows in every handled status except 2.
        if (item.groupVipId.equals(CacheHelp.instance().getUserId())) {//发起人显示的
            switch (item.actStatus) {
                case 1:
                    //待激活
                    if (item.getPlayModel() == 4) {
                        holder.setGone(R.id.tvPinAgain, false);
                    }
                    tvDelete.setVisibility(View.GONE);
                    tvHexiao.setVisibility(View.GONE);
                    break;
                case 2:
                    //待成团(审核通过成团)
                    if (item.getPlayModel() == 4) {
                        holder.setGone(R.id.tvPinAgain, true);
                    }
                    tvDelete.setVisibility(View.GONE);
                    tvHexiao.setVisibility(View.GONE);
                    break;
                case 3:
                    //已成团, 正常成团
                    if (item.getPlayModel() == 4) {
                        holder.setGone(R.id.tvPinAgain, false);
                    }
                    // For the initiator the write-off button shows whenever relaComboFlag is
                    // non-zero, whatever the play model.
                    if ((item.getPlayModel() == 4)) {
                        tvHexiao.setVisibility(item.relaComboFlag == 0 ? View.GONE : View.VISIBLE);
                    } else {
                        tvHexiao.setVisibility(item.relaComboFlag == 0 ? View.GONE : View.VISIBLE);
                    }
                    tvDelete.setVisibility(View.GONE);
                    break;
                // Case 4 falls through to 5, so ended and dissolved rows share one rule set.
                case 4:
                    //已结束
                case 5:
                    //已解散, 到期解散
                    tvDelete.setVisibility(View.VISIBLE);
                    tvHexiao.setVisibility(View.GONE);
                    if (item.getPlayModel() == 4) {
                        holder.setGone(R.id.tvPinAgain, false);
                    } else {
                        holder.setGone(R.id.tvPinAgain, true);
                    }
                    break;
                // Case 6 falls through to 100. For models other than 4, tvPinAgain stays hidden
                // from the reset before the first switch.
                case 6:
                    //已失效, 审核驳回
                case 100:
                    // 已退出

                    if (item.getPlayModel() == 4) {
                        holder.setGone(R.id.tvPinAgain, false);
                    }
                    tvDelete.setVisibility(View.VISIBLE);
                    tvHexiao.setVisibility(View.GONE);

                    break;
            }
        } else {//参与人的显示的
            // Participant rules match the initiator's except in status 3, where the write-off
            // button also depends on the play model.
            switch (item.actStatus) {
                case 1:
                    //待激活
                    if (item.getPlayModel() == 4) {
                        holder.setGone(R.id.tvPinAgain, false);
                    }
                    tvDelete.setVisibility(View.GONE);
                    tvHexiao.setVisibility(View.GONE);
                    break;
                case 2:
                    //待成团(审核通过成团)
                    if (item.getPlayModel() == 4) {
                        holder.setGone(R.id.tvPinAgain, true);
                    }
                    tvDelete.setVisibility(View.GONE);
                    tvHexiao.setVisibility(View.GONE);
                    break;
                case 3:
                    //已成团, 正常成团
                    if (item.getPlayModel() == 4) {
                        holder.setGone(R.id.tvPinAgain, false);
                    }
                    //中单玩法参与人也可核销
                    if ((item.getPlayModel() == 4)) {
                        // A participant sees write-off only in play model 4 with a non-zero
                        // relaComboFlag; every other model hides it here.
                        tvHexiao.setVisibility(item.relaComboFlag == 0 ? View.GONE : View.VISIBLE);
                    } else {
                        tvHexiao.setVisibility(View.GONE);
                    }

                    tvDelete.setVisibility(View.GONE);
                    break;
                case 4:
                    //已结束
                case 5:
                    //已解散, 到期解散
                    if (item.getPlayModel() == 4) {
                        holder.setGone(R.id.tvPinAgain, false);
                    } else {
                        holder.setGone(R.id.tvPinAgain, true);
                    }
                    tvDelete.setVisibility(View.VISIBLE);
                    tvHexiao.setVisibility(View.GONE);
                    break;
                case 6:
                    //已失效, 审核驳回
                case 100:
                    // 已退出
                    if (item.getPlayModel() == 4) {
                        holder.setGone(R.id.tvPinAgain, false);
                    }
                    tvDelete.setVisibility(View.VISIBLE);
                    tvHexiao.setVisibility(View.GONE);

                    break;
            }
        }

    }
}
