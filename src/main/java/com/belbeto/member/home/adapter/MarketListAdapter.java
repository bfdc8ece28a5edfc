/*
 * Pages through the shops of a market list with load-more support. Each shop is drawn with its
 * name, its scrolling content and a horizontal strip of products built by hand on every bind.
 * Product and footer clicks go to the same listener type MarketAdapter uses, with its click
 * constants, while shop-name clicks go through the adapter's child click handling. A product's
 * count label is remembered once its add button is clicked, so notifyItem can refresh it later.
 */
package com.belbeto.member.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.MarketBean;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.MarketViewFlipper;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketListAdapter extends LoadMoreAdapter<MarketBean.ShopData> {
    /**
     * Maps a SKU id to that product's count label. It is filled only by add-button clicks, and a
     * later click for the same SKU replaces the stored view.
     */
    private HashMap<String, View> viewList = new HashMap<>();

    private MarketAdapter.onItemGrandchildClickListener mListener;

    public void setOnItemGrandchildClickListener(MarketAdapter.onItemGrandchildClickListener ls) {
        this.mListener = ls;
    }

    public MarketListAdapter(int layoutResId, int emptyLayoutId) {
        super(layoutResId, emptyLayoutId);
        addChildClickViewIds(R.id.shop_name);
    }

    /**
     * Keys are unique, so at most one label changes per call, and a SKU whose add button was never
     * clicked is not updated. A count of 0 hides the label but keeps its space.
     */
    public void notifyItem(ProductData productData) {
        for (Map.Entry<String, View> d : viewList.entrySet()) {
            String k = d.getKey();
            TextView v = (TextView) d.getValue();
            if (TextUtils.equals(productData.getShopSkuId(), k)) {
                v.setVisibility(productData.getNumber() == 0?View.INVISIBLE:View.VISIBLE);
                v.setText(String.valueOf(productData.getNumber()));
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MarketBean.ShopData item) {
        holder.setText(R.id.shop_name, item.getShopShort(6));
        holder.setText(R.id.empty_shop_name, item.getShopShort());
        MarketViewFlipper flip = holder.getView(R.id.view_flipper);
        flip.start(item.getContent());
        HorizontalScrollView shop_product_container_s = holder.getView(R.id.shop_product_container_s);
        Group shop_group = holder.getView(R.id.shop_group);//门店店名
        Group empty_group = holder.getView(R.id.empty_group);//无营业拉门店信息

        List<ProductData> productList = item.getProductList();
        // A null or empty product list shows the empty group instead of the name group and the
        // product strip.
        if (productList != null && productList.size() > 0) {
            shop_group.setVisibility(View.VISIBLE);
            shop_product_container_s.setVisibility(View.VISIBLE);
            empty_group.setVisibility(View.GONE);
        } else {
            shop_group.setVisibility(View.GONE);
            shop_product_container_s.setVisibility(View.GONE);
            empty_group.setVisibility(View.VISIBLE);
        }
        LinearLayout shop_product_container = holder.getView(R.id.shop_product_container);
        // shopPos is the adapter position captured at bind time, while the click handlers read the
        // position again at click time, so both values are sent.
        addProduct(holder, getContext(), productList, shop_product_container, item.getProductTotal(), holder.getAdapterPosition());
    }

    /**
     * 添加商品
     */
    private void addProduct(BaseViewHolder holder, Context context, List<ProductData> list, LinearLayout layout, int productTotal, int shopPos) {
        // Clearing first drops the views left by the previous bind of this recycled holder. A null
        // list then leaves the strip empty, with no "more" footer.
        layout.removeAllViews();
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            int finalI = i;
            ProductData productData = list.get(i);
            View v = LayoutInflater.from(context).inflate(R.layout.item_market_shop_product_list, layout, false);
            ImageView image = v.findViewById(R.id.shop_product_img);
            TextView product_name = v.findViewById(R.id.shop_product_name);
            TextView product_price = v.findViewById(R.id.shop_product_price);

            TextView product_num = v.findViewById(R.id.shop_product_num);
            product_name.setText(productData.getSkuName());
            product_num.setVisibility(productData.getNumber() == 0?View.INVISIBLE:View.VISIBLE);
            product_num.setText(String.valueOf(productData.getNumber()));
            // A number above getVipBuyHotNumber shows the retail price and anything else shows the
            // current price; for example, with a limit of 1, number 2 gives retail.
            if (productData.getNumber()>productData.getVipBuyHotNumber()) {
                product_price.setText(productData.getRetailPrice());
            }else {
                product_price.setText(productData.getCurrentPrice());
            }
            GlideUtil.load(getContext(), image, CacheHelp.instance().getOssDomain() + productData.getPicUrl()+"?x-oss-process=image/resize,w_160/format,webp,h_160");
            View add = v.findViewById(R.id.shop_product_add);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the listener runs, so a notifyItem call made from inside the
                    // listener already finds this label.
                    viewList.put(productData.getShopSkuId(), product_num);
                    mListener.onItemGrandchildClick(v, MarketAdapter.btn_product_add, holder.getAdapterPosition(), shopPos, finalI);
                }
            });
            v.setOnClickListener(v16 -> mListener.onItemGrandchildClick(null, MarketAdapter.btn_product, holder.getAdapterPosition(), shopPos, finalI));
            layout.addView(v);
        }
        // Only totals above five add the "more" footer: 6 adds it and 5 does not.
        if (productTotal > 5) {
            View more = LayoutInflater.from(context).inflate(R.layout.item_market_shop_product_more, layout, false);
            more.setOnClickListener(v17 -> mListener.onItemGrandchildClick(null, MarketAdapter.btn_product_more, holder.getAdapterPosition(), shopPos, 0));
            layout.addView(more);
        }
    }

}
