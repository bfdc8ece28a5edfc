/*
 * Builds market rows, one per industry, and lists each row's shops and their products by inflating
 * child views by hand on every bind. Clicks on those child views go to one listener with a click
 * type and the row, shop and product indices. Each product's count label is recorded so notifyItem
 * can update cart counts in place without a rebind, and addShop drops a row's recorded labels when
 * it rebuilds that row.
 */
package com.belbeto.member.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.home.module.MarketBean;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.view.MarketViewFlipper;
import com.vallevan.baselib.tools.GlideUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MarketAdapter extends BaseQuickAdapter<MarketBean, BaseViewHolder> {
    private onItemGrandchildClickListener mListener;
    /**
     * These values are sent as viewType. Shop-name clicks and a shop's product "more" footer both
     * use btn_product_more, while the row's shop "more" footer uses btn_shop_more.
     */
    public static int btn_product_more = 1;//商品列表更多
    public static int btn_product = 2;//商品点击
    public static int btn_product_add = 3;//添加购物车
    public static int btn_shop_more = 0;//店铺列表更多

    /**
     * Every product count view added by addProduct is appended here on each bind. A row's entries
     * are dropped when addShop rebuilds that row.
     */
    private ArrayList<ViewData> viewList = new ArrayList<>();

    /**
     * viewType is one of the btn_ constants and index is the row's adapter position at click time.
     * myindex is the shop index in the row, and chiildIndex is the product index in that shop,
     * which is 0 for footer and shop-name clicks.
     */
    public interface onItemGrandchildClickListener {
        void onItemGrandchildClick(View v, int viewType, int index, int myindex, int chiildIndex);
    }

    /**
     * Must be set before any child is clicked, because the click handlers call it without a null
     * check.
     */
    public void setOnItemGrandchildClickListener(onItemGrandchildClickListener ls) {
        this.mListener = ls;
    }

    public MarketAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MarketBean item) {
        holder.setText(R.id.title, item.getIndustryName());
        List<MarketBean.ShopData> shopData = item.getShopList();

        LinearLayout layout = holder.getView(R.id.shop_container);
        TextView line = holder.getView(R.id.item_line);
        addShop(holder, getContext(), shopData, layout, line, item.getShopTotal());
    }

    /**
     * Updates every recorded label whose SKU id matches, so a SKU shown in several rows changes in
     * all of them. A count of 0 makes the label invisible but keeps its space.
     */
    public void notifyItem(ProductData productData) {
        for (ViewData d : viewList) {
            if (TextUtils.equals(productData.getShopSkuId(), d.getId())) {
                d.getView().setVisibility(productData.getNumber() == 0?View.INVISIBLE:View.VISIBLE);
                TextView tv = (TextView) d.getView();
                tv.setText(String.valueOf(productData.getNumber()));
            }
        }
    }

    /**
     * 添加门店
     */
    private void addShop(BaseViewHolder holder, Context context, List<MarketBean.ShopData> list, LinearLayout layout, TextView line, int shopTotal) {
        // Entries for views inside this row's container are removed before the container is
        // cleared, so notifyItem stops writing to labels that are about to be discarded.
        for (Iterator<ViewData> it = viewList.iterator(); it.hasNext(); ) {
            if (isInside(it.next().getView(), layout)) it.remove();
        }
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            int finalI = i;
            MarketBean.ShopData shopData = list.get(i);
            View v = LayoutInflater.from(context).inflate(R.layout.item_market_shop, layout, false);
            TextView shop_name = v.findViewById(R.id.shop_name);
            TextView empty_shop_name = v.findViewById(R.id.empty_shop_name);
            MarketViewFlipper flip = v.findViewById(R.id.view_flipper);
            flip.start(shopData.getContent());

            Group shop_group = v.findViewById(R.id.shop_group);//门店店名
            Group empty_group = v.findViewById(R.id.empty_group);//无营业拉门店信息
            HorizontalScrollView shop_product_container_s = v.findViewById(R.id.shop_product_container_s);
            shop_name.setText(shopData.getShopShort(6));
            empty_shop_name.setText(shopData.getShopShort());
            // holder.getAdapterPosition() is read when the view is clicked, not at bind time, so
            // the row index follows the item if rows move.
            shop_name.setOnClickListener(v14 -> mListener.onItemGrandchildClick(null, btn_product_more, holder.getAdapterPosition(), finalI, 0));
            empty_shop_name.setOnClickListener(v15 -> mListener.onItemGrandchildClick(null, btn_product_more, holder.getAdapterPosition(), finalI, 0));

            List<ProductData> productList = shopData.getProductList();

            // line is one view for the whole row, and each shop sets it again, so the branch taken
            // for the last shop decides its final state. A shop id of "0" hides the line and the
            // shop name group and leaves the other views as inflated.
            if (TextUtils.equals(shopData.getShopId(), "0")) {
                line.setVisibility(View.GONE);
                shop_group.setVisibility(View.GONE);
            } else if (productList != null && productList.size() > 0) {
                shop_group.setVisibility(View.VISIBLE);
                shop_product_container_s.setVisibility(View.VISIBLE);
                empty_group.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            } else {
                empty_group.setVisibility(View.VISIBLE);
                shop_group.setVisibility(View.GONE);
                shop_product_container_s.setVisibility(View.GONE);
                // With no products, the first shop hides the line and later shops show it; with
                // two empty shops, the second one wins and the line ends up visible.
                if (finalI == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
            addProduct(holder, context, productList, v.findViewById(R.id.shop_product_container), shopData.getProductTotal(), finalI);
            layout.addView(v);
        }
        // A total above five adds a "more" footer: shopTotal 8 adds it and 5 does not. The footer
        // reports shop index 0.
        if (shopTotal > 5) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_market_shop_more, layout, false);
            v.setOnClickListener(v15 -> mListener.onItemGrandchildClick(null, btn_shop_more, holder.getAdapterPosition(), 0, 0));
            layout.addView(v);
        }
    }

    /**
     * 添加商品
     */
    private void addProduct(BaseViewHolder holder, Context context, List<ProductData> list, LinearLayout layout, int productTotal, int shopPos) {
        layout.removeAllViews();
        // A null product list leaves the strip empty and also skips the "more" footer, whatever
        // productTotal is.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            int finalI = i;
            ProductData productData = list.get(i);
            View v = LayoutInflater.from(context).inflate(R.layout.item_market_shop_product, layout, false);
            ImageView image = v.findViewById(R.id.shop_product_img);
            TextView product_name = v.findViewById(R.id.shop_product_name);
            TextView product_price = v.findViewById(R.id.shop_product_price);
            TextView product_num = v.findViewById(R.id.shop_product_num);
            product_name.setText(productData.getSkuName());
            product_num.setVisibility(productData.getNumber() == 0?View.INVISIBLE:View.VISIBLE);
            product_num.setText(String.valueOf(productData.getNumber()));
            // A number above getVipBuyHotNumber shows the retail price; for example, with a limit
            // of 2, number 3 shows retail and number 2 shows the current price.
            if (productData.getNumber()>productData.getVipBuyHotNumber()) {
                product_price.setText(productData.getRetailPrice());
            }else {
                product_price.setText(productData.getCurrentPrice());
            }
            GlideUtil.load(getContext(), image, CacheHelp.instance().getOssDomain() + productData.getPicUrl()+"?x-oss-process=image/resize,w_160/format,webp,h_160");
            View add = v.findViewById(R.id.shop_product_add);
            // Recorded on every bind so notifyItem can reach this label by its SKU id.
            viewList.add(new ViewData(productData.getShopSkuId(), product_num));
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemGrandchildClick(v, btn_product_add, holder.getAdapterPosition(), shopPos, finalI);
                }
            });
            v.setOnClickListener(v16 -> mListener.onItemGrandchildClick(null, btn_product, holder.getAdapterPosition(), shopPos, finalI));
            layout.addView(v);
        }
        if (productTotal > 5) {
            View more = LayoutInflater.from(context).inflate(R.layout.item_market_shop_product_more, layout, false);
            more.setOnClickListener(v17 -> mListener.onItemGrandchildClick(null, btn_product_more, holder.getAdapterPosition(), shopPos, 0));
            layout.addView(more);
        }
    }

    /**
     * Walks up the parent chain. A view with no parent, or one under another container, gives
     * false.
     */
    private static boolean isInside(View view, View ancestor) {
        ViewParent p = view.getParent();
        while (p != null) {
            if (p == ancestor) return true;
            p = p.getParent();
        }
        return false;
    }

    /**
     * Pairs a SKU id with its count view. notifyItem casts the view to TextView, so only TextViews
     * may be stored here.
     */
    private static class ViewData {
        String id;
        View view;

        public ViewData(String id, View view) {
            this.id = id;
            this.view = view;
        }

        public String getId() {
            return id;
        }

        public View getView() {
            return view;
        }
    }
}
