/*
 * Shows a mixed product list whose row type comes from the item type. Type 1 is a banner, and 2
 * and 3 are nested recommendation lists that share one layout. Any other type falls to the single
 * product-card branch. Clicks inside the nested lists reach ProductMultiAdapterListener with the
 * outer row position, the inner position, whether the add-to-cart view was hit and its view id.
 * The payload convert refreshes a card's cart badge or a nested list without a full rebind, and
 * updateItemCartNum is shared by both paths so the badge and add-button rules match.
 */
package com.belbeto.member.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.banner.HomeImageAdapter;
import com.belbeto.member.home.module.BannerEty;
import com.belbeto.member.home.module.ProductBaseData;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.UrlUtil;
import com.belbeto.member.view.PriceTextView;
import com.belbeto.member.view.TagFlexBoxLayoutMaxLines;
import com.belbeto.member.web.ActWebView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.vallevan.baselib.tools.DecimalUtils;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreMultiAdapter;

import java.util.List;

/**
 * 全部页右商品列表适配器
 */
public class ProductMultiAdapter extends LoadMoreMultiAdapter<ProductBaseData> {
    /**
     * Payload codes read from the first payload. 0 refreshes the badge and add button of a product
     * card, and 1 re-notifies the nested adapter of a recommendation row.
     */
    public static final int UPDATE_ITEM_NUM = 0;
    public static final int UPDATE_ITEM_LIST_NUM = 1;

    /**
     * A row click arrives with isChild false and viewId -1, and an add-to-cart click arrives with
     * isChild true and the child view's id. tabPosition is the outer row's adapter position at
     * click time.
     */
    public interface ProductMultiAdapterListener {
        void onClickListener(int tabPosition, int position, boolean isChild, int viewId, ProductBaseData productBaseData);
    }

    private ProductMultiAdapter.ProductMultiAdapterListener productMultiAdapterListener;

    public void setProductMultiAdapterListener(ProductMultiAdapterListener productMultiAdapterListener) {
        this.productMultiAdapterListener = productMultiAdapterListener;
    }

