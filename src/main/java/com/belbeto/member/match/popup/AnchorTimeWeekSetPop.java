/*
 * Bottom popup listing weekday choices, in which the bean with week value 8 acts as an every-day
 * entry. Taps flip the selection flags directly on the beans passed in, and the every-day entry is
 * kept consistent with the individual days. Save returns the selected beans through the
 * PopCallback and refuses an empty choice. Cancel returns null so that the caller can discard the
 * flipped flags.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.kidsparty.pop.callback.PopCallback;
import com.belbeto.member.match.adapter.LiveSettingWeekAdapter;
import com.belbeto.member.match.entity.AnchorWeekBean;
import com.belbeto.member.tool.ScreenUtils;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class AnchorTimeWeekSetPop extends BottomPopupView implements View.OnClickListener {
    private LiveSettingWeekAdapter weekAdapter;
    private List<AnchorWeekBean> anchorWeekBeans;
    private PopCallback<List<AnchorWeekBean>> callback;

    /**
     * Adds 10dp above the first row and 10dp below every row.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = ScreenUtils.dp2px(view.getContext(), 10);
            }
            outRect.bottom = ScreenUtils.dp2px(view.getContext(), 10);
        }
    };

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_anchor_time_week;
    }

    public AnchorTimeWeekSetPop(Context context, List<AnchorWeekBean> anchorWeekBeans, PopCallback<List<AnchorWeekBean>> back) {
        super(context);
        this.anchorWeekBeans = anchorWeekBeans;
        this.callback = back;
    }

    public static void show(Context context, List<AnchorWeekBean> anchorWeekBeans, PopCallback<List<AnchorWeekBean>> back) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(new AnchorTimeWeekSetPop(context, anchorWeekBeans, back))
                .show();
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Removing the decoration before adding it keeps it from stacking if onCreate runs again
        // on the same view.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(weekAdapter = new LiveSettingWeekAdapter());
        weekAdapter.setOnItemClickListener((adapter, view, position) -> {
            AnchorWeekBean selectBean = weekAdapter.getItem(position);
            // The every-day entry can only be turned on by tapping it. Every other entry toggles.
            if (selectBean.getWeekValue() == 8) {
                selectBean.setSelect(true);
            } else {
                selectBean.setSelect(!selectBean.isSelect());
            }
            // Turning on every day selects all entries. Turning off a single day clears the
            // every-day entry, so that flag never stays on while a day is missing.
            if (selectBean.isSelect() && selectBean.getWeekValue() == 8) {
                for (AnchorWeekBean selectWeek : weekAdapter.getData()) {
                    selectWeek.setSelect(true);
                }
            }
            if (!selectBean.isSelect() && selectBean.getWeekValue() != 8) {
                for (AnchorWeekBean selectWeek : weekAdapter.getData()) {
                    if (selectWeek.getWeekValue() == 8) {
                        selectWeek.setSelect(false);
                    }
                }
            }
            List<AnchorWeekBean> select = new ArrayList<>();
            for (AnchorWeekBean bean : weekAdapter.getData()) {
                if (bean.isSelect()) {
                    select.add(bean);
                }
            }
            // Picking the last missing day selects every day as well. With six days on, tapping
            // the seventh gives seven selected without value 8, and all entries become selected.
            if (!select.contains(new AnchorWeekBean("每天", 8))) {
                if (select.size() == 7) {
                    for (AnchorWeekBean selectWeek : weekAdapter.getData()) {
                        selectWeek.setSelect(true);
                    }
                }
            }
            weekAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        getData();
    }


    /**
     * If the incoming list already has every day selected, all entries are marked selected before
     * the list is handed to the adapter.
     */
    private void getData() {
        for (AnchorWeekBean bean : anchorWeekBeans) {
            if (bean.isSelect() && bean.getWeekValue() == 8) {
                for (AnchorWeekBean weekBean1 : anchorWeekBeans) {
                    weekBean1.setSelect(true);
                }
                break;
            }
        }
        weekAdapter.setNewInstance(anchorWeekBeans);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_cancel:
                // Null tells the caller that the choice was cancelled.
                callback.callback(null);
                dismiss();
                break;
            case R.id.tv_save:
                List<AnchorWeekBean> chooseWeeks = new ArrayList<>();
                for (AnchorWeekBean weekBean : weekAdapter.getData()) {
                    if (weekBean.isSelect()) {
                        chooseWeeks.add(weekBean);
                    }
                }
                // Stays open and shows a toast when nothing is selected.
                if (chooseWeeks.size() == 0) {
                    CustomToast.showToast(getContext(), "请选择时间");
                    return;
                }
                callback.callback(chooseWeeks);
                dismiss();
                break;
        }
    }


}
