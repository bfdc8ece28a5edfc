/*
 * Shows a dropdown list of filter choices for one filter category and writes the user's pick back
 * into the caller's FilterKidsPartyBean. The type passed at construction picks the category. The
 * constructor builds the row list once from that bean's current values, so the active choice
 * starts highlighted, and onCreate binds that list to a RecyclerView. A row tap moves the
 * highlight, changes the shared bean in place and then hands that same bean to listener.onClick.
 * Tapping the area outside the list dismisses the popup and reports onDismiss(-1).
 */
package com.belbeto.member.kidsparty.pop;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.bean.FilterKidsPartyBean;
import com.belbeto.member.pinplay.bean.PlayTypeBean;
import com.ruffian.library.widget.RTextView;


import java.util.ArrayList;
import java.util.List;

public class KidsPartyExpandFilterPopup extends PartShadowPopupView {

    /**
     * Category codes for the type argument; only PAY, ACT and ACT_STAGE produce rows, and the
     * other two yield an empty list.
     */
    public static final int FILTER_TYPE_PAY = 0;
    public static final int FILTER_TYPE_AREA = 1;
    public static final int FILTER_TYPE_ACT = 2;
    public static final int FILTER_TYPE_ACT_STAGE = 3;
    public static final int FILTER_TYPE_ACT_CALENDAR = 4;

    private ExpandKidsPartyFilterViewListener listener;
    private RecyclerView recycleView;
    private List<FilterKidsPartyBean> filterBeanList;
    private int type;
    /**
     * The caller's filter state; it is read to preselect a row and written directly on each tap,
     * so the caller's object already holds the new values when onClick arrives.
     */
    private FilterKidsPartyBean filterKidsPartyBean;
    private List<PlayTypeBean> kidsPlayTypeList;
    /**
     * Set from inside the stream lambda, which cannot assign a local variable; it records whether
     * any play type matched the current actTypeId.
     */
    private boolean isExistMatchPlayActId = false;

    public KidsPartyExpandFilterPopup(@NonNull Context context, int type, FilterKidsPartyBean filterKidsPartyBean, List<PlayTypeBean> kidsPlayTypeList, ExpandKidsPartyFilterViewListener listener) {
        super(context);
        this.listener = listener;
        this.type = type;
        this.filterKidsPartyBean = filterKidsPartyBean;
        this.kidsPlayTypeList = kidsPlayTypeList;
        filterBeanList = createTypeData(type);
    }

