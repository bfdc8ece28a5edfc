/*
 * Dialog for choosing how many people may join, in one of two modes selected by limitSex. In mode
 * 0, one wheel over list picks a single overall count, tracked in defaultIndex. In mode 1, a
 * second wheel over list2 edits either the man or the woman view, chosen by selectStatus, and each
 * view stores its own index. The radio group switches modes, and changeGenderLimit swaps which
 * wheel and which limit row are visible. The setters must run before show: show attaches the
 * adapters once, refreshes both gender labels from their stored indices, and positions the visible
 * wheel. Confirm reports the mode and all three chosen strings.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.BaseDialog;
import com.belbeto.member.match.widget.SiteEventJoinPeopleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报名人数弹窗
 */
public class ActJoinPeoplesDialog extends BaseDialog {
    private TextView tvTitle, tvChange;
    private SiteEventJoinPeopleView manView;
    private SiteEventJoinPeopleView womanView;
    private WheelView rangeView;
    private WheelView rangeView2;
    private ArrayWheelAdapter adapter;
    private ArrayWheelAdapter adapter2;
    private List<String> list = new ArrayList<>();
    /**
     * Values for the per-gender wheel, which are separate from the overall counts in list.
     */
    private List<String> list2 = new ArrayList<>();
    private OnSelectListener onSelectListener;
    private LinearLayout llLimit;
    private int selectStatus = 1;
    /**
     * 0 没限制，1 限制性别
     */
    private int limitSex = 0;

    /**
     * Position of the overall wheel. It starts at 4, is updated on every wheel change, and is kept
     * across shows, so list needs at least 5 entries the first time.
     */
    private int defaultIndex = 4;
    /**
     * show compares this text for an exact match with "报名人数限制" to decide whether the radio group
     * is hidden.
     */
    private String title = "";
    RadioGroup rgGenderType;

