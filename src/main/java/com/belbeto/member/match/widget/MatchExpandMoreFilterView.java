/*
 * Shows a drop-down grid of the seven weekdays for the live-time filter. Days can be toggled
 * freely and are written to the shared MatchFilterBean only on confirm. onCreate builds a
 * four-column grid, wires the tile, reset, confirm and close taps, and then fills the grid from
 * the bean's current dayWeek. Confirm collects the selected day ids, stores them with a sort code,
 * reports the bean and dismisses. Closing through viewClick leaves the bean unchanged and reports
 * onDismiss(-1).
 */
package com.belbeto.member.match.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belbeto.member.R;
import com.belbeto.member.match.adapter.MatchExpandFilterMoreAdapter;
import com.belbeto.member.match.entity.MatchExpandMoreDateBean;
import com.belbeto.member.match.entity.MatchFilterBean;
import com.belbeto.member.pinplay.view.PlayGridDivider;

import java.util.ArrayList;
import java.util.List;

public class MatchExpandMoreFilterView extends PartShadowPopupView implements View.OnClickListener {

    private RecyclerView recycleView;
    private MatchExpandFilterMoreAdapter adapter;
    private MatchFilterBean filterBean;
    private MatchExpandMoreFilterViewListener listener;

    public MatchExpandMoreFilterView(Context context, MatchFilterBean filterBean, MatchExpandMoreFilterViewListener listener) {
        super(context);
        this.filterBean = filterBean;
        this.listener = listener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_filter_match_more;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        recycleView = findViewById(R.id.recycleView);

        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // 8dp converted to pixels, passed as both spacing arguments of PlayGridDivider.
        int screenWidth = SizeUtils.dp2px(8);
        PlayGridDivider gridDivider = new PlayGridDivider(screenWidth, screenWidth, false);
        recycleView.addItemDecoration(gridDivider);

        adapter = new MatchExpandFilterMoreAdapter();
        recycleView.setAdapter(adapter);
        // Tiles toggle independently and only the tapped item is redrawn; nothing reaches
        // filterBean until confirm.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MatchExpandMoreDateBean dateBean = (MatchExpandMoreDateBean) adapter.getItem(position);
                dateBean.isSelected = !dateBean.isSelected;
                adapter.notifyItemChanged(position);
            }
        });
        findViewById(R.id.tvReset).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
        findViewById(R.id.viewClick).setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onDismiss(-1);
            }
        });
        createDateList();

    }

    /**
     * Reset clears every tile but neither touches the bean nor closes the popup; confirm is what
     * commits.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tvReset) {
            for (MatchExpandMoreDateBean item : adapter.getData()) {
                item.isSelected = false;
            }
            adapter.notifyDataSetChanged();
        } else if (i == R.id.tvSure) {
            // Ids are collected in grid order, which starts at Saturday: choosing Monday and
            // Saturday gives ["6","1"].
            List<MatchExpandMoreDateBean> list = adapter.getData();
            List<String> selectDateList = new ArrayList<>();
            for (MatchExpandMoreDateBean item : list) {
                if (item.isSelected) {
                    selectDateList.add(item.id);
                }
            }
            if (listener != null) {
                //直播时间
                filterBean.dayweekName = "直播时间";
                // Sort is "0" when no day is chosen and "3" otherwise; the label stays the same
                // fixed text either way.
                if (selectDateList.size() <= 0) {
                    filterBean.sort = "0";
                } else {
                    filterBean.sort = "3";
                }
                filterBean.dayWeek = selectDateList;
                listener.onClick(filterBean);
            }
            // Dismisses after confirm even with no listener set, though the bean is updated only
            // when one is.
            dismiss();
        }
    }

    /**
     * Marks the tiles already in dayWeek by joining its ids into one string and testing each day
     * with contains. This works because every id is a single character: dayWeek ["6","1"] gives
     * "61", which selects Saturday and Monday. dayWeek must be non-null.
     */
    private void createDateList() {

        List<String> dazweekTemp = filterBean.dayWeek;
        StringBuilder temp = new StringBuilder();
        for (String string : dazweekTemp) {
            temp.append(string);
        }
        String dayWeek = temp.toString();
        List<MatchExpandMoreDateBean> dateBeans = new ArrayList<>();
        dateBeans.add(new MatchExpandMoreDateBean("6", "周六", dayWeek.contains("6")));
        dateBeans.add(new MatchExpandMoreDateBean("7", "周日", dayWeek.contains("7")));
        dateBeans.add(new MatchExpandMoreDateBean("1", "周一", dayWeek.contains("1")));
        dateBeans.add(new MatchExpandMoreDateBean("2", "周二", dayWeek.contains("2")));
        dateBeans.add(new MatchExpandMoreDateBean("3", "周三", dayWeek.contains("3")));
        dateBeans.add(new MatchExpandMoreDateBean("4", "周四", dayWeek.contains("4")));
        dateBeans.add(new MatchExpandMoreDateBean("5", "周五", dayWeek.contains("5")));
        adapter.setNewInstance(dateBeans);
    }

    /**
     * onClick receives the constructor's bean after confirm; onDismiss receives -1 from the close
     * area.
     */
    public interface MatchExpandMoreFilterViewListener {
        void onClick(MatchFilterBean matchFilterBean);

        void onDismiss(int pos);
    }

}
