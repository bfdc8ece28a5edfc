/*
 * Shows a product's spec picker: option groups, quantity stepper, live price and a confirm button.
 * setData loads a product, preselects the first option of each group and records the picks in
 * checkList. Each row is a SpecGroupAdapter that builds a SpecAdapter for its options. Chip taps
 * go through OnSpecCheckChangeListener, update checkList and call setCheckSpecData to reprice.
 * Confirm checks that every required group has a pick, then either builds a settlement request
 * (productType 3) or passes the comma-joined option ids to the Callback to add to the cart.
 * OnTouchListener can take over closing; otherwise the view hides itself.
 */
package com.belbeto.member.store.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.belbeto.member.R;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.cart.bean.SettleDataBean;
import com.belbeto.member.cart.bean.SettlementRqBean;
import com.belbeto.member.store.bean.ProductSpec;
import com.belbeto.member.store.bean.ProductSpecGroup;
import com.belbeto.member.store.bean.ProductSpecResponse;
import com.belbeto.member.tool.AppUtils;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ScreenUtils;
import com.belbeto.member.view.LineTextView;
import com.belbeto.member.view.PriceTextView;
import com.vallevan.baselib.tools.DpSpUtils;
import com.vallevan.baselib.tools.GlideUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreProductSpecView extends LinearLayout {
    /**
     * Inflating with this view as parent returns the parent, so this is the spec view itself, and
     * its click listener gets taps no child consumes.
     */
    private View view;

    private ImageView ivLogo;
    private TextView tvSpec;
    private ImageView ivSub;
    private TextView tvNum;
    private ImageView ivAdd;
    private PriceTextView tvPrice;
    private LineTextView tvOldPrice;
    private TextView tvSure;
    private ImageView ivClose;
    private TextView tvTitle;
    private SpecGroupAdapter adapter;

    /**
     * Quantity to buy. setData sets it to 1; the stepper buttons then move it by one.
     */
    private int num = 0;
    /**
     * One list of selected options per property group, in the same order as the adapter's data.
     * setData adds an entry even for null or empty groups, so index i always points at group i.
     */
    private final List<List<ProductSpec>> checkList = new ArrayList<>();
    /**
     * 是否为已选择，再次查看
     */
    private boolean reSelect = false;


    /**
     * Formatted prices from the last setCheckSpecData run. setData resets them to "0.00".
     */
    public String currentPrice = "0.00";
    public String currentOldPrice = "0.00";
    public String currentRetailAmount = "0.00";

    public int productType = 0;
    private String shopId;
    private OnTouchListener listener;
    private ProductSpecResponse product;
    /**
     * Number of property groups in the current product, or 0 when it has none. The confirm and
     * settlement loops use it as their bound.
     */
    private int specNum;
    private Callback callback;
    private TextView tvLimitNum;

    public StoreProductSpecView(@NonNull Context context) {
        this(context, null);
    }

    public StoreProductSpecView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreProductSpecView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StoreProductSpecView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.view_store_product_spec, this);
        initView(view, context);
        initListener();
    }

    private void initView(View view, Context context) {
        tvLimitNum = view.findViewById(R.id.tv_limit_num);
        ivClose = view.findViewById(R.id.iv_close);
        ivLogo = view.findViewById(R.id.iv_logo);
        ivSub = view.findViewById(R.id.product_sub);
        ivAdd = view.findViewById(R.id.product_add);
        tvNum = view.findViewById(R.id.product_num);
        tvPrice = view.findViewById(R.id.tv_price);
        tvOldPrice = view.findViewById(R.id.tv_old_price);
        tvSpec = view.findViewById(R.id.tv_spec);
        tvTitle = view.findViewById(R.id.tv_title);
        tvSure = view.findViewById(R.id.tv_sure);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Gives each option chip a minimum width of a third of the screen less 49dp. For example,
        // a 1080px screen at density 3 gives (1080 - 147) / 3 = 311px.
        int pd = DpSpUtils.dip2px(getContext(), 49f);
        int width = ScreenUtils.getScreenWidth(getContext());
        int itemWidth = (width - pd) / 3;
        adapter = new SpecGroupAdapter();
        adapter.setMinWidth(itemWidth);
        // Keeps checkList in step with chip taps and reprices after every change.
        adapter.setListener((checked, groupPosition, group, specPosition, spec) -> {
            // 单选直接清空，多选通过多选特性 添加和移除
            if (!adapter.getData().get(groupPosition).isMultiCheckFlag()) {
                // Clearing first means a single-select group never holds more than one entry, so
                // the new pick replaces the old one.
                checkList.get(groupPosition).clear();
            }
            if (checked) {
                checkList.get(groupPosition).add(spec);
            } else {
                // Only multi-select chips report false, when they are toggled off.
                checkList.get(groupPosition).remove(spec);
            }
            setCheckSpecData();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    private void initListener() {
        // A tap on the backdrop goes to the OnTouchListener if one is set; otherwise the view just
        // hides.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTouckOutside();
            } else {
                close();
            }
        });

        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCloseClick();
            } else {
                close();
            }
        });
        // The minus button is only enabled while num > 1, and the plus button only while num is
        // under the limit, so these plain steps stay in range. setNumOptionsState redraws the
        // count and updates both buttons.
        ivSub.setOnClickListener(v -> {
            num -= 1;
            setNumOptionsState();
        });

        ivAdd.setOnClickListener(v -> {
            num += 1;
            setNumOptionsState();
        });

        // Gathers the selected option ids group by group. A group passes if it is multi-select
        // (even when empty) or has at least one pick. The first group that fails shows a toast
        // naming it and stops the confirm, but only when a callback is set.
        AppUtils.preventRepeatedClick(tvSure, v -> {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < specNum; i++) {
                ProductSpecGroup productSpecGroup = adapter.getData().get(i);
                if (productSpecGroup.isMultiCheckFlag() || checkList.get(i).size() != 0) {
                    for (ProductSpec productSpec : checkList.get(i)) {
                        list.add(productSpec.getOptionId());
                    }
                } else {
                    if (callback != null) {
                        list.clear();
                        callback.onToast("请选择商品属性：" + productSpecGroup.getAttributeName());
                        return;
                    }
                }
            }

            // Joins the ids with commas and no trailing separator. For example, ids 11 and 12 give
            // "11,12".
            StringBuilder sb = new StringBuilder();
            for (String s : list) {
                if (sb.length() == 0) {
                    sb.append(s);
                } else {
                    sb.append(",");
                    sb.append(s);
                }
            }
            // productType 3 goes to settlement directly; every other type goes to the cart.
            if (product.productType == 3) {
                pinSettleReq(sb.toString());
            } else {
                addShopCar(sb.toString());
            }
        });
    }

    /**
     * Builds a one-SKU settlement request from the current quantity, the selected options and the
     * cached delivery address, and passes it to the callback.
     */
    private void pinSettleReq(String checkString) {
        SettlementRqBean settlementRqBean = new SettlementRqBean();
        settlementRqBean.shopId = this.shopId;
        settlementRqBean.buyType = product.buyType + "";

        SettleDataBean settleDataBean = new SettleDataBean();
        settleDataBean.shopSkuId = product.shopSkuId;

        // Line total is quantity times the activity price, or times the retail price when buyType
        // is 1. For example, num 2 at activity price 1500 gives the product of 2 and 1500.
        String price = BigDecimalUtil.getInstance().multiplyGetInt(num + "", product.getActivityPrice() + "");
        if (product.buyType == 1) {
            price = BigDecimalUtil.getInstance().multiplyGetInt(num + "", product.getRetailPrice() + "");
        }
        List<SettleDataBean> skuList = new ArrayList<>();
        settleDataBean.number = num;
        settleDataBean.buyPrice = price;
        skuList.add(settleDataBean);

        List<ProductSpec> productSpecList = new ArrayList<>();
        List<ProductSpecGroup> productSpecGroupList = new ArrayList<>();
        for (int i = 0; i < specNum; i++) {
            ProductSpecGroup productSpecGroup = adapter.getData().get(i);
            // Each group that passes gets a fresh ProductSpecGroup. It keeps the full options and
            // puts only the selected options, marked checked, in optionsList, so the request
            // carries just what the user picked.
            if (productSpecGroup.isMultiCheckFlag() || checkList.get(i).size() != 0) {
                productSpecList = new ArrayList<>();
                ProductSpecGroup productSpecGroupNew = new ProductSpecGroup();
                productSpecGroupNew.setId(productSpecGroup.getId());
                productSpecGroupNew.setSkuId(productSpecGroup.getSkuId());
                productSpecGroupNew.setAttributeName(productSpecGroup.getAttributeName());
                productSpecGroupNew.setMultiCheckFlag(productSpecGroup.getMultiCheckFlag());
                productSpecGroupNew.setOptions(productSpecGroup.getOptions());
                for (ProductSpec productSpec : checkList.get(i)) {
                    productSpec.setCheck(true);
                    productSpecList.add(productSpec);
                }
                productSpecGroupNew.setOptionsList(productSpecList);
                productSpecGroupList.add(productSpecGroupNew);
            } else {
                // A group with no pick ends the request with a toast when a callback exists.
                // Without a callback, the original group is sent unchanged.
                if (callback != null) {
                    callback.onToast("请选择商品属性：" + productSpecGroup.getAttributeName());
                    return;
                }
                productSpecGroupList.add(productSpecGroup);
            }
        }
        settleDataBean.propertyList = productSpecGroupList;

        settlementRqBean.skuList = skuList;
        // The location comes from CacheHelp's cached address, read at confirm time.
        AddressData address = CacheHelp.instance().getAddress();
        settlementRqBean.locationLat = address.getAddressLat();
        settlementRqBean.locationLng = address.getAddressLng();
        callback.onSpecPinRes(settlementRqBean);

    }

    /**
     * Forwards the SKU id, quantity and comma-joined option ids. Nothing happens when no callback
     * is set.
     */
    private void addShopCar(String checkString) {
        if (callback != null) {
            callback.addShopCar(product.getSkuId(), num, checkString);
        }
    }

    /**
     * A negative getVipCanBuyNumber means no limit, so plus stays enabled. Otherwise plus is
     * enabled only below the limit: with limit 3, plus turns off when num reaches 3. Minus is
     * enabled only above 1.
     */
    private void setNumOptionsState() {
        tvNum.setText(MessageFormat.format("{0}", num));
        ivAdd.setEnabled((product.getVipCanBuyNumber() >= 0 && num < product.getVipCanBuyNumber() || product.getVipCanBuyNumber() < 0));
        ivSub.setEnabled(num > 1);
    }

    /**
     * Recomputes prices and the selection summary from checkList. The base is the activity price
     * (retail when buyType is 1), and each selected option adds its premium. The old price is
     * retail plus premiums; the retail amount is retail plus each option's own retail amount. For
     * example, activity 1000, retail 1500, one option with premium 200 and retail amount 300 give
     * price 1200, old price 1700, retail amount 1800.
     */
    private void setCheckSpecData() {
        long price = product.getActivityPrice();
        if (product.buyType == 1) {
            price = product.getRetailPrice();
            tvOldPrice.setVisibility(GONE);
        }

        long oldPrice = product.getRetailPrice();
        long retailAmount = product.getRetailPrice();
        // Becomes false when any group, single- or multi-select, has no pick. That keeps the
        // confirm button disabled.
        boolean isAllCheck = true;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < specNum; i++) {
            if (checkList.get(i).size() > 0) {
                // Builds "已选：" then the option names joined by "/". The trailing slash is removed
                // below, so picks Red and L read as "已选：Red/L".
                if (sb.length() == 0) {
                    sb.append("已选：");
                }
                for (ProductSpec productSpec : checkList.get(i)) {
                    price += productSpec.getPremiumAmount();
                    oldPrice += productSpec.getPremiumAmount();
                    retailAmount += productSpec.getRetailAmount();
                    sb.append(productSpec.getOptionName()).append("/");
                }
            } else {
                isAllCheck = false;
            }
        }
        String tvSpecText = sb.toString();
        if (tvSpecText.endsWith("/")) {
            tvSpecText = tvSpecText.substring(0, tvSpecText.length() - 1);
        }
        tvSure.setEnabled(isAllCheck);
        tvSpec.setText(tvSpecText);
        currentPrice = BigDecimalUtil.getInstance().showPrice(String.valueOf(price));
        currentOldPrice = BigDecimalUtil.getInstance().showPrice(oldPrice);
        currentRetailAmount = BigDecimalUtil.getInstance().showPrice(retailAmount);
        tvPrice.setPriceText("¥" + currentPrice, 12);
        // For productType 3, the struck-through price shows the retail-plus-premium figure when
        // buyType is 1 and the per-option retail sum otherwise. Other product types always show
        // retail plus premiums.
        if (product.productType == 3) {
            if (product.buyType == 1) {
                tvOldPrice.setText(MessageFormat.format("¥{0}", currentOldPrice));
            } else {
                tvOldPrice.setText(MessageFormat.format("¥{0}", currentRetailAmount));
            }
        } else {
            tvOldPrice.setText(MessageFormat.format("¥{0}", currentOldPrice));
        }
    }

    /**
     * Loads a product and resets all picks. It returns false, without changing anything, when
     * product is null. Call it before showing the view, because the pricing, stepper and confirm
     * code all read product.
     */
    public boolean setData(ProductSpecResponse product) {
        if (product == null) return false;
        this.product = product;
        checkList.clear();
        // Clears the old groups before adding the new ones, so a reused view never mixes two
        // products' options.
        adapter.setList(null);
        specNum = 0;
        List<ProductSpecGroup> productSpecGroupList = product.getPropertyList();

        if (productSpecGroupList != null) {
            specNum = productSpecGroupList.size();
            for (int i = 0; i < specNum; i++) {
                checkList.add(new ArrayList<>());
                ProductSpecGroup productSpecGroup = productSpecGroupList.get(i);
                if (productSpecGroup == null || productSpecGroup.isEmptyOptionsList()) continue;
                // Preselects the first option of every non-empty group. SpecGroupAdapter uses this
                // checked flag to set each single-select group's highlight.
                productSpecGroup.getOptionsList().get(0).setCheck(true);
                checkList.get(i).add(productSpecGroup.getOptionsList().get(0));
            }
            adapter.addData(productSpecGroupList);
        }
        num = 1;
        // Appends a resize query sized to 100dp in pixels to the picture URL, and loads it with
        // rounded corners of 8.
        GlideUtil.loadRounded2(getContext(), ivLogo, product.getPicUrl() + "?x-oss-process=image/resize,m_fill,w_" + ScreenUtils.dp2px(getContext(), 100) + ",h_" + ScreenUtils.dp2px(getContext(), 100), 8);
        tvNum.setText(MessageFormat.format("{0}", num));
        tvTitle.setText(product.getSkuName());
        // These placeholder texts are overwritten by the setCheckSpecData call at the end, which
        // prices the preselected options.
        tvSpec.setText("");
        tvPrice.setPriceText("¥0", 12);
        currentPrice = "0.00";
        currentOldPrice = "0.00";
        currentRetailAmount = "0.00";
        if (product.hasActivityPrice()) {
            tvOldPrice.setVisibility(VISIBLE);
        } else {
            tvOldPrice.setVisibility(GONE);
        }
        tvOldPrice.setText(MessageFormat.format("¥{0}", BigDecimalUtil.getInstance().showPrice(product.getRetailPrice())));
        // A positive getVipCanBuyNum adds a limit note next to the "数量" label. buyType 1 or 2
        // shows the remaining count as styled HTML; other buy types show the purchase limit in
        // brackets.
        if (product.getVipCanBuyNum() > 0) {
            if (product.buyType == 1 || product.buyType == 2) {
                String limitNumStr = "<font color='#ff000000'>数量 </font><font " +
                        "color='#9EA0A4'><small>剩余" + product.getVipCanBuyNum() + "份</small></font>";
                tvLimitNum.setText(Html.fromHtml(limitNumStr));
            } else {
                tvLimitNum.setText(MessageFormat.format("数量（限购{0}份）", product.getVipCanBuyNum()));
            }
        } else {
            tvLimitNum.setText("数量");
        }

        if (product.productType == 3) {
            tvSure.setText("确定");
        }
        // Runs after the picks and num are set, so the first price and the stepper state reflect
        // the preselected options and a quantity of 1.
        setCheckSpecData();
        setNumOptionsState();
        return true;
    }


    /**
     * Shows one row per property group, each with its own flex-wrapping list of option chips.
     * setMinWidth and setListener must be called before rows bind, because each bind hands these
     * values to a new SpecAdapter.
     */
    public static class SpecGroupAdapter extends BaseQuickAdapter<ProductSpecGroup,
            BaseViewHolder> {

        private int minWidth;
        private OnSpecCheckChangeListener listener;

        public SpecGroupAdapter() {
            super(R.layout.item_product_spec_group);
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductSpecGroup item) {
            holder.setText(R.id.tv_title, item.getAttributeName());
            RecyclerView recyclerView = holder.getView(R.id.recycler_view);
            setSpecData(holder.getAdapterPosition(), item, recyclerView);
        }

        /**
         * Finds the first checked option so the single-select highlight survives rebinding. If
         * none is checked, the highlight falls back to index 0.
         */
        private void setSpecData(int groupPosition, ProductSpecGroup group, RecyclerView recyclerView) {
            // A new SpecAdapter is made on every bind, so single-select highlighting is restored
            // from the option marked as checked.
            SpecAdapter adapter = new SpecAdapter(groupPosition, group);
            List<ProductSpec> options = group.getOptionsList();
            if (!group.isMultiCheckFlag() && options != null) {
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).isCheck()) {
                        adapter.setSelectIndex(i);
                        break;
                    }
                }
            }
            // A wrapping row layout lets chips flow onto new lines when a group has more options
            // than fit across.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
            manager.setFlexDirection(FlexDirection.ROW);
            manager.setFlexWrap(FlexWrap.WRAP);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            adapter.setMinWidth(minWidth);
            adapter.setListener(listener);
            adapter.setList(group.getOptionsList());
        }

        public void setMinWidth(int minWidth) {
            this.minWidth = minWidth;
        }

        public void setListener(OnSpecCheckChangeListener listener) {
            this.listener = listener;
        }
    }


    /**
     * Shows the option chips of one group and tracks the picks. Multi-select groups use each
     * option's checked flag; single-select groups use selectIndex, the position of the highlighted
     * chip.
     */
    public static class SpecAdapter extends BaseQuickAdapter<ProductSpec, BaseViewHolder> {
        private int minWidth;
        private int selectIndex = 0;
        private final boolean isMultiCheck;
        private final int groupPosition;
        private final ProductSpecGroup group;
        private OnSpecCheckChangeListener listener;

        public SpecAdapter(int groupPosition, ProductSpecGroup group) {
            super(R.layout.item_product_spec);
            this.groupPosition = groupPosition;
            this.group = group;
            this.isMultiCheck = group.isMultiCheckFlag();
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductSpec item) {
            holder.getView(R.id.tv_title).setMinimumWidth(minWidth);
            // Options with a premium above zero show it after the name as a formatted price.
            if (item.getPremiumAmount() > 0) {
                holder.setText(R.id.tv_title, item.getOptionName() + " ¥" + BigDecimalUtil.getInstance().showPrice(item.getPremiumAmount()));
            } else {
                holder.setText(R.id.tv_title, item.getOptionName());
            }
            TextView titleText = holder.getView(R.id.tv_title);
            // A chip is highlighted when it is a checked multi-select option, or when its position
            // equals selectIndex in a single-select group.
            if (isMultiCheck && item.isCheck() || !isMultiCheck && selectIndex == holder.getAdapterPosition()) {
                holder.setBackgroundResource(R.id.tv_title, R.drawable.shape_stroke_02b36b_solid_0d02b36b_r_4);
                holder.setTextColor(R.id.tv_title, Color.parseColor("#FF02B36B"));
                titleText.getPaint().setFakeBoldText(true);
            } else {
                holder.setBackgroundResource(R.id.tv_title, R.drawable.shape_solid_f6f6f6_r_4dp);
                holder.setTextColor(R.id.tv_title, Color.parseColor("#ff2e3238"));
                titleText.getPaint().setFakeBoldText(false);
            }
            holder.getView(R.id.tv_title).setOnClickListener(v -> {
                // A multi-select tap flips the option's checked flag and reports its new state.
                if (isMultiCheck) {
                    item.toogleCheck();
                    if (listener != null)
                        listener.addShopCar(item.isCheck(), groupPosition, group, holder.getAdapterPosition(), item);
                } else {
                    // Tapping the chip that is already selected does nothing in single-select
                    // mode, so a single-select group can never end up with no pick. Otherwise the
                    // old option is unchecked, the new one checked, and true is reported.
                    if (selectIndex != holder.getAdapterPosition()) {
                        getData().get(selectIndex).setCheck(false);
                        item.setCheck(true);
                        selectIndex = holder.getAdapterPosition();
                        if (listener != null)
                            listener.addShopCar(true, groupPosition, group, holder.getAdapterPosition(), item);
                    }
                }
                // Rebinds every chip so the highlight moves from the old selection to the new one.
                notifyDataSetChanged();
            });
        }

        public void setMinWidth(int minWidth) {
            this.minWidth = minWidth;
        }

        public void setListener(OnSpecCheckChangeListener listener) {
            this.listener = listener;
        }

        public int getSelectIndex() {
            return selectIndex;
        }

        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
        }

    }

    /**
     * Shows the view when it is hidden or invisible, and hides it (GONE) when it is visible.
     */
    public void toogle() {
        if (getVisibility() != View.VISIBLE) {
            open();
        } else {
            close();
        }
    }

    public void open() {
        setVisibility(View.VISIBLE);
    }

    public void close() {
        setVisibility(View.GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setListener(OnTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored here and returned by isReSelect.
     */
    public boolean isReSelect() {
        return reSelect;
    }

    public void setReSelect(boolean reSelect) {
        this.reSelect = reSelect;
    }


    public interface OnSpecCheckChangeListener {
        //newAdded 新增（true），deleted 删除（false）
        void addShopCar(boolean newAdded, int groupPosition, ProductSpecGroup group, int specPositon, ProductSpec spec);
    }

    /**
     * Receives the view's results: a cart add with the SKU id, quantity and comma-joined option
     * ids; a message to show to the user; or a complete settlement request.
     */
    public interface Callback {
        void addShopCar(String skuId, int num, String checkString);

        void onToast(String msg);

        void onSpecPinRes(SettlementRqBean settlementRqBean);
    }

    /**
     * When set, gets backdrop and close-button taps, and the view no longer closes itself.
     */
    public interface OnTouchListener {

        void onTouckOutside();

        void onCloseClick();
    }
}
