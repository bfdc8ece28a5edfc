/*
 * Shows a dropdown of options for one filter menu, chosen by clickPos: expected-gathering
 * categories (0), sort orders (1), play method (2) or a shorter sort list (4). createTypeData
 * builds the rows from the FilterBean passed in and marks those that match its current values as
 * selected. Tapping a row moves the highlight, writes the choice back into that same FilterBean
 * object the caller holds, and passes it to listener.onClick; this code does not close the popup
 * on a row tap. A MIN_DISTANCE check against location permission can divert the tap to
 * onRequestLocationPermission, and tapping the backdrop closes the popup with onDismiss(-1).
 */
package com.belbeto.member.home.view;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.pinplay.bean.ExpectBean;
import com.belbeto.member.pinplay.bean.FilterBean;
import com.ruffian.library.widget.RTextView;

import java.util.function.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpandPlayFilterView extends PartShadowPopupView {
    private RecyclerView recycleView;

    /**
     * Passed on to the adapter: 1 gives dark rows, and any other value gives white rows.
     */
    private int backGroundType = 0;
    private int clickPos;//点击的是哪个筛选项 0期望聚会;1/4综合排序 2玩法


    //期望聚会列表
    private List<ExpectBean> expectIdsList;

    public interface ExpandPlayFilterViewListener {
        void onClick(FilterBean filterBean);

        void onRequestLocationPermission(FilterBean filterBean);

        void onDismiss(int backGroundType);
    }

    private ExpandPlayFilterViewListener listener;

    /**
     * filterBean must be assigned before createTypeData runs, because the row list is built from
     * its current values. A clickPos other than 0, 1, 2 or 4 gives an empty list.
     */
    public ExpandPlayFilterView(Context context, int backGroundType, int clickPos, FilterBean filterBeanIn, List<ExpectBean> expectIdsList, ExpandPlayFilterViewListener listener) {
        super(context);
        this.backGroundType = backGroundType;
        this.clickPos = clickPos;
        this.listener = listener;

        this.expectIdsList = expectIdsList;
        this.filterBean = filterBeanIn;

        this.filterBeans = createTypeData(clickPos);
    }

    /**
     * Set by createTypeData when some category matches the current expectId. It decides whether
     * the leading all row starts selected.
     */
    private boolean isExistMatchExctId = false;

    private List<FilterBean> createTypeData(int clickPos) {
        isExistMatchExctId = false;

        List<FilterBean> list = new ArrayList<>();
        if (clickPos == 0) {
            list.clear();

            // A category is selected only if expectIds is non-empty and the category id equals
            // expectId. For example, categories A and B with expectId B and expectIds [B] give
            // rows all(false), A(false), B(true). Empty expectIds select only the all row.
            boolean isEquls = filterBean.expectIds != null && !filterBean.expectIds.isEmpty();
            // A one-element array so the anonymous Consumer can write the flag. It is reset for
            // every category.
            boolean[] isSelect = {false};
            if(!expectIdsList.isEmpty()){
                expectIdsList.stream().forEach(new Consumer<ExpectBean>() {
                    @Override
                    public void accept(ExpectBean s) {
                        if(isEquls && s.id.equals(filterBean.expectId)){
                            isSelect[0] = true;
                            isExistMatchExctId = true;
                        }else{
                            isSelect[0] = false;
                        }
                       list.add(new FilterBean(s.cateName, isSelect[0],"",s.id));
                    }});
            }
            // The all row is inserted at index 0 after the categories are added, so each row's
            // position is its category index plus one.
            list.add(0, new FilterBean("全部",!isExistMatchExctId));
        } else if (clickPos == 1) {
            // Each row stores its sort key as the third argument and is selected when the current
            // sort equals that key. A sort value not among these keys selects no row, and sort
            // must be non-null here.
            list.add(new FilterBean("智能排序", filterBean.sort.equals("DEFAULT"), "DEFAULT"));
            list.add(new FilterBean("离我最近", filterBean.sort.equals("MIN_DISTANCE"), "MIN_DISTANCE"));
            list.add(new FilterBean("即将成团", filterBean.sort.equals("FAST_GROUP"), "FAST_GROUP"));
            list.add(new FilterBean("最新发起", filterBean.sort.equals("NEWEST_CREATE"), "NEWEST_CREATE"));
            list.add(new FilterBean("低价优先", filterBean.sort.equals("MIN_PRICE"), "MIN_PRICE"));
            list.add(new FilterBean("高价优先", filterBean.sort.equals("MAX_PRICE"), "MAX_PRICE"));
        } else if (clickPos == 2) {
            // Rows are added in playMethod order 0 to 3, which lets the click handler store the
            // row position directly as playMethod.
            list.add(new FilterBean("全部", filterBean.playMethod == 0));
            list.add(new FilterBean("礼物心愿", filterBean.playMethod == 1));
            list.add(new FilterBean("福袋", filterBean.playMethod == 2));
            list.add(new FilterBean("主题活动", filterBean.playMethod == 3));
        } else if (clickPos == 4) {
            // Uses the same keys as the first two sort rows but reads them from sortFriend, which
            // must also be non-null.
            list.add(new FilterBean("智能排序", filterBean.sortFriend.equals("DEFAULT"), "DEFAULT"));
            list.add(new FilterBean("离我最近", filterBean.sortFriend.equals("MIN_DISTANCE"), "MIN_DISTANCE"));
        }

        return list;
    }

    private List<FilterBean> filterBeans;
    private FilterBean filterBean;

    @Override
    protected void onCreate() {
        super.onCreate();
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        ExpandPlayFilterAdapter expandPlayFilterAdapter = new ExpandPlayFilterAdapter(filterBeans, backGroundType);
        recycleView.setAdapter(expandPlayFilterAdapter);

        expandPlayFilterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // This local is the tapped row and shadows the field. The shared bean is reached
                // through ExpandPlayFilterView.this.
                FilterBean filterBean = (FilterBean) adapter.getItem(position);


                // Single choice: every row is cleared, then the tapped one is marked, and the full
                // refresh redraws all rows.
                for (Object bean : adapter.getData()) {
                    ((FilterBean) bean).isSelect = false;
                }
                filterBean.isSelect = true;

                adapter.notifyDataSetChanged();

                if (clickPos == 0) {//点击分类
                    ExpandPlayFilterView.this.filterBean.name = filterBean.name;
                    // Row 0 is the all entry. It resets the name to the default expected-gathering
                    // label and clears expectId.
                    if (position == 0) {
                        ExpandPlayFilterView.this.filterBean.name = "聚会期望";
                        ExpandPlayFilterView.this.filterBean.expectId = null;
                    } else {
                        ExpandPlayFilterView.this.filterBean.expectId = filterBean.expectId;
                    }

                    // expectIds is rebuilt from expectId: an empty list for all, or a one-item
                    // list otherwise. This is the state that createTypeData checks the next time
                    // the menu is built.
                    if (TextUtils.isEmpty(ExpandPlayFilterView.this.filterBean.expectId)) {
                        ExpandPlayFilterView.this.filterBean.expectIds = new ArrayList<>();
                    } else {
                        ExpandPlayFilterView.this.filterBean.expectIds = Arrays.asList(ExpandPlayFilterView.this.filterBean.expectId);
                    }

                } else if (clickPos == 1 || clickPos == 4) {//点击排序
                    // When this branch is taken, the shared bean's sort fields are left unchanged
                    // and onClick is not called; only the permission callback receives the bean.
                    if ((filterBean.sort == "MIN_DISTANCE") && !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (listener != null) {
                            listener.onRequestLocationPermission(ExpandPlayFilterView.this.filterBean);
                        }
                        return;
                    }

                    // Menus 1 and 4 share rows and key handling but write to separate fields: sort
                    // and sortName versus sortFriend and sortFriendName.
                    if (clickPos == 1) {
                        ExpandPlayFilterView.this.filterBean.sort = filterBean.sort;
                        ExpandPlayFilterView.this.filterBean.sortName = filterBean.name;
                    } else {
                        ExpandPlayFilterView.this.filterBean.sortFriend = filterBean.sort;
                        ExpandPlayFilterView.this.filterBean.sortFriendName = filterBean.name;
                    }

                } else if (clickPos == 2) {//点击玩法
                    ExpandPlayFilterView.this.filterBean.playMethod = position;

                }
                // Called for every tap that gets past the permission check, including a re-tap of
                // the selected row. The argument is the caller's own bean, now updated.
                if (listener != null) {
                    listener.onClick(ExpandPlayFilterView.this.filterBean);
                }

            }
        });

        // A backdrop tap closes the popup and reports -1 rather than backGroundType.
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
     * Renders each row's name and paints the background according to backGroundType. Selected rows
     * are bold in color_ee7521, and unselected rows use normal weight with a colour that also
     * depends on backGroundType.
     */
    public class ExpandPlayFilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
        private int backGroundType;//1:深色；其它：白色

        public ExpandPlayFilterAdapter(List<FilterBean> beans, int backGroundType) {
            super(R.layout.item_filter_play_all, beans);
            this.backGroundType = backGroundType;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FilterBean item) {
            RTextView rTextView = helper.getView(R.id.tvFilterName);
            rTextView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), backGroundType == 1 ? R.color.color_1d1b26 : R.color.white));
            rTextView.setText(item.name);
            if (item.isSelect) {
                rTextView.setTypeface(
                        Typeface.defaultFromStyle(Typeface.BOLD));
                rTextView.setTextColor(getResources().getColor(
                        R.color.color_ee7521));
            } else {
                rTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rTextView.setTextColor(getResources().getColor(backGroundType == 1 ? R.color.color_999999 : R.color.color_cc2e3238));
            }
        }
    }

}