    /**
     * Registers a layout for each type that convert branches on. Type 3 reuses the type-2 layout
     * and differs only in background image and source list.
     */
    public ProductMultiAdapter(int layoutResId, int heightPx) {
        super(layoutResId);
        //轮播
        addItemType(1, R.layout.item_product_multi_banner);
        //商品列表
        addItemType(0, R.layout.item_product_multi);
        //商品推荐列表
        addItemType(2, R.layout.item_product_recommend);
        addItemType(3, R.layout.item_product_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBaseData item, List<?> payloads) {
        // Only the first payload is read, and it must be an Integer or the cast throws. Codes
        // other than the two constants do nothing.
        if (payloads != null && payloads.size() != 0) {
            ProductRecommendAdapter adapter;
            int type = (Integer) payloads.get(0);
            switch (type) {
                case UPDATE_ITEM_NUM:
                    updateItemCartNum(helper, item);
                    break;
                case UPDATE_ITEM_LIST_NUM:
                    RecyclerView recyclerView = helper.getView(R.id.recycleView);
                    adapter = (ProductRecommendAdapter) recyclerView.getAdapter();

                    // The nested adapter is attached only during a full bind, so a row that was
                    // never fully bound has nothing to notify.
                    if (adapter == null) return;
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductBaseData t) {
        if (t.getItemType() == 1) {
            Banner view = holder.getView(R.id.banner);
            view.setAdapter(new HomeImageAdapter(getContext(), t.getBannerImgList()));
            view.setIndicator(new CircleIndicator(getContext()));
            // Turns off nested scrolling on the ViewPager2's inner RecyclerView so the banner
            // doesn't join the outer list's nested scroll.
            view.getViewPager2().getChildAt(0).setNestedScrollingEnabled(false);
            view.setOnBannerListener((data, position) -> {
                BannerEty bannerEty = (BannerEty) data;
                // Type 1 opens its page only when a cached address exists, type 3 opens another
                // page, and other types do nothing. Both casts require the adapter's context to be
                // an AppCompatActivity.
                if (bannerEty.getType() == 1) {
                    if (CacheHelp.instance().getAddress() == null) return;
                    ActWebView.startGetFree((AppCompatActivity) getContext());
                }
                if (bannerEty.getType() == 3) {
                    ActWebView.startGetGroup((AppCompatActivity) getContext());
                }
            });


        } else if (t.getItemType() == 2 || t.getItemType() == 3) {
            // Types 2 and 3 differ only in the background image and in which list feeds the nested
            // adapter: recommendedSkuList for 2, likeSkuList for 3.
            if (t.getItemType() == 2) {
                holder.setImageResource(R.id.iv_bg, R.drawable.ic_home_list_match);
            } else {
                holder.setImageResource(R.id.iv_bg, R.drawable.ic_home_list_recommend);
            }
            RecyclerView recyclerView = holder.getView(R.id.recycleView);
            // A new layout manager, adapter and listeners are built on every full bind. For count
            // changes, the UPDATE_ITEM_LIST_NUM payload avoids this rebuild.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ProductRecommendAdapter adapter = new ProductRecommendAdapter(t.getItemType() == 2 ? t.recommendedSkuList : t.likeSkuList);
            recyclerView.setAdapter(adapter);
            adapter.addChildClickViewIds(R.id.ivAddCart);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    ProductBaseData productBaseData = (ProductBaseData) adapter.getItem(position);
                    if (productMultiAdapterListener != null) {
                        // The outer position is read when the click happens, not captured at bind
                        // time, so it follows later moves of the row. It can be
                        // RecyclerView.NO_POSITION (-1) while the row is being removed.
                        productMultiAdapterListener.onClickListener(holder.getAdapterPosition(), position, false, -1, productBaseData);
                    }
                }
            });
            //监听加入购物车按键
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    ProductBaseData productBaseData = (ProductBaseData) adapter.getItem(position);
                    if (productMultiAdapterListener != null) {
                        productMultiAdapterListener.onClickListener(holder.getAdapterPosition(), position, true, view.getId(), productBaseData);
                    }
                }
            });
        } else {
            PriceTextView priceTextView = holder.getView(R.id.product_price);
            holder.setText(R.id.product_title, t.getSkuName());
            holder.setText(R.id.product_shop_name, t.getShopShort());

            GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.product_img), UrlUtil.getFormatUrl(t.getPicUrl(), 172, 172));
            GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.product_shop_logo), UrlUtil.getFormatUrl(t.getShopLogo(), 34, 34));

            priceTextView.setPriceText("¥" + t.getCurrentPrice(), 12);

            holder.setText(R.id.product_original_price, t.getOriginalPrice());
            ((TagFlexBoxLayoutMaxLines) holder.getView(R.id.product_tag)).addTag(t.getTags(), t.getCurrentPriceFee(), t.getRetailPrice(), false);
            int deliveryWay = t.getDeliveryWay();
            long deliveryFee = t.getDeliveryFee();
            // Way 1 shows the pickup-only text. Every other way, including 2, shows the
            // free-delivery text when the fee is 0 or the fee formatted by
            // DecimalUtils.amountFormat otherwise, each followed by the distance. For example, way
            // 3 with fee 0 gives the free-delivery text.
            if (deliveryWay == 1) {
                holder.setText(R.id.tv_distance, "仅自提丨" + t.getDistance());
            } else if (deliveryWay == 2) {
                if (deliveryFee == 0) {
                    holder.setText(R.id.tv_distance, "免配送费丨" + t.getDistance());
                } else {
                    holder.setText(R.id.tv_distance, "配送¥" + DecimalUtils.amountFormat(deliveryFee) + "丨" + t.getDistance());
                }
            } else {
                if (deliveryFee == 0) {
                    holder.setText(R.id.tv_distance, "免配送费丨" + t.getDistance());
                } else {
                    holder.setText(R.id.tv_distance, "配送¥" + DecimalUtils.amountFormat(deliveryFee) + "丨" + t.getDistance());
                }
            }

            // isPingou items show the tvPin label and hide the add button and badge. Other items
            // show the add button and take the badge and enabled state from updateItemCartNum.
            if (t.isPingou()) {
                holder.setGone(R.id.tvPin, false);
                holder.setGone(R.id.ivAddCart, true);
                holder.setGone(R.id.tvMsgNuM, true);
            } else {
                holder.setGone(R.id.ivAddCart, false);
                holder.setGone(R.id.tvPin, true);
                updateItemCartNum(holder, t);
            }
            // Visibility is set on every bind, so a recycled holder never keeps the previous
            // item's live state.
            holder.setGone(R.id.status_live,t.getIntroduceFlag()==1);
            GlideUtil.load(getContext(), (ImageView) holder.getView(R.id.iv_live), R.drawable.ic_life_live_ing);
        }
    }


    /**
     * Does nothing for isPingou items, leaving their views as the full bind set them. The badge is
     * hidden at 0 or below and capped at "99+", so 150 shows 99+ and 7 shows 7. The add button is
     * disabled once cartSkuNumber reaches stockNumber; for example, 5 in the cart with 5 in stock
     * disables it.
     */
    private void updateItemCartNum(BaseViewHolder helper, ProductBaseData item) {
        if (!item.isPingou()) {
            helper.setGone(R.id.tvMsgNuM, item.cartSkuNumber <= 0);
            helper.setText(R.id.tvMsgNuM, item.cartSkuNumber > 99 ? "99+" : item.cartSkuNumber + "");
            if (item.cartSkuNumber >= item.stockNumber) {
                helper.setEnabled(R.id.ivAddCart, false);
            } else {
                helper.setEnabled(R.id.ivAddCart, true);
            }
        }
    }

}
