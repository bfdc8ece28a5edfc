/*
 * Shows a drop-down single-choice list under the filter bar for one of three filter tabs, and
 * writes the chosen option straight into the MatchFilterBean it was given. The host passes in the
 * tab index, the cached skill list and its own filter bean. onCreate sets up the RecyclerView and
 * then fills it; the filling step needs the adapter to exist first. A tap marks one row, updates
 * that tab's fields in the shared bean and reports the bean through the listener. Tapping the
 * viewClick area closes the popup and reports onDismiss(-1).
 */
package com.belbeto.member.match.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchAllFilterBean;
import com.belbeto.member.match.entity.MatchFilterBean;
import com.belbeto.member.match.entity.MatchSkillBean;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：筛选下拉框
 */
public class MatchAnchorExpandFilterView extends PartShadowPopupView {

    private RecyclerView recycleView;
    private ExpandPlayFilterAdapter expandPlayFilterAdapter;
    /**
     * Handed to the adapter when it is built; the rows actually shown come from mockData, which
     * replaces the adapter's data with setNewInstance.
     */
    private List<MatchFilterBean> filterBeans;
    private MatchAnchorExpandFilterViewListener listener;
    /**
     * Tab index chosen by the host: 0 is sort, 1 is skill, and any other value gives the
     * sales-amount list.
     */
    private int clickPos;
    /**
     * The host's own filter bean, held by reference, so selections made here change the host's
     * state in place.
     */
    private MatchFilterBean filterBean;
    /**
     * Holds the skill list used for tab 1; the host loads it before opening that tab.
     */
    private MatchAllFilterBean matchAllFilterBean;


    public MatchAnchorExpandFilterView(Context context, int clickPos, MatchAllFilterBean matchAllFilterBean, MatchFilterBean filterBean, MatchAnchorExpandFilterViewListener listener) {
        super(context);
        this.clickPos = clickPos;
        this.listener = listener;
        this.filterBean = filterBean;
        this.matchAllFilterBean = matchAllFilterBean;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_fliter_match_all;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        recycleView = findViewById(R.id.recycleView);

        initRecycleView();

        // Must run after initRecycleView, because it writes into expandPlayFilterAdapter.
        mockData();
    }

    /**
     * Builds the rows for the current tab and marks as selected the row whose id equals the value
     * already stored in filterBean, so the current choice is highlighted when the list opens. For
     * example, varietyAmount "10000" selects the "1万以上" row. The skill and amount branches call
     * equals on playType and varietyAmount, so those fields must not be null here.
     */
    private void mockData() {
        List<MatchFilterBean> filterBeans = new ArrayList<>();
        if (clickPos == 0) {
            filterBeans.add(new MatchFilterBean("1", "最近活跃", "1".equals(filterBean.sortType)));
            filterBeans.add(new MatchFilterBean("2", "最新加入", "2".equals(filterBean.sortType)));
            filterBeans.add(new MatchFilterBean("0", "离我最近", "0".equals(filterBean.sortType)));
        } else if (clickPos == 1) {
            filterBeans.add(new MatchFilterBean("default", "全部", "default".equals(filterBean.playType)));
            // Tab 1 needs matchSkillBeanList to be non-null; the skill rows follow the list order
            // after the leading "default" row.
            List<MatchSkillBean> list = matchAllFilterBean.matchSkillBeanList;
            for (int i = 0; i < list.size(); i++) {
                MatchSkillBean data = list.get(i);
                filterBeans.add(new MatchFilterBean(data.id, data.cateName, filterBean.playType.equals(data.id)));
            }
        } else {
            filterBeans.add(new MatchFilterBean("default", "不限", "default".equals(filterBean.varietyAmount)));
            filterBeans.add(new MatchFilterBean("1000", "1000以上", filterBean.varietyAmount.equals("1000")));
            filterBeans.add(new MatchFilterBean("10000", "1万以上", filterBean.varietyAmount.equals("10000")));
            filterBeans.add(new MatchFilterBean("30000", "3万以上", filterBean.varietyAmount.equals("30000")));
            filterBeans.add(new MatchFilterBean("50000", "5万以上", filterBean.varietyAmount.equals("50000")));
            filterBeans.add(new MatchFilterBean("100000", "10万以上", filterBean.varietyAmount.equals("100000")));
        }

        expandPlayFilterAdapter.setNewInstance(filterBeans);
    }