    public ActJoinPeoplesDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        rgGenderType = findViewById(R.id.rgGenderType);
        // A checked id other than the two known buttons keeps the previous limitSex, but the
        // layout is still re-applied.
        rgGenderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rgUnLimit) {
                    limitSex = 0;
                } else if (checkedId == R.id.rgLimit) {
                    limitSex = 1;
                }
                changeGenderLimit(limitSex);
            }
        });
        manView = findViewById(R.id.manView);
        womanView = findViewById(R.id.womanView);
        llLimit = findViewById(R.id.ll_limit);
        tvTitle = findViewById(R.id.tvTitle);
        // show sets the title again, so a setTitle call made after the views are bound still takes
        // effect on the next show.
        tvTitle.setText(title);
        rangeView = findViewById(R.id.peopleWheelView);
        rangeView2 = findViewById(R.id.limitPeopleWheelView);
        rangeView2.setCyclic(false);
        rangeView2.setLabel("人");
        rangeView2.setItemsVisibleCount(5);
        rangeView2.isCenterLabel(false);
        // The value from list2 is stored in whichever gender view is active, without a suffix.
        rangeView2.setOnItemSelectedListener(index -> {
            if (selectStatus == 1) {
                manView.setMainNum(index, list2.get(index));
            } else {
                womanView.setMainNum(index, list2.get(index));
            }
        });
        // The overall wheel only records its position; confirm converts it to a string.
        rangeView.setOnItemSelectedListener(index -> defaultIndex = index);
        rangeView.setCyclic(false);
        rangeView.setLabel("人");
        rangeView.setItemsVisibleCount(5);
        rangeView.isCenterLabel(false);
        findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.btn_sure).setOnClickListener(view -> {
            if (onSelectListener != null) {
                // All four values are read whatever the mode. Both gender indices must be valid in
                // list2 and defaultIndex valid in list, even for the mode that is hidden.
                onSelectListener.onSelected(limitSex, list2.get(manView.getSelectIndex()), list2.get(womanView.getSelectIndex()), list.get(defaultIndex));
            }
            dismiss();
        });
        manView.setOnClickListener(view -> {
            selectStatus = 1;
            changeStatusView(selectStatus);
        });
        womanView.setOnClickListener(view -> {
            selectStatus = 2;
            changeStatusView(selectStatus);
        });
        initParams();
    }

    private void initParams() {
        manView.setTitle("男生");
        womanView.setTitle("女生");
        selectStatus = 1;
        // The mode layout is applied first, then the man view is made active. At this point no
        // adapters are attached yet, because show attaches them.
        changeGenderLimit(limitSex);
        changeStatusView(selectStatus);
    }

    /**
     * Only 1 shows the per-gender row and wheel; any other value falls into the single-count
     * layout.
     */
    private void changeGenderLimit(int status) {
        if (status == 1) {
            llLimit.setVisibility(View.VISIBLE);
            rangeView.setVisibility(View.GONE);
            rangeView2.setVisibility(View.VISIBLE);
            // The per-gender wheel is placed at the active view's stored index.
            rangeView2.setCurrentItem(selectStatus == 1 ? manView.getSelectIndex() : womanView.getSelectIndex());
        } else {
            llLimit.setVisibility(View.GONE);
            rangeView.setVisibility(View.VISIBLE);
            rangeView.setCurrentItem(defaultIndex);
            rangeView2.setVisibility(View.GONE);
        }
    }

    /**
     * Only 1 and 2 change anything; other values leave the views as they are.
     */
    private void changeStatusView(int status) {
        switch (status) {
            case 1:
                manView.setSelectStatus(true);
                womanView.setSelectStatus(false);
                rangeView2.setCurrentItem(manView.getSelectIndex());
                break;
            case 2:
                manView.setSelectStatus(false);
                womanView.setSelectStatus(true);
                rangeView2.setCurrentItem(womanView.getSelectIndex());
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        if (null == rangeView) return;
        tvTitle.setText(title);
        // Both branches apply the mode layout, and the match only adds hiding the radio group.
        // This class only ever hides the group, so it stays hidden on later shows of the same
        // instance.
        if ("报名人数限制".equals(title)) {
            rgGenderType.setVisibility(View.GONE);
            changeGenderLimit(limitSex);
        } else {
            changeGenderLimit(limitSex);
        }
        // Adapters are built once, from the field lists that setList and setLimitList refill in
        // place.
        if (null == adapter) {
            adapter = new ArrayWheelAdapter(list);
            rangeView.setAdapter(adapter);
        }
        if (null == adapter2) {
            adapter2 = new ArrayWheelAdapter(list2);
            rangeView2.setAdapter(adapter2);
        }
        // Gender labels are refreshed from their stored indices, so earlier picks survive between
        // shows. list2 must be long enough for both indices.
        manView.setMainNum(manView.getSelectIndex(), list2.get(manView.getSelectIndex()));
        womanView.setMainNum(womanView.getSelectIndex(), list2.get(womanView.getSelectIndex()));
        // Wheel visibility and position are set again here, after the adapters are attached, so
        // the positions apply to wheels that now hold data.
        if (limitSex == 0) {
            rangeView.setVisibility(View.VISIBLE);
            rangeView2.setVisibility(View.GONE);
            rangeView.setCurrentItem(defaultIndex);
        } else {
            rangeView.setVisibility(View.GONE);
            rangeView2.setVisibility(View.VISIBLE);
            if (selectStatus == 1) {
                rangeView2.setCurrentItem(manView.getSelectIndex());
            } else {
                rangeView2.setCurrentItem(womanView.getSelectIndex());
            }
        }
        super.show();
    }

    /**
     * Replaces the overall counts; null or empty leaves the list empty.
     */
    public ActJoinPeoplesDialog setList(String[] list) {
        this.list.clear();
        if (null != list && list.length > 0) {
            this.list.addAll(Arrays.asList(list));
        }
        return this;
    }

    public ActJoinPeoplesDialog setLimitList(String[] list) {
        this.list2.clear();
        if (null != list && list.length > 0) {
            this.list2.addAll(Arrays.asList(list));
        }
        return this;
    }

    public ActJoinPeoplesDialog setOnSelectedListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    public ActJoinPeoplesDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Sets the mode the next show opens in: 0 for one overall count, 1 for separate counts per
     * gender.
     */
    public ActJoinPeoplesDialog setLimit(int limit) {
        this.limitSex = limit;
        return this;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_active_joincounts;
    }

    /**
     * manLimit and womanLimit come from list2, and limit comes from list at defaultIndex.
     */
    public interface OnSelectListener {
        void onSelected(int sexLimit, String manLimit, String womanLimit, String limit);
    }
}
