/*
 * Shows a bottom-anchored coupon picker with an available tab and an unavailable tab, fed either
 * by platform coupons (type 1, a flat list) or by shop coupons (any other type, grouped under one
 * header row per shop). bindView wires the views, fills both tab counts, opens the available tab
 * and records in selectedList the coupons already selected on entry. Taps on a coupon's select
 * button change the selected flag on the shared beans directly. The confirm button hands the same
 * data object back to the listener, while the close button resets the flags from selectedList. The
 * nested Adapter renders coupon rows (item type 0) and shop header rows (item type 1).
 */
package com.belbeto.member.cart;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.cart.module.MergeCouponsBean;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.my.entity.CouponsEty;
import com.belbeto.member.pinplay.utils.CouponFontSizeUtil;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DrawableTextView;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Listens for child clicks on the expand and select buttons; onItemClick is left empty.
 */
public class CouponListDialog extends BaseDialog implements OnItemClickListener, OnItemChildClickListener {

    private RecyclerView recyclerView;
    private Adapter adapter;
    private TextView title;
    private TextView title_enable,title_disabled;
    private View title_enable_indicator,title_disabled_indicator;
    private IOnConfirmListener listener;
    private MergeCouponsBean mergeCouponsBean;
    private CouponsEty platCouponData;
    /**
     * Only the value 1 selects platCouponData; every other value makes the dialog read
     * mergeCouponsBean.
     */
    private int type = 0;
    /**
     * Holds relation ids of coupons that were selected when the lists were first built, because
     * only calls with init set to true add to it; the close button uses it to undo changes.
     */
    private final List<String> selectedList = new ArrayList<>();
    /**
     * Passed to the Adapter, which gives it to CouponsBean.getDay to build each coupon's date
     * text.
     */
    private String mTime;

    /**
     * Leaves type at 0, so the dialog runs in shop-coupon mode.
     */
    public CouponListDialog(MergeCouponsBean mergeCouponsBean, String time) {
        this.mergeCouponsBean = mergeCouponsBean;
        this.mTime = time;
    }

    /**
     * Only type 1 uses platCouponData; with any other value mergeCouponsBean stays null and
     * bindView replaces it with an empty bean.
     */
    public CouponListDialog(int type, CouponsEty platCouponData, String time) {
        this.platCouponData = platCouponData;
        this.mTime = time;
        this.type = type;
    }

    public static CouponListDialog newInstance(MergeCouponsBean mergeCouponsBean, String time) {
        CouponListDialog couponListDialog = new CouponListDialog(mergeCouponsBean, time);
        return couponListDialog;
    }

    public static CouponListDialog newInstance(int type, CouponsEty platCouponData, String time) {
        CouponListDialog couponListDialog = new CouponListDialog(type, platCouponData, time);
        return couponListDialog;
    }

    @Override
    public void bindView(View v) {
        initView(v);
        initRecycler(v);
        // A null source is swapped for a new empty bean so the count and list steps have an object
        // to read.
        if (type == 1){
            if (platCouponData == null) {
                platCouponData = new CouponsEty();
            }
        } else {
            if (mergeCouponsBean == null) {
                mergeCouponsBean = new MergeCouponsBean();
            }
        }
        if (type == 1){
            title.setText("优惠券");
            setPlatTitle(0, platCouponData.getEnableCouponList());
            setPlatTitle(1, platCouponData.getUnableCouponList());
        } else {
            title.setText("商家优惠券");
            setTitle(0, mergeCouponsBean.getEnableCouponList());
            setTitle(1, mergeCouponsBean.getUnableCouponList());
        }
        // Opens on the available tab; init is true only here, so selectedList captures the
        // selection state on entry just once per bind.
        setTab(true);
        if (type == 1){
            setPlatList(true,true);
        } else {
            setList(true,true);
        }
    }

    /**
     * Sums coupons across shops, leaving out header rows; for example, shops with 2 and 3 coupons
     * give a count of 5. The parameter type shadows the field and picks which tab label to write;
     * values other than 0 and 1 write nothing.
     */
    private void setTitle(int type, List<MergeCouponsBean.CData> list) {
        int count = 0;
        for (MergeCouponsBean.CData item : list) {
            count += item.getQueryVipCouponList().size();
        }
        if (type == 0) {
            title_enable.setText(MessageFormat.format("可用优惠券({0})", count));
        }
        if (type == 1) {
            title_disabled.setText(MessageFormat.format("不可用优惠券({0})", count));
        }
    }

