/*
 * Shows a bottom sheet for picking a coupon from two tabs, one listing the usable coupons and one
 * listing the unusable coupons of the given CouponChooseVOBean. bindView finds the views, builds
 * the adapter, sets both tab counts and then loads the usable tab, marking the coupon whose
 * vipCouponId matches selectCouponsBean. Tab clicks clear the adapter and refill it from the other
 * list, and the adapter's row buttons come back through onItemChildClick. Picking a coupon mutates
 * the shared CouponsBean objects, closes the sheet and hands the bean to the registered
 * IOnConfirmListener, while the confirm button closes it and reports null.
 */
package com.belbeto.member.cart;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbeto.member.R;
import com.belbeto.member.my.entity.CouponsBean;
import com.belbeto.member.pinplay.bean.CouponChooseVOBean;
import com.belbeto.member.pinplay.utils.CouponFontSizeUtil;
import com.belbeto.member.view.AddLCouponLayout;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DrawableTextView;


import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CouponPlayListDialog extends BaseDialog implements OnItemClickListener, OnItemChildClickListener {
    private CouponChooseVOBean couponChooseVOBean;
    private int type = 0;
    private IOnConfirmListener listener;
    private Adapter adapter;
    private TextView title, title_enable, title_disabled;
    private View title_enable_indicator, title_disabled_indicator;
    /**
     * Holds the relation ids of coupons that are already marked selected when the usable tab is
     * first filled from bindView; later tab switches pass needAdd false and add nothing.
     */
    private final List<String> selectedList = new ArrayList<>();
    /**
     * The currently chosen coupon, or null for none; rows are matched to it by vipCouponId, so a
     * different object with the same id counts as the same coupon.
     */
    private CouponsBean selectCouponsBean;

    public CouponPlayListDialog(int type, CouponChooseVOBean couponChooseVOBean, CouponsBean selectCouponsBean) {
        this.couponChooseVOBean = couponChooseVOBean;
        this.type = type;
        this.selectCouponsBean = selectCouponsBean;
    }

    public static CouponPlayListDialog newInstance(int type, CouponChooseVOBean couponChooseVOBean, CouponsBean selectCouponsBean) {
        return new CouponPlayListDialog(type, couponChooseVOBean, selectCouponsBean);
    }


    /**
     * initView and initRecycler must run first because they assign the tab views and the adapter
     * that setTab and setPlatList use.
     */
    @Override
    public void bindView(View view) {
        initView(view);
        initRecycler(view);
        title.setText("选择优惠券");
        //给tab赋值
        setPlatTitle(0, couponChooseVOBean.canUseList);
        setPlatTitle(1, couponChooseVOBean.notUseList);
        //设置tab选中
        setTab(true);
        //设置列表
        setPlatList(true, true);
    }


    /**
     * This type parameter shadows the field; 0 labels the usable tab, 1 the unusable tab, and any
     * other value changes nothing.
     */
    private void setPlatTitle(int type, List<CouponsBean> list) {
        if (type == 0) {
            title_enable.setText(MessageFormat.format("可用优惠券({0})", list.size()));
        }
        if (type == 1) {
            title_disabled.setText(MessageFormat.format("不可用优惠券({0})", list.size()));
        }
    }

    private void initView(View view) {
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView btnSure = view.findViewById(R.id.btn_sure);
        title = view.findViewById(R.id.title);
        //可用tab
        title_enable = view.findViewById(R.id.title_enable);
        title_enable_indicator = view.findViewById(R.id.title_enable_indicator);
        //不可用tab
        title_disabled = view.findViewById(R.id.title_disabled);
        title_disabled_indicator = view.findViewById(R.id.title_disabled_indicator);
        //各种点击监听
        title_enable.setOnClickListener(v -> {
            setTab(true);//切换tab
            setPlatList(true, false);
            btnSure.setVisibility(View.VISIBLE);
        });

        // The confirm button is hidden here because unusable rows have no select button to act on.
        title_disabled.setOnClickListener(v -> {
            setTab(false);//切换tab
            setPlatList(false, false);
            btnSure.setVisibility(View.GONE);
        });

        // Closes without a new pick, so the listener gets null; a chosen coupon is only reported
        // from the select button in onItemChildClick.
        btnSure.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.click(null);
            }
        });
    }

    /**
     * Example: setTab(true) disables the usable tab and shows its indicator while enabling the
     * unusable tab and hiding its indicator; a disabled view does not fire its click listener, so
     * the active tab can't be reloaded by tapping it.
     */
    private void setTab(boolean isActive) {
        title_enable.setEnabled(!isActive);
        title_enable_indicator.setVisibility(isActive ? View.VISIBLE : View.GONE);

        title_disabled.setEnabled(isActive);
        title_disabled_indicator.setVisibility(isActive ? View.GONE : View.VISIBLE);
    }

    private RecyclerView recyclerView;

    private void initRecycler(View view) {
        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter("");
        // Only child clicks are wired, so taps reach this dialog just through the expand and
        // select buttons the adapter registers.
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * changeTitle chooses the usable list (true) or the unusable list (false); needAdd true also
     * records pre-selected ids in selectedList.
     */
    private void setPlatList(boolean changeTitle, boolean needAdd) {
        // Clears the previous tab's rows first, since the loop below appends with addData and
        // would otherwise mix both lists.
        adapter.setList(null);
        List<CouponsBean> data;
        if (changeTitle) {
            // With no current choice every usable coupon is cleared; with one, only matching ids
            // are set true and the rest keep whatever flag they had.
            if (selectCouponsBean == null) {
                couponChooseVOBean.canUseList.stream().forEach(it -> it.setSelected(false));
            } else {
                couponChooseVOBean.canUseList.stream().forEach(it -> {
                    if (it.vipCouponId.equals(selectCouponsBean.vipCouponId)) {
                        it.setSelected(true);
                    }
                });
            }
            // Every usable coupon is forced enabled and collapsed so convert draws it with its
            // buttons; notUseList beans keep the enableUse value they already carry.
            couponChooseVOBean.canUseList.stream().forEach(it -> {
                it.setEnableUse(true);
                it.setExpand(false);
            });
            data = couponChooseVOBean.canUseList;
        } else {
            data = couponChooseVOBean.notUseList;
        }
        // An empty list gets the empty-coupon layout as the adapter's empty view instead of rows.
        if (data.isEmpty()) {
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_coupon_dialog, recyclerView, false);
            adapter.setEmptyView(emptyView);
        } else {
            for (CouponsBean dd : data) {
                if (dd.isSelected() && needAdd) {
                    selectedList.add(dd.getVipUserConponRelaId());
                }
                adapter.addData(dd);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CouponsBean bean = this.adapter.getItem(position);
        // Title rows carry no buttons to act on, so their clicks are ignored.
        if (bean.getItemType() == Adapter.MyItemType.TITLE) return;
        if (view.getId() == R.id.btn_expand) {
            this.adapter.getItem(position).setExpand(!bean.isExpand());
            this.adapter.notifyItemChanged(position);
        }

        if (view.getId() == R.id.btn_select) {
            // Tapping the coupon that is already chosen returns early, so a choice can't be undone
            // from this button.
            if (selectCouponsBean != null && bean.vipCouponId.equals(selectCouponsBean.vipCouponId)) {
                return;
            }

            // Clears only the first selected row it finds, relying on at most one row being
            // selected.
            for (int i = 0; i < this.adapter.getData().size(); i++) {
                CouponsBean cb = this.adapter.getData().get(i);
                if (cb.isSelected()) {
                    cb.setSelected(false);
                    break;
                }
            }

            // Typical trace: an unselected bean becomes selected, is stored in selectCouponsBean,
            // the list redraws, the sheet closes and the listener receives that bean.
            boolean selected = !bean.isSelected();
            if (selected) {
                selectCouponsBean = bean;
            } else {
                selectCouponsBean = null;
            }
            bean.setSelected(selected);
            // A full refresh is used because both the previously selected row and the tapped row
            // changed.
            this.adapter.notifyDataSetChanged();
            if (selected) {
                dismiss();
                if (listener != null) {
                    listener.click(bean);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void addOnClickListener(IOnConfirmListener listener) {
        this.listener = listener;
    }

    public interface IOnConfirmListener {
        void click(CouponsBean bean);
    }


    /**
     * Draws coupon rows and shop title rows, choosing the layout from each bean's item type.
     */
    public static class Adapter extends BaseMultiItemQuickAdapter<CouponsBean, BaseViewHolder> {

        private String mTime;

        public Adapter(String time) {
            addItemType(MyItemType.COUPONS, R.layout.item_my_play_coupons);
            addItemType(MyItemType.TITLE, R.layout.item_my_coupons_title);
            // Registering these ids makes the library route taps on them to the dialog's
            // onItemChildClick.
            addChildClickViewIds(R.id.btn_expand, R.id.btn_select);
            this.mTime = time;
        }


        @Override
        protected void convert(BaseViewHolder holder, CouponsBean item) {
            if (item.getItemType() == MyItemType.COUPONS) {
                DrawableTextView btn_expand = holder.getView(R.id.btn_expand);
                // The arrow points up while the rules are expanded and down while collapsed.
                Drawable r = item.isExpand() ? ContextCompat.getDrawable(getContext(), R.drawable.ic_refund_arrow_up) : ContextCompat.getDrawable(getContext(), R.drawable.ic_refund_arrow_down);
                btn_expand.setDrawableRight(Objects.requireNonNull(r));
                //显示折扣 或者 钱
                AppCompatTextView tv_amount = holder.getView(R.id.tv_amount);
                // Type 2 shows a discount: for example 8.50 becomes "8.5折", and 10, which
                // stripTrailingZeros turns into 1E+1, still prints as "10" through toPlainString.
                if (item.couponType == 2) {
                    BigDecimal price = new BigDecimal(item.discount).stripTrailingZeros();
                    String amount = price.toPlainString();
                    SpanUtils.with(tv_amount).append(amount).setFontSize(CouponFontSizeUtil.getCouponFontSize(amount)).append("折").setFontSize(CouponFontSizeUtil.getCouponUniFontSize(amount)).create();
                } else {
                    // Other types show a money amount followed by 元, with both parts sized by
                    // CouponFontSizeUtil from the amount text.
                    String amount = item.getCouponPriceFormat();
                    SpanUtils.with(tv_amount).append(amount).setFontSize(CouponFontSizeUtil.getCouponFontSize(amount)).append("元").setFontSize(CouponFontSizeUtil.getCouponUniFontSize(amount)).create();
                }

                // For example a condition price of 100 gives "满100元可用".
                String conditionStr = "满" + item.getConditionPrice() + "元可用";

                AppCompatTextView tv_condition = holder.getView(R.id.tv_condition);
                SpanUtils.with(tv_condition).append(conditionStr).setFontSize(CouponFontSizeUtil.getCouponInterduceFontSize(conditionStr)).create();

                //优惠券名字
                holder.setText(R.id.tvName, item.getCouponName());
                //过期时间
                if (item.validDateStr.length() > 4) {
                    // Reached when validDateStr is longer than four characters; shorter strings
                    // fall to the red colour below.
                    holder.setTextColor(R.id.tv_date, getContext().getResources().getColor(R.color.color_c0c1c3));
                } else {
                    holder.setTextColor(R.id.tv_date, getContext().getResources().getColor(R.color.color_ff0000));
                }
                holder.setText(R.id.tv_date, item.validDateStr);
                // The count badge appears only for coupon type 5.
                holder.setGone(R.id.tv_num, item.getCouponType() != 5);
                holder.setText(R.id.tv_num, item.getCouponNum() + "张");
                //说明
                AddLCouponLayout llrules = holder.getView(R.id.llrules);
                llrules.addViewSpecial(item.conditionList, R.layout.item_usercase_coupons);
                // Top padding is 30dp when canUse is set and 56dp otherwise; canUse is a separate
                // flag from isEnableUse, which controls the buttons below.
                llrules.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(item.canUse ? 30 : 56), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
                if (item.canUse) {
                    llrules.setBackgroundResource(R.drawable.shape_pure_fff9f9_8dp);
                } else {
                    llrules.setBackgroundResource(R.drawable.shape_pure_fafafa_8dp);
                }

                //是否可用
                if (item.isEnableUse()) {
                    // Enabled rows show their expand and select buttons, and the rules follow the
                    // expand flag.
                    holder.setGone(R.id.btn_expand, false);
                    holder.setGone(R.id.btn_select, false);
                    holder.setBackgroundResource(R.id.tv_num, R.drawable.shape_solid_f83b80_23);
                    if (item.getCouponType() == 5) {
                        holder.setImageResource(R.id.left, R.drawable.img_coupons_group_left);
                        holder.setImageResource(R.id.right, R.drawable.img_coupons_group_right);
                    } else {
                        holder.setImageResource(R.id.left, R.drawable.img_coupons_left);
                        holder.setImageResource(R.id.right, R.drawable.img_coupons_right);
                    }
                    llrules.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
                } else {
                    // Disabled rows hide both buttons and always show the rules, since there is no
                    // button to expand them.
                    holder.setGone(R.id.btn_select, true);
                    holder.setGone(R.id.btn_expand, true);
                    holder.setBackgroundResource(R.id.tv_num, R.drawable.shape_solid_cccccc_23);
                    if (item.getCouponType() == 5) {
                        holder.setImageResource(R.id.left, R.drawable.img_coupons_group_left_un);
                        holder.setImageResource(R.id.right, R.drawable.img_coupons_group_right_un);
                    } else {
                        holder.setImageResource(R.id.left, R.drawable.img_coupons_left_un);
                        holder.setImageResource(R.id.right, R.drawable.img_coupons_right_un);
                    }
                    llrules.setVisibility(View.VISIBLE);
                }
                // The select icon mirrors isSelected for both enabled and disabled rows.
                holder.setImageResource(R.id.btn_select, item.isSelected() ? R.drawable.ic_play_coupon_selected : R.drawable.ic_play_coupon_unselected);
            } else {
                // Title rows only show the shop's short name.
                holder.setText(R.id.tv, item.getCouponShopShort());
            }
        }

        public static class MyItemType {
            public static final int COUPONS = 0;
            public static final int TITLE = 1;
        }
    }

    @Override
    protected int getHeight() {
        // Three quarters of the screen height, for example 1800 px on a 2400 px screen.
        return 3 * ScreenUtils.getScreenHeight() / 4;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public boolean getCancelBack() {
        // Back closes the sheet, but a tap outside it does not.
        return true;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_play_coupon_list;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
