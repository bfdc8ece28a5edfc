/*
 * Binds offline orders into item_my_order_offline rows. Each row gets a status label from
 * OrderUtil, a date that depends on the status, a nested list of product views inflated one per
 * product, the total price and the shop short name. Paging is left to LoadMoreAdapter, which
 * receives the page size.
 */
package com.belbeto.member.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.order.entity.OrderUtil;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.DrawableTextView;
import com.vallevan.baselib.tools.GlideUtil;
import com.vallevan.baselib.tools.LoadMoreAdapter;

import java.util.List;

public class OrderOfflineAdapter extends LoadMoreAdapter<OrderListBean> {

    public OrderOfflineAdapter(int pageSize) {
        super(R.layout.item_my_order_offline, pageSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        helper.setText(R.id.tv_status, OrderUtil.getOfflineOrderStateString(item.getOrderStatus()));
        DrawableTextView tv_date = helper.getView(R.id.tv_date);
        setDate(tv_date, item);
        setOrderProduct(helper, item.getDetailProductList());
        helper.setText(R.id.tv_price, "¥" + item.getActualPrice());
        helper.setText(R.id.tv_shop_short, item.getShopShort());
    }

    private void setDate(DrawableTextView view, OrderListBean item) {
        // Status 101 shows the pay time, 102 the create time, 103 the refund description and 104
        // the refund time. Any other status leaves the view's text unchanged.
        switch (item.getOrderStatus()) {
            case 101:
                view.setText(item.getPayTime());
                break;
            case 102:
                view.setText(item.getCreateTime());
                break;
            case 103:
                view.setText(item.getRefundTimeDescrip());
                break;
            case 104:
                view.setText(item.getRefundTime());
                break;
            default:
                break;
        }
    }


    private void setOrderProduct(BaseViewHolder helper, List<DetailProductListItem> list) {
        // A null list returns before the container is cleared. A non-null list, even an empty one,
        // clears it first.
        if (list == null) return;
        LinearLayout container = helper.getView(R.id.container);
        // Rows are recycled, so the container is emptied before the products are added; otherwise
        // products would pile up from earlier bindings.
        container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            DetailProductListItem item = list.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_offline_product, null);
            ImageView cart_img = view.findViewById(R.id.cart_img);
            TextView cart_name = view.findViewById(R.id.cart_name);
            TextView product_price = view.findViewById(R.id.product_price);
            cart_name.setText(item.getSkuName());
            product_price.setText(item.getActualPrice());
            // The image URL is the cached OSS domain with the product's picUrl appended.
            GlideUtil.load(getContext(), cart_img, CacheHelp.instance().getOssDomain() + item.getPicUrl());
            container.addView(view);
        }
    }
}