    /**
     * Same as setTitle for the flat platform list, where the count is simply the list size.
     */
    private void setPlatTitle(int type, List<CouponsBean> list) {
        if (type == 0) {
            title_enable.setText(MessageFormat.format("可用优惠券({0})", list.size()));
        }
        if (type == 1) {
            title_disabled.setText(MessageFormat.format("不可用优惠券({0})", list.size()));
        }
    }

    private void initView(View v) {
        v.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 恢复打开时的选中状态
                List<CouponsBean> restoreList = new ArrayList<>();
                if (type == 1) {
                    restoreList.addAll(platCouponData.getEnableCouponList());
                } else {
                    for (MergeCouponsBean.CData data : mergeCouponsBean.getEnableCouponList()) {
                        restoreList.addAll(data.getQueryVipCouponList());
                    }
                }
                for (CouponsBean item : restoreList) {
                    // Every coupon of the available list is restored, whichever tab is shown.
                    // Back also dismisses the dialog (getCancelBack), but it skips this restore.
                    item.setSelected(selectedList.contains(item.getVipUserConponRelaId()));
                }
                dismiss();
            }
        });
        // Kept as locals because only the tab lambdas below need them to show or hide the confirm
        // area.
        TextView btnSure = v.findViewById(R.id.btn_sure);
        View btnBg = v.findViewById(R.id.btn_bg);
        title = v.findViewById(R.id.title);
        title_enable = v.findViewById(R.id.title_enable);
        title_enable_indicator = v.findViewById(R.id.title_enable_indicator);
        title_disabled = v.findViewById(R.id.title_disabled);
        title_disabled_indicator = v.findViewById(R.id.title_disabled_indicator);
        // Rebuilds the list with init false so that switching tabs does not add to selectedList
        // again.
        title_enable.setOnClickListener((view)->{
            setTab(true);
            if (type == 1){
                setPlatList(true,false);
            } else {
                setList(true,false);
            }
            btnBg.setVisibility(View.VISIBLE);
            btnSure.setVisibility(View.VISIBLE);
        });
        // Hiding the confirm button on the unavailable tab means confirming is only possible while
        // the available tab is shown.
        title_disabled.setOnClickListener((View.OnClickListener) view -> {
            setTab(false);
            if (type == 1){
                setPlatList(false,false);
            } else {
                setList(false,false);
            }
            btnBg.setVisibility(View.GONE);
            btnSure.setVisibility(View.GONE);
        });
        // The listener receives the whole data object, whose beans already carry the new
        // selection; it gets a CouponsEty in type 1 and a MergeCouponsBean otherwise, so it must
        // cast to match.
        btnSure.setOnClickListener((View.OnClickListener) v1 -> {
            dismiss();
            if (listener != null) {
                if (type == 1){
                    listener.click(platCouponData);
                } else {
                    listener.click(mergeCouponsBean);
                }
            }
        });
    }

    /**
     * The active tab's title is disabled so a repeat tap does nothing, and its indicator is shown;
     * the other tab is enabled with its indicator hidden.
     */
    private void setTab(boolean isEnable) {
        title_enable.setEnabled(!isEnable);
        title_enable_indicator.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        title_disabled.setEnabled(isEnable);
        title_disabled_indicator.setVisibility(isEnable ? View.GONE : View.VISIBLE);
    }

    private void initRecycler(View v) {
        recyclerView = v.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter(mTime);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears the adapter first so rows never pile up across tab switches. For each shop with
     * coupons it adds a header row and then the coupons, stamping each coupon with the shop id
     * that onItemChildClick uses to group selections. For example, shop A with 2 coupons and shop
     * B with none yields three rows: A's header and A's two coupons.
     */
    private void setList(boolean isEnable, boolean init) {
        adapter.setList(null);
        List<MergeCouponsBean.CData> list = isEnable ? mergeCouponsBean.getEnableCouponList() : mergeCouponsBean.getUnableCouponList();
        // An empty list swaps in the empty-coupon layout as the adapter's empty view.
        if (list.isEmpty()){
            View emptyView= LayoutInflater.from(getContext()).inflate(R.layout.empty_coupon_dialog, recyclerView, false);
            adapter.setEmptyView(emptyView);
        } else {
            for (MergeCouponsBean.CData item : list) {
                if (!item.getQueryVipCouponList().isEmpty()){
                    CouponsBean titleBean = new CouponsBean();
                    titleBean.setCouponShopShort(item.getShop().getShopShort());
                    titleBean.setItemType(1);
                    adapter.addData(titleBean);
                    for (CouponsBean couponsBean : item.getQueryVipCouponList()) {
                        couponsBean.setProduceCouponShopId(item.getShop().getShopId());
                        if (couponsBean.isSelected() && init) {
                            selectedList.add(couponsBean.getVipUserConponRelaId());
                        }
                        adapter.addData(couponsBean);
                    }
                }else {
                    View emptyView= LayoutInflater.from(getContext()).inflate(R.layout.empty_coupon_dialog, recyclerView, false);
                    adapter.setEmptyView(emptyView);
                }
            }
        }
    }

    /**
     * Flat version for platform coupons: no header rows and no shop id stamping, so grouping in
     * onItemChildClick relies on the shop id each bean already carries.
     */
    private void setPlatList(boolean isEnable, boolean init) {
        adapter.setList(null);
        List<CouponsBean> list = isEnable ? platCouponData.getEnableCouponList() : platCouponData.getUnableCouponList();
        if (list.isEmpty()){
            View emptyView= LayoutInflater.from(getContext()).inflate(R.layout.empty_coupon_dialog, recyclerView, false);
            adapter.setEmptyView(emptyView);
        } else {
            for (CouponsBean item : list) {
                if (item.isSelected() && init) {
                    selectedList.add(item.getVipUserConponRelaId());
                }
                adapter.addData(item);
            }
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_coupon_list;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Shop header rows have no selection or expand state, so taps on them are ignored.
        CouponsBean item = this.adapter.getItem(position);
        if (item.getItemType() == 1) return;
        if (view.getId() == R.id.btn_expand) {
            // Only this row changes, so only this position is refreshed.
            this.adapter.getItem(position).setExpand(!item.isExpand());
            this.adapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.btn_select){
            // 修改同店铺的优惠券状态， 只能选择一张
            for (CouponsBean listItem : this.adapter.getData()) {
                if (TextUtils.equals(item.getProduceCouponShopId(), listItem.getProduceCouponShopId()) && !TextUtils.equals(item.getVipUserConponRelaId(), listItem.getVipUserConponRelaId())) {
                    listItem.setSelected(false);
                }
            }
            this.adapter.getItem(position).setSelected(!item.isSelected());
            // A full refresh is needed because the rows cleared in the loop may sit anywhere in
            // the list.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores one listener; a later call replaces the earlier one.
     */
    public void addOnClickListener(IOnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the dialog's data object when the confirm button is tapped.
     */
    public interface IOnConfirmListener {
        void click(Object data);
    }

    /**
     * Type 0 rows use the coupon layout and type 1 rows the shop header layout. The expand and
     * select buttons are registered as child click views so that the dialog's onItemChildClick
     * receives their taps.
     */
    public static class Adapter extends BaseMultiItemQuickAdapter<CouponsBean, BaseViewHolder> {
        private String mTime;
        public Adapter(String mTime) {
            addItemType(0, R.layout.item_my_coupons);
            addItemType(1, R.layout.item_my_coupons_title);
            addChildClickViewIds(R.id.btn_expand, R.id.btn_select);
            this.mTime = mTime;
        }

        @Override
        protected void convert(BaseViewHolder holder, CouponsBean item) {
            if (item.getItemType() == 0){
                DrawableTextView v1 = holder.getView(R.id.btn_expand);
                // The arrow points up while the coupon's rules are expanded and down while they
                // are collapsed.
                Drawable drawable = item.isExpand() ? ContextCompat.getDrawable(getContext(), R.drawable.ic_refund_arrow_up) : ContextCompat.getDrawable(getContext(), R.drawable.ic_refund_arrow_down);
                v1.setDrawableRight(Objects.requireNonNull(drawable));
                AppCompatTextView tvAmount = holder.getView(R.id.tv_amount);
                // Coupon type 2 shows a discount value followed by 折. stripTrailingZeros drops
                // redundant zeros, so 8.50 becomes 8.5, and toPlainString keeps a value like 10
                // from appearing as 1E+1.
                if (item.couponType == 2){
                    String conversation = new BigDecimal(item.discount).stripTrailingZeros().toPlainString();
                    SpanUtils.with(tvAmount)
                            .append(conversation).setFontSize(CouponFontSizeUtil.getCouponFontSize(conversation))
                            .append("折").setFontSize(CouponFontSizeUtil.getCouponUniFontSize(conversation))
                            .create();
                } else {
                    // Every other coupon type shows its formatted price followed by 元, and the
                    // font size for each part is chosen from the text length.
                    String conversation = item.getCouponPriceFormat();
                    SpanUtils.with(tvAmount)
                            .append(conversation).setFontSize(CouponFontSizeUtil.getCouponFontSize(conversation))
                            .append("元").setFontSize(CouponFontSizeUtil.getCouponUniFontSize(conversation))
                            .create();
                }
                AppCompatTextView tvCondition = holder.getView(R.id.tv_condition);
                String conversation = "满" + item.getConditionPrice() + "元可用";
                SpanUtils.with(tvCondition)
                        .append(conversation).setFontSize(CouponFontSizeUtil.getCouponInterduceFontSize(conversation))
                        .create();
                holder.setText(R.id.tvName, item.getCouponName());
                holder.setText(R.id.tv_rules, item.getCouponRemarkMsg());
                // The rules text shows only while the row is expanded, matching the arrow set
                // above.
                holder.setGone(R.id.tv_rules, !item.isExpand());
                converDateView(holder,item);
                // The count badge appears only for coupon type 5, which also uses the group
                // artwork below.
                holder.setGone(R.id.tv_num, item.getCouponType() != 5);
                holder.setText(R.id.tv_num, item.getCouponNum() + "张");
                // 有效 ？ 边框颜色 ： 灰色
                if (item.isEnableUse()) {
                    holder.setGone(R.id.btn_select, false);
                    holder.setBackgroundResource(R.id.tv_num, R.drawable.shape_solid_f83b80_23);
                    if (item.getCouponType() == 5) {
                        holder.setImageResource(R.id.left, R.drawable.img_coupons_group_left);
                        holder.setImageResource(R.id.right, R.drawable.img_coupons_group_right);
                    } else {
                        holder.setImageResource(R.id.left, R.drawable.img_coupons_left);
                        holder.setImageResource(R.id.right, R.drawable.img_coupons_right);
                    }
                } else {
                    holder.setGone(R.id.btn_select, true);
                    holder.setBackgroundResource(R.id.tv_num,R.drawable.shape_solid_cccccc_23);
                    if (item.getCouponType() == 5) {
                        holder.setImageResource(R.id.left, R.drawable.img_coupons_group_left_un);
                        holder.setImageResource(R.id.right, R.drawable.img_coupons_group_right_un);
                    } else {
                        holder.setImageResource(R.id.left, R.drawable.img_coupons_left_un);
                        holder.setImageResource(R.id.right, R.drawable.img_coupons_right_un);
                    }
                }
                // The selected state is drawn from the bean on every bind, so toggles show up once
                // the row is refreshed.
                holder.setImageResource(R.id.btn_select, item.isSelected() ? R.drawable.img_settle_coupons_selected : R.drawable.img_settle_coupons_selected_un);
            } else {
                // Header rows show only the shop short name copied in by setList.
                holder.setText(R.id.tv, item.getCouponShopShort());
            }
        }

        private void converDateView(BaseViewHolder holder, CouponsBean couponsBean){
            // Date text comes from the bean using the time handed to the adapter, and its length
            // decides the colour below.
            String dates = couponsBean.getDay(mTime);
            holder.getView(R.id.tv_date);
            holder.setText(R.id.tv_date, dates);
            // 日期文本超过4个字符用灰色，否则用红色
            if(dates.length() > 4){
                holder.setTextColor(R.id.tv_date,getContext().getResources().getColor(R.color.color_c0c1c3));
            }else {
                holder.setTextColor(R.id.tv_date,getContext().getResources().getColor(R.color.color_ff0000));
            }
        }
    }
}
