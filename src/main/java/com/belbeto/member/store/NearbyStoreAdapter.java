/*
 * Binds nearby-shop rows for the paged list: a rounded logo, name, sales text, a rest label, a
 * new-shop badge, tags, a delivery-way label and distance. Rows are recycled, so each label's
 * visibility and the tag set are assigned on every bind, not only when shown.
 */
package com.belbeto.member.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
 * NearbyStoreAdapter:附近的，商家adapter
 */
public class NearbyStoreAdapter extends LoadMoreAdapter<ShopBaseData> {
    /**
     * Screen density read once from the cache when the adapter is built, used to size image
     * requests.
     */
    private final int density;

    public NearbyStoreAdapter(int pageSize) {
        super(R.layout.item_nearby_store, pageSize);
        density = CacheHelp.instance().getDensity();

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final ShopBaseData item) {
        // Requests the logo from the OSS domain resized to a 44 dp height in pixels and converted
        // to webp; with density 3 the query asks for h_132. The corner radius is 6.
        GlideUtil.loadRounded(getContext(), (ImageView) holder.getView(R.id.ivStore), CacheHelp.instance().getOssDomain() + item.getShopLogo() + "?x-oss-process=image/resize,h_" + 44 * density + "/format,webp,m_lfit", 6);
        holder.setText(R.id.product_title, item.getShopShort());
        holder.setText(R.id.product_sub_title, item.getSalesNumberList(item.getSumNum()));
        // Statuses 0 and 5 both show the rest label; any other status hides it.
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

        TagFlexBoxLayoutMaxLines ll = holder.getView(R.id.product_tag);
        // Clears tags left over from a recycled row before adding this shop's tags.
        ll.removeAllViews();
        ll.addTag(item.getTags(), 0L, 0L, true);
        TextView view = holder.getView(R.id.shop_deliveryWay);
        // Delivery-way values other than 1 and 2 hide the label. Values 1 and 2 each set their own text and
        // stroke colour.
        view.setVisibility(item.getDeliveryWay() == 1 || item.getDeliveryWay() == 2 ? View.VISIBLE : View.GONE);
        if (item.getDeliveryWay() == 1) { //仅自提
            view.setText("仅自提");
            ShapeUtil.setStrokeAndTextColor(view, "#6DD400", 2, DpSpUtils.dip2px(getContext(), 2.0F));
        } else if (item.getDeliveryWay() == 2) {// 仅配送
            view.setText("仅配送");
            ShapeUtil.setStrokeAndTextColor(view, "#0091FF", 2, DpSpUtils.dip2px(getContext(), 2.0F));
        }
        // The distance text is shown as the item supplies it.
        holder.setText(R.id.tv_distance, item.getDistance());
    }

}
