/*
 * Binds one collected shop to a row: logo, short name, sales text, resting label, new-shop label,
 * tags, delivery-way label, distance, out-of-range message and live badge. Each visibility is set
 * in both branches, so a recycled row never keeps another shop's labels.
 */
package com.belbeto.member.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ShopBaseData;
import com.belbeto.member.invite.ShapeUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

/**
 * @Explain 我的收藏的adapter
 */
public class MyCollectionOfStoreAdapter extends LoadMoreAdapter<ShopBaseData> {
    /**
     * itemCount is passed to LoadMoreAdapter. The right and content views are registered as
     * child-click targets, which the activity uses to remove the shop from the collection and to
     * open it.
     */
    public MyCollectionOfStoreAdapter(int itemCount) {
        super(R.layout.item_collection_store, itemCount);
        addChildClickViewIds(R.id.right,R.id.content);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopBaseData item) {
        // The logo URL is the cached OSS domain followed by the shop's logo path, loaded with a
        // corner radius of 6.
        GlideUtil.loadRounded(getContext(), holder.getView(R.id.ivStore), CacheHelp.instance().getOssDomain() + item.getShopLogo(), 6);
        holder.setText(R.id.product_title, item.getShopShort());
        // The subtitle comes from getSalesNumberList applied to the shop's sum number.
        holder.setText(R.id.product_sub_title, item.getSalesNumberList(item.getSumNum()));

        // 状态为 0 或 5 时显示休息中
        if (item.getShopStatus() == 0 || item.getShopStatus() == 5) {
            holder.setText(R.id.tvRestTime, "休息中");
            holder.setVisible(R.id.tvRestTime, true);
        } else {
            holder.setVisible(R.id.tvRestTime, false);
        }
        if (item.isNewShop()) {
            holder.setVisible(R.id.ivNewStoreLabel, true);
        } else {
            holder.setVisible(R.id.ivNewStoreLabel, false);
        }
        TagFlexBoxLayoutMaxLines tagLayout = (TagFlexBoxLayoutMaxLines) holder.getView(R.id.product_tag);
        // getTags must not return null. An empty list hides the tag layout, but addTag is still
        // called with it.
        tagLayout.setVisibility(item.getTags().isEmpty() ? View.GONE : View.VISIBLE);
        tagLayout.addTag(item.getTags(), 0, 0, true);
        //是否只配送、只自提
        TextView tvDeliveryWay = ((TextView) holder.getView(R.id.shop_deliveryWay));
        // deliveryWay other than 1 and 2 hides the label. Values 1 and 2 each set their own text
        // and a colored stroke.
        tvDeliveryWay.setVisibility(item.getDeliveryWay() == 1 || item.getDeliveryWay() == 2 ? View.VISIBLE : View.GONE);
        // For values other than 1 and 2 no text or stroke is set; the label is GONE, so any text
        // left from a recycled row stays hidden.
        if (item.getDeliveryWay() == 1) {
            tvDeliveryWay.setText("仅自提");

            ShapeUtil.setStrokeAndTextColor(tvDeliveryWay, "#6DD400", 2,  DpSpUtils.dip2px(getContext(),2));
        } else if (item.getDeliveryWay() == 2) {
            tvDeliveryWay.setText("仅配送");

            ShapeUtil.setStrokeAndTextColor(tvDeliveryWay, "#0091FF", 2,  DpSpUtils.dip2px(getContext(),2));
        }
        holder.setText(R.id.tv_distance, item.getDistance());//距离
        // A null or empty message hides the out-of-range view; any other message shows it with
        // that text.
        holder.setGone(R.id.out_of_rang, TextUtils.isEmpty(item.getBeyondDeliveryMsg()));//超过范围
        // The live badge shows only when introduceFlag is true, the same flag the activity uses to
        // route taps to the live home.
        holder.setGone(R.id.status_live, !item.getIntroduceFlag());// 是否有直播状态
        holder.setText(R.id.out_of_rang, item.getBeyondDeliveryMsg());//超过范围提示
    }
}