    /**
     * Returns the rows for one category, with isSelect mirroring the current bean; AREA, CALENDAR
     * and any other type fall through to an empty list.
     */
    private List<FilterKidsPartyBean> createTypeData(int type) {
        List<FilterKidsPartyBean> list = new ArrayList<>();
        if (type == FILTER_TYPE_ACT) {
            // Reset before scanning so that an earlier build cannot leave the flag set.
            isExistMatchPlayActId = false;
            if (kidsPlayTypeList != null) {
                kidsPlayTypeList.stream().forEach(bean -> {
                    if (bean.id.equals(filterKidsPartyBean.actTypeId)) {
                        isExistMatchPlayActId = true;
                    }
                    // Each play type becomes a row carrying its id, selected when that id equals
                    // the bean's actTypeId.
                    list.add(new FilterKidsPartyBean(bean.cateName, bean.id, bean.id.equals(filterKidsPartyBean.actTypeId)));
                });
            }
            // The catch-all row is inserted at index 0 after the loop, so play types occupy
            // positions 1 and up. It is selected only when no type matched, so a null type list
            // leaves it as the sole row, selected.
            list.add(0, new FilterKidsPartyBean("全部", !isExistMatchPlayActId));
            return list;
        } else if (type == FILTER_TYPE_PAY) {
            // Row index equals the actFeeType code it tests (0 to 9), because the click handler
            // stores the tapped position straight back into actFeeType; reordering these rows
            // would change the codes sent.
            list.add(new FilterKidsPartyBean("默认", filterKidsPartyBean.actFeeType == 0));
            list.add(new FilterKidsPartyBean("付费", filterKidsPartyBean.actFeeType == 1));
            list.add(new FilterKidsPartyBean("免费", filterKidsPartyBean.actFeeType == 2));
            list.add(new FilterKidsPartyBean("距离最近", filterKidsPartyBean.actFeeType == 3));
            list.add(new FilterKidsPartyBean("报名截止时间最近", filterKidsPartyBean.actFeeType == 4));
            list.add(new FilterKidsPartyBean("活动开始时间最近", filterKidsPartyBean.actFeeType == 5));
            list.add(new FilterKidsPartyBean("可参与人数最多", filterKidsPartyBean.actFeeType == 6));
            list.add(new FilterKidsPartyBean("已报名人数最多", filterKidsPartyBean.actFeeType == 7));
            list.add(new FilterKidsPartyBean("我参与的", filterKidsPartyBean.actFeeType == 8));
            list.add(new FilterKidsPartyBean("我发起的", filterKidsPartyBean.actFeeType == 9));
            return list;
        } else if (type == FILTER_TYPE_ACT_STAGE) {
            // A null actStatus means no stage filter, so only the first row is selected.
            if (filterKidsPartyBean.actStatus == null) {
                list.add(new FilterKidsPartyBean("全部", true));
                list.add(new FilterKidsPartyBean("报名未开始", false));
                list.add(new FilterKidsPartyBean("报名中", false));
                list.add(new FilterKidsPartyBean("活动未开始", false));
                list.add(new FilterKidsPartyBean("活动中", false));
                list.add(new FilterKidsPartyBean("活动结束", false));
            } else {
                list.add(new FilterKidsPartyBean("全部", false));
                // Stage rows are offset by one: actStatus 0 selects index 1, and so on up to
                // actStatus 4 at index 5.
                list.add(new FilterKidsPartyBean("报名未开始", filterKidsPartyBean.actStatus == 0));
                list.add(new FilterKidsPartyBean("报名中", filterKidsPartyBean.actStatus == 1));
                list.add(new FilterKidsPartyBean("活动未开始", filterKidsPartyBean.actStatus == 2));
                list.add(new FilterKidsPartyBean("活动中", filterKidsPartyBean.actStatus == 3));
                list.add(new FilterKidsPartyBean("活动结束", filterKidsPartyBean.actStatus == 4));
            }
        }
        return list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        ExpandPlayFilterAdapter adapter = new ExpandPlayFilterAdapter(filterBeanList);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter1, @NonNull View view, int position) {
                FilterKidsPartyBean filterPlayBean = (FilterKidsPartyBean) adapter1.getItem(position);
                // Single-select: every row is cleared before the tapped one is marked, and then
                // the whole list is redrawn.
                for (Object data : adapter1.getData()) {
                    ((FilterKidsPartyBean) data).isSelect = false;
                }
                filterPlayBean.isSelect = true;
                adapter1.notifyDataSetChanged();
                if (type == FILTER_TYPE_ACT) {
                    // Position 0 is the catch-all row; it resets the type name to a placeholder
                    // label and the id to an empty string.
                    if (position == 0) {
                        filterKidsPartyBean.actTypeName = "类型";
                        filterKidsPartyBean.actTypeId = "";
                    } else {
                        filterKidsPartyBean.actTypeName = filterPlayBean.name;
                        filterKidsPartyBean.actTypeId = filterPlayBean.actTypeId;
                    }
                } else if (type == FILTER_TYPE_PAY) {
                    // Row 3 is the distance option; without either location permission the tapped
                    // row goes to onRequestLocationPermission, the popup closes, and the shared
                    // bean keeps its previous actFeeType with no onClick sent.
                    if (position == 3 && !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (listener != null) {
                            listener.onRequestLocationPermission(filterPlayBean);
                        }
                        dismiss();
                        return;
                    }
                    // Position is stored as both actFeeType and firstCondition; tapping row 6, for
                    // example, sets both to 6.
                    filterKidsPartyBean.actFeeType = position;
                    filterKidsPartyBean.actFeeTypeName = filterPlayBean.name;
                    filterKidsPartyBean.firstCondition = position;
                } else if (type == FILTER_TYPE_ACT_STAGE) {
                    if (position == 0) {
                        filterKidsPartyBean.actStatus = null;
                    } else {
                        // Reverses the offset used when building the rows: position 2 gives
                        // actStatus 1.
                        filterKidsPartyBean.actStatus = position - 1;
                    }
                }
                // Fires for every tap that reaches this point, including taps in categories that
                // changed nothing in the bean.
                if (listener != null) {
                    listener.onClick(filterKidsPartyBean);
                }
            }
        });
        // The outside area closes the popup and reports -1 rather than a category type.
        findViewById(R.id.viewClick).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDismiss(-1);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_fliter_play_all;
    }

    /**
     * Renders each row's name in bold with the highlight colour when selected, and in normal
     * weight with a muted colour otherwise.
     */
    public class ExpandPlayFilterAdapter extends BaseQuickAdapter<FilterKidsPartyBean, BaseViewHolder> {

        public ExpandPlayFilterAdapter(@Nullable List<FilterKidsPartyBean> data) {
            super(R.layout.item_filter_play_all, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, FilterKidsPartyBean filterPlayBean) {
            RTextView tvFilterName = (RTextView) baseViewHolder.getView(R.id.tvFilterName);
            tvFilterName.setText(filterPlayBean.name);
            if (filterPlayBean.isSelect) {
                tvFilterName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvFilterName.setTextColor(getResources().getColor(R.color.color_ee7521));
            } else {
                tvFilterName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvFilterName.setTextColor(getResources().getColor(R.color.color_cc2e3238));
            }
        }
    }

    /**
     * Callbacks to the host: dismissal from outside the list, a completed selection carrying the
     * shared bean, and a location permission request carrying the tapped row.
     */
    public interface ExpandKidsPartyFilterViewListener {
        void onDismiss(int type);

        void onClick(FilterKidsPartyBean filterKidsPartyBean);

        void onRequestLocationPermission(FilterKidsPartyBean filterKidsPartyBean);
    }
}