    public class ExpandPlayFilterAdapter extends BaseQuickAdapter<MatchFilterBean, BaseViewHolder> {

        public ExpandPlayFilterAdapter(List<MatchFilterBean> data) {
            super(R.layout.item_filter_match_all, data);
        }

        /**
         * Runs for each bound row; because rows are recycled, both branches set the font and the
         * colour so no style carries over from a previous item.
         */
        @Override
        protected void convert(BaseViewHolder helper, MatchFilterBean item) {
            RTextView mTvFilterName = helper.getView(R.id.tvFilterName);
            mTvFilterName.getHelper().setBackgroundColorNormal(ContextCompat.getColor(getContext(), R.color.white));
            mTvFilterName.setText(item.content);
            if (item.isSelected) {
                mTvFilterName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvFilterName.setTextColor(getResources().getColor(R.color.color_ee7521));
            } else {
                mTvFilterName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvFilterName.setTextColor(getResources().getColor(R.color.color_cc2e3238));
            }
        }

    }


    /**
     * Wires the linear list, its single-choice tap handling and the close area.
     */
    private void initRecycleView() {
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        expandPlayFilterAdapter = new ExpandPlayFilterAdapter(filterBeans);
        recycleView.setAdapter(expandPlayFilterAdapter);
        expandPlayFilterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MatchFilterBean tempPlayFilterBean = (MatchFilterBean) adapter.getItem(position);
                // Single choice: every row is cleared before the tapped one is marked, then the
                // whole list is redrawn.
                for (MatchFilterBean _tempPlayFilterBean : (List<MatchFilterBean>) adapter.getData()) {
                    _tempPlayFilterBean.isSelected = false;
                }
                tempPlayFilterBean.isSelected = true;
                adapter.notifyDataSetChanged();
                // The choice is written into the shared bean according to the tab; the sort tab
                // stores only the id and the label.
                if (clickPos == 0) {
                    // 选择排序
                    filterBean.sortType = tempPlayFilterBean.id;
                    filterBean.sortName = tempPlayFilterBean.content;
                } else if (clickPos == 1) {
                    List<String> list = new ArrayList<>();
                    // Position 0 is the "全部" row, which leaves playTypes empty and sets sort to
                    // "default"; any other row puts just its id in playTypes and sets sort to "1".
                    if (position == 0) {
                        filterBean.sort = "default";
                    } else {
                        list.add(tempPlayFilterBean.id);
                        filterBean.sort = "1";
                    }
                    filterBean.playTypes = list;
                    // Stores the skill id and label, then calls resetVariety and resetDayweek
                    // before the bean is reported, as the amount branch does with play types and
                    // day-week.
                    filterBean.playType = tempPlayFilterBean.id;
                    filterBean.playName = tempPlayFilterBean.content;
                    filterBean.resetVariety();
                    filterBean.resetDayweek();
                } else if (clickPos == 2) {
                    // Position 0 is "不限" and gives sort "default"; any threshold row sets sort to
                    // "2" and stores its id, e.g. "30000" for "3万以上".
                    if (position == 0) {
                        filterBean.sort = "default";
                    } else {
                        filterBean.sort = "2";
                    }
                    filterBean.varietyAmount = tempPlayFilterBean.id;
                    filterBean.varietyName = tempPlayFilterBean.content;
                    filterBean.resetPlayTypes();
                    filterBean.resetDayweek();
                }
                // The popup does not dismiss itself here; the host's onClick handler closes it
                // after the bean is reported.
                if (listener != null) {
                    listener.onClick(filterBean);
                }
            }
        });

        // Closes the popup without changing the bean and reports -1, so the host can clear its
        // open-tab state.
        findViewById(R.id.viewClick).setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onDismiss(-1);
            }
        });
    }

    /**
     * onClick receives the same bean that was passed to the constructor, after it has been
     * updated; onDismiss is called with -1 when the popup is closed through viewClick.
     */
    public interface MatchAnchorExpandFilterViewListener {
        void onClick( MatchFilterBean matchFilterBean);

        void onDismiss(int pos);
    }

}
