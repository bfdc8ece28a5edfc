/*
 * Lists shops page by page, each row showing the shop's details and a horizontal strip of its
 * combo menus. For every bound shop, convert builds a new ShopMenuAdapter for the nested
 * RecyclerView and feeds it shopInfo.comboList. A tap on a menu is passed to the registered
 * listener with the outer row position, the shop and the tapped MenuBean. One shared
 * ItemDecoration spaces the items of every nested list.
 */
package com.belbeto.member.pinplay.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.MenuBean;
import com.belbeto.member.pinplay.bean.ShopInfoBean;
import com.belbeto.member.pinplay.utils.MapUtil;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

public class ShopMenuSelectAdapter extends LoadMoreAdapter<ShopInfoBean> {
    /**
     * Receives menu taps; the click handler calls it with no null check, so setListener has to be
     * called before any menu item is tapped.
     */
    private ShopMenuSelectAdapterListener listener;

    public void setListener(ShopMenuSelectAdapterListener listener) {
        this.listener = listener;
    }

    public interface ShopMenuSelectAdapterListener {
        void onMenuItemClick(int position, ShopInfoBean shopInfo, MenuBean menuData);
    }

    /**
     * totalPage goes to LoadMoreAdapter together with the item_shop_menu_select layout.
     */
    public ShopMenuSelectAdapter(int totalPage) {
        super(R.layout.item_shop_menu_select, totalPage);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShopInfoBean shopInfo) {
        GlideUtil.loadRounded(getContext(), (ImageView) holder.getView(R.id.ivCover), UrlUtil.getConverImageUrl(shopInfo.shopHeadLogo), SizeUtils.dp2px(10));
        holder.setText(R.id.tvShopName, shopInfo.shopShort);

        // The shop_business_time resource is used as a format pattern and filled with businessDay,
        // then businessTime.
        holder.setText(R.id.tvBusinessHours, String.format(getContext().getResources().getString(R.string.shop_business_time), shopInfo.businessDay, shopInfo.businessTime));
        holder.setText(R.id.tvDistance, MapUtil.getDistance(shopInfo.shopLat, shopInfo.shopLng));
        holder.setText(R.id.tvLocation, shopInfo.shopAddress);
        String textContext = shopInfo.getIncrease();
        // When getIncrease returns null or empty text, both tag views are hidden; otherwise both
        // are shown and tvShopTag carries the text.
        if (TextUtils.isEmpty(textContext)) {
            holder.setGone(R.id.tvSeviceTag, true);
            holder.setGone(R.id.tvShopTag, true);
        } else {
            holder.setGone(R.id.tvSeviceTag, false);
            holder.setGone(R.id.tvShopTag, false);
            holder.setText(R.id.tvShopTag, textContext);
        }

        RecyclerView menuRv = holder.getView(R.id.recycleView);
        // A new layout manager and a new ShopMenuAdapter are made on each bind, so a recycled row
        // never keeps the previous shop's menus.
        menuRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        ShopMenuAdapter menuAdapter = new ShopMenuAdapter();
        menuRv.setAdapter(menuAdapter);
        // Removing the shared decoration before adding it stops a recycled RecyclerView from
        // holding it twice, which would add its offsets twice.
        menuRv.removeItemDecoration(itemDecoration);
        menuRv.addItemDecoration(itemDecoration);
        menuAdapter.setNewInstance(shopInfo.comboList);

        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // adapter here is the nested menu adapter, so the item is a MenuBean from this
                // shop's comboList.
                MenuBean bean = (MenuBean) adapter.getItem(position);
                // getAdapterPosition reads the outer row's position at tap time, not the one it
                // had when it was bound.
                listener.onMenuItemClick(holder.getAdapterPosition(), shopInfo, bean);
            }
        });
    }

    /**
     * Shared by every nested menu list: the first menu gets 10dp on both sides and each later one
     * 10dp on its right only, so three menus get a 10dp gap at both ends and between each pair.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int childPosition = parent.getChildAdapterPosition(view);
            if (childPosition == 0) {
                outRect.left = ScreenUtils.dp2px(view.getContext(), 10);
                outRect.right = ScreenUtils.dp2px(view.getContext(), 10);
            } else {
                outRect.right = ScreenUtils.dp2px(view.getContext(), 10);
            }
        }
    };


}
