/*
 * Shows shop search results. Each row has a shop name with the search keyword highlighted, sales
 * text, a resting label, a resized logo, tags, a delivery-way label, distance and an out-of-range
 * message. The shop's matching products are added below through AddLinearLayout. setKeyword must
 * be called before rows bind, or be followed by a refresh, for highlighting to use the new
 * keyword. The logo size is fixed in the constructor from sizeDp and the cached density.
 */
package com.belbeto.member.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.invite.ShapeUtil;
import com.belbeto.member.search.SearchShopEtyData;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.AddLinearLayout;
import com.belbeto.member.view.ColorTextView;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

/**
 * 搜索商家
 */
public class ProductSearchShopAdapter extends LoadMoreAdapter<SearchShopEtyData> {
    private final int density;
    private int imageHeight;
    private String keyword;
    private int type = 1;

    public ProductSearchShopAdapter(int layoutResId, int loadMoreLayoutId, int type, int sizeDp) {
        super(layoutResId, loadMoreLayoutId);
        this.type = type;
        density = CacheHelp.instance().getDensity();
        // density is an int, so the logo size is a whole number of pixels; for example, sizeDp 40
        // at density 3 gives 120.
        imageHeight = sizeDp * density;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchShopEtyData t) {


        View view = holder.getView(R.id.shop_name);
        // The row layout may use either a ColorTextView, which gets the keyword and a highlight
        // colour, or a plain TextView that just shows the name.
        if (view instanceof ColorTextView) {
            ((ColorTextView) view).setTv(t.getShopShort(), keyword, R.color.main);
        } else {
            ((TextView) view).setText(t.getShopShort());
        }

        holder.setText(R.id.shop_sub_title, t.getSalesNumberList(t.getSalesNumber()));

        //商家休息状态
        holder.setGone(R.id.shop_time, !(t.getShopStatus() == 0 || t.getShopStatus() == 5));
        // The line above hides the label only for status 0 or 5, so any other status, for example
        // 3, shows the resting text set here.
        holder.setText(R.id.shop_time, "休息中");

        List<ProductBaseData> productBaseDatas = t.getShopSearchSkuList();

        AddLinearLayout addLinearLayout = holder.getView(R.id.shop_product_add);
        addLinearLayout.addViewProduct(productBaseDatas, R.layout.item_product_shop_product);
        // Builds the logo URL from the cached domain, the shop's logo path and a resize query that
        // uses imageHeight as both height and width. The image is then loaded with a corner value
        // of 4.
        GlideUtil.loadRounded2(getContext(), (ImageView) holder.getView(R.id.shop_img), CacheHelp.instance().getOssDomain() + t.getShopLogo() + "?x-oss-process=image/resize,m_fill,h_" + imageHeight + ",w_" + imageHeight, 4);
        TagFlexBoxLayoutMaxLines flexBoxLayout = holder.getView(R.id.shop_tag);
        // Empty tags hide the view, but addTag still runs so stale tags are replaced. Shops pass
        // 0L for both prices and true for the last flag, where product cards pass real prices and
        // false.
        flexBoxLayout.setVisibility(t.getTags().isEmpty() ? View.GONE : View.VISIBLE);
        flexBoxLayout.addTag(t.getTags(), 0L, 0L, true);

        TextView tvDeliverWay = holder.getView(R.id.shop_deliveryWay);
        // A way other than 1 and 2 hides the label. Only ways 1 and 2 set its text and colour.
        tvDeliverWay.setVisibility(t.getDeliveryWay() == 1 || t.getDeliveryWay() == 2 ? View.VISIBLE : View.GONE);

        if (t.getDeliveryWay() == 1) {//仅自提
            tvDeliverWay.setText("仅自提");
            ShapeUtil.setStrokeAndTextColor(tvDeliverWay, "#6DD400", 2, DpSpUtils.dip2px(getContext(), 2.0F));
        } else if (t.getDeliveryWay() == 2) {//仅配送
            tvDeliverWay.setText("仅配送");
            ShapeUtil.setStrokeAndTextColor(tvDeliverWay, "#0091FF", 2, DpSpUtils.dip2px(getContext(), 2.0F));
        }

        holder.setText(R.id.tv_distance, t.getDistance());

        // Shown only when beyondDeliveryMsg is non-empty. Visibility is set on every bind, so a
        // recycled row never keeps an old message visible.
        holder.setGone(R.id.out_of_rang, TextUtils.isEmpty(t.getBeyondDeliveryMsg()));
        holder.setText(R.id.out_of_rang, t.getBeyondDeliveryMsg());

    }
}
