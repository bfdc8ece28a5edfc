/*
 * Binds one order-confirmation card per shop: convert sets the shop name and item count, then the
 * delivery or pick-up time line, the product thumbnails, the remark field and the
 * unavailable-status overlay. type selects the mode for all cards (0 means delivery, anything else
 * pick-up); setType only changes the field, so the list has to be re-bound for a new mode to show.
 * Remark edits are written straight into the bound ShopData through a per-field TextWatcher that
 * is only attached while the field has focus.
 */
package com.belbeto.member.cart.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.cart.module.DeliveryTimeData;
import com.belbeto.member.cart.module.MergeSettlementResponse;
import com.belbeto.member.home.module.ProductData;
import com.belbeto.member.tool.UrlUtil;
import com.ruffian.library.widget.RImageView;
import com.vallevan.baselib.tools.GlideUtil;

public class OrderAffirmAdapter extends BaseQuickAdapter<MergeSettlementResponse.ShopData, BaseViewHolder> {
    int type;

    public OrderAffirmAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on these views reach the base adapter's child-click listener; thumbnail taps are
        // reported separately through IonTimeFinishListener.
        addChildClickViewIds(R.id.tv_product_num, R.id.btn_time, R.id.shadow, R.id.btn_time, R.id.btn_pick_up_address);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MergeSettlementResponse.ShopData data) {
        helper.setText(R.id.tv_order_store_name, data.getShopShort());
        helper.setText(R.id.tv_product_num, ("共" + data.getProductNumber() + "件"));
        // setUi must run before setStatus: it hides the overlay so a reused card does not keep a
        // previous shop's status, and setStatus shows it again only when there is a status.
        setUi(helper, data);
        setTime(helper, data);
        setImage(helper, data);
        setEditText(helper, data);
        setStatus(helper, data);
    }

    /*添加日期*/
    private void setTime(BaseViewHolder helper, MergeSettlementResponse.ShopData data) {
        // When no time is chosen, a fallback text is shown. An empty begin time gives an "as soon
        // as possible" prefix followed by the end time; otherwise the text is "(day) begin～end".
        // Pick-up mode also shows the shop address group.
        if (type == 0) {
            helper.setGone(R.id.group_pick_up, true);
            helper.setText(R.id.tv_time, "送达时间");
            DeliveryTimeData.Data bean = data.getDeliveryChooseTime();
            String s = "暂无送达时间段可选";
            if (bean != null)
                s = TextUtils.isEmpty(bean.getBeginTime()) ? ("（尽快送达）" + bean.getEndTime()) : ("（" + bean.getDay() + "）" + bean.getBeginTime() + "～" + bean.getEndTime());
            helper.setText(R.id.btn_time, s);
        } else {
            helper.setGone(R.id.group_pick_up, false);
            helper.setText(R.id.tv_time, "自提时间");
            helper.setText(R.id.btn_pick_up_address, data.getShopAddress());
            DeliveryTimeData.Data bean = data.getPickChooseTime();
            String s = "暂无送达时间段可选";
            if (bean != null)
                s = TextUtils.isEmpty(bean.getBeginTime()) ? ("（尽快自提）" + bean.getEndTime()) : ("（" + bean.getDay() + "）" + bean.getBeginTime() + "～" + bean.getEndTime());
            helper.setText(R.id.btn_time, s);
        }
    }

    /*展示可以与否的状态*/
    private void setUi(BaseViewHolder helper, MergeSettlementResponse.ShopData data) {
        helper.setGone(R.id.shadow, true);
        helper.setGone(R.id.shadow_tv, true);
    }

    private void setStatus(BaseViewHolder helper, MergeSettlementResponse.ShopData data) {
        // The status text depends on the current type; a non-empty value shows the overlay with
        // that text.
        String status = data.getStatus(type);
        if (!TextUtils.isEmpty(status)) {
            helper.setGone(R.id.shadow, false);
            helper.setGone(R.id.shadow_tv, false);
            helper.setText(R.id.shadow_tv, status);
        }
    }

    /**
     * 添加图片
     */
    private void setImage(BaseViewHolder helper, MergeSettlementResponse.ShopData data) {
        LinearLayout linearLayout = helper.getView(R.id.layout_product);
        linearLayout.removeAllViews();

        // Thumbnails are rebuilt on every bind. Items with an empty picture URL keep the layout's
        // default image, and every thumbnail reports the card's current position to the listener,
        // if one is set.
        for (ProductData childBean : data.getMergeSkuVoList()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_order_child_product_img, null);
            RImageView product_img = view.findViewById(R.id.img);
            if (!TextUtils.isEmpty(childBean.getPicUrl()))
                GlideUtil.load(getContext(), product_img, UrlUtil.getConverImageUrl(childBean.getPicUrl()));
            view.setOnClickListener(v -> {
                if (listener != null)
                    listener.onChildClick(helper.getBindingAdapterPosition());
            });
            linearLayout.addView(view);
        }
    }


    public interface IonTimeFinishListener {
        void onChildClick(int position);
    }

    private IonTimeFinishListener listener;

    public void addListener(IonTimeFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 添加备注
     */
    private void setEditText(BaseViewHolder helper, MergeSettlementResponse.ShopData data) {
        EditText edit_remark = helper.getView(R.id.edit_remark);
        // The watcher from the previous bind is kept in a tag under this id and removed first;
        // otherwise a reused EditText would keep writing into another shop's data.
        Object oldWatcher = edit_remark.getTag(R.id.edit_remark);
        if (oldWatcher instanceof MyWatcher)
            edit_remark.removeTextChangedListener((MyWatcher) oldWatcher);
        MyWatcher myWatcher = new MyWatcher(data);
        edit_remark.setTag(R.id.edit_remark, myWatcher);
        // The text is set before the new watcher is attached, so filling the field from the data
        // does not write back into it.
        edit_remark.setText(data.getRemark());
        if (edit_remark.hasFocus())
            edit_remark.addTextChangedListener(myWatcher);
        // Replaces any previous focus listener. The watcher is attached only while the field has
        // focus, so text changes made without focus do not reach the data.
        edit_remark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edit_remark.addTextChangedListener(myWatcher);
                } else {
                    edit_remark.removeTextChangedListener(myWatcher);
                }
            }
        });
    }

    /**
     * Copies the field's full text into the ShopData's remark after every edit; the first two
     * callbacks do nothing.
     */
    public static class MyWatcher implements TextWatcher {
        MergeSettlementResponse.ShopData data;

        public MyWatcher(MergeSettlementResponse.ShopData data) {
            this.data = data;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            data.setRemark(str);
        }
    }

}
