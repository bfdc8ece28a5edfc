/*
 * Binds each rotation-floor entry of the city hot banner into a card. The card holds a cover,
 * title, address, type, time and price, plus a registered badge, a stack of up to five participant
 * avatars and an optional distance. onCreateHolder inflates the card and HotViewHolder looks up
 * each of its views once. onBindView then fills the views from one data item on every bind. Each
 * branch sets visibility both ways, so a recycled card does not keep the state of the item it
 * showed before.
 */
package com.belbeto.member.kidsparty.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.FloorBannerBean;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.youth.banner.adapter.BannerAdapter;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeCityHotBannerAdapter extends BannerAdapter<FloorBannerBean.RotationFloorVOS, HomeCityHotBannerAdapter.HotViewHolder> {

    public HomeCityHotBannerAdapter(List<FloorBannerBean.RotationFloorVOS> rotationFloorVOS) {
        super(rotationFloorVOS);

    }

    @Override
    public HotViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_city_hot_banner, parent, false);
        return new HotViewHolder(inflate);
    }

    @Override
    public void onBindView(HotViewHolder holder, FloorBannerBean.RotationFloorVOS data, int position, int size) {


        holder.tvTitle.setText(data.themeName);
        holder.tvLocation.setText(data.actPlaceAddr);//地址
        holder.tvType.setText(data.actTypeName);//类型
        holder.tvStatus.setText(data.actTypeName);//合作状态
        holder.tvTime.setText(data.holdTimeStr);//时间

        if (data.registeredFlag) {
            holder.tvStatus.setText("我已报名");
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }

        GlideUtil.load(holder.itemView.getContext(), holder.ivCover, data.posterUrl);
        // A price of zero or below shows the "free" text. Any other price is turned into a string,
        // formatted by BigDecimalUtil.showPrice2 and drawn as a 10dp currency sign before a 14dp
        // number.
        if (data.itemPrice <= 0) {
            holder.tvPrice.setText("免费");
        } else {
            SpanUtils.with(holder.tvPrice).append("￥").setFontSize(SizeUtils.dp2px(10))
                    .append(BigDecimalUtil.getInstance().showPrice2(data.itemPrice + "")).setFontSize(SizeUtils.dp2px(14)).create();
        }

        // The avatar strip is hidden when avatars is empty; otherwise avatars holds
        // comma-separated image paths.
        if (TextUtils.isEmpty(data.avatars)) {
            holder.rllBg.setVisibility(View.GONE);
        } else {
            holder.rllBg.setVisibility(View.VISIBLE);
            String[] avaters = data.avatars.split(",");
            List<String> avaters1 = new ArrayList<>();
            for (int i = 0; i < avaters.length; i++) {
                avaters1.add(avaters[i]);
            }
            List<String> list = avaters1;
            // Only the first five avatars are kept. subList is a view, so the reverse below also
            // reorders avaters1.
            if (avaters1.size() > 5) {
                list = avaters1.subList(0, 5);
            }
            // Reversing puts the first avatar last, so it is added last, drawn on top and placed
            // at the left edge. Example: "a,b,c,d,e,f" keeps a to e and reverses them to
            // e,d,c,b,a, so e gets a 40dp left margin and a gets 0dp.
            Collections.reverse(list);
            // Holders are reused across items, so the previous item's avatars must be removed or
            // they would pile up.
            holder.flHotMemberAvater.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        SizeUtils.dp2px(14), SizeUtils.dp2px(14));
                RImageView imageView = new RImageView(holder.itemView.getContext());
                imageView.setBorderColor(holder.itemView.getContext().getResources().getColor(R.color.white));
                imageView.setBorderWidth(2);
                imageView.isCircle(true);
                // Each 14dp circle sits 10dp to the right of the next one, so neighbours overlap
                // by 4dp.
                layoutParams.leftMargin = (list.size() - i - 1) * SizeUtils.dp2px(10);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                imageView.setLayoutParams(layoutParams);
                GlideUtil.loadCircle(holder.itemView.getContext(), imageView, UrlUtil.getConverImageUrl(list.get(i)));
                holder.flHotMemberAvater.addView(imageView);
            }
            // More than five participants uses the "等N人" form, since not every participant has an
            // avatar shown. Five or fewer uses "共N人", the full count.
            if (data.successNum > 5) {
                holder.tvMemberNum.setText(String.format("等%s人", data.successNum));
            } else {
                holder.tvMemberNum.setText(String.format("共%s人", data.successNum));
            }
        }
        // With no distance, both the distance and its separator line are hidden; otherwise
        // formatDistance turns the raw value into the shown text.
        if (data.distance.isEmpty()) {
            holder.tvDistance.setVisibility(View.GONE);
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.tvDistance.setVisibility(View.VISIBLE);
            holder.tvDistance.setText(data.formatDistance(data.distance));
        }

    }

    /**
     * Holds the card's views, found once per inflated card so that binding does no lookups.
     */
    public static class HotViewHolder extends RecyclerView.ViewHolder {
        //主题名称
        TextView tvTitle;
        //封面
        RImageView ivCover;
        //地址
        TextView tvLocation;
        //价格
        TextView tvPrice;
        //头像图片背景
        RLinearLayout rllBg;
        //头像图片父布局
        FrameLayout flHotMemberAvater;
        //等%s人
        TextView tvMemberNum;
        //活动类型
        TextView tvType;
        //合作状态
        TextView tvStatus;
        //距离
        TextView tvDistance;
        //时间
        TextView tvTime;
        //线
        View viewLine;

        public HotViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvPrice = itemView.findViewById(R.id.tv_price);
            rllBg = itemView.findViewById(R.id.rllBg);
            flHotMemberAvater = itemView.findViewById(R.id.flHotMemberAvater);
            tvMemberNum = itemView.findViewById(R.id.tvMemberNum);
            tvType = itemView.findViewById(R.id.tvType);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            tvTime = itemView.findViewById(R.id.tvTime);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }

}
