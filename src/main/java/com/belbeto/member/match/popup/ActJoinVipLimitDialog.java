/*
 * Bottom-anchored dialog for picking a membership limit for two tabs from one list of pick items,
 * with a single shared wheel. selectStatus decides which tab the wheel edits. Wheel changes store
 * the index and a label, "男生" or "女生" followed by the item's picker text, in that tab. Tapping a
 * tab moves the wheel to that tab's index. show attaches the adapter once and, unlike resetting,
 * refreshes both labels from the tabs' stored indices, so picks carry over between shows. Confirm
 * hands back the two list items themselves.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.BaseDialog;
import com.belbeto.member.match.entity.ViplimitPickData;
import com.belbeto.member.match.widget.EventJoinBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名会员限制弹窗
 */
public class ActJoinVipLimitDialog extends BaseDialog {
    private TextView tvTitle;
    private EventJoinBaseView joinTab1;
    private EventJoinBaseView joinTab2;
    private WheelView rangeView;
    private ArrayWheelAdapter adapter;
    /**
     * The adapter reads this list directly, and each item's getPickerViewText supplies both the
     * wheel text and the tab labels.
     */
    private List<ViplimitPickData> list = new ArrayList<>();
    private OnSelectListener onSelectListener;
    private LinearLayout llLimit;
    private int selectStatus = 1;
    private boolean isGenderLimit = false;

    public ActJoinVipLimitDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        joinTab2 = findViewById(R.id.joinTab2);
        joinTab1 = findViewById(R.id.joinTab1);
        llLimit = findViewById(R.id.ll_limit);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("报名会员限制");
        rangeView = findViewById(R.id.peopleWheelView);
        // The label prefix follows the active tab: joinTab1 gets "男生" and joinTab2 gets "女生".
        rangeView.setOnItemSelectedListener(index -> {
            if (selectStatus == 1) {
                joinTab1.setMainNum(index, "男生" + list.get(index).getPickerViewText());
            } else {
                joinTab2.setMainNum(index, "女生" + list.get(index).getPickerViewText());
            }
        });
        rangeView.setCyclic(false);
        rangeView.setItemsVisibleCount(5);
        rangeView.isCenterLabel(false);

        findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dismiss();
        });
        // The listener receives the same item objects that were passed to setList, since addAll
        // copies references. Both tab indices must be within the list.
        findViewById(R.id.btn_sure).setOnClickListener(view -> {
            if (onSelectListener != null) {
                onSelectListener.onSelected(list.get(joinTab1.getSelectIndex()), list.get(joinTab2.getSelectIndex()));
            }
            dismiss();
        });
        joinTab1.setOnClickListener(view -> {
            selectStatus = 1;
            changeStatusView(selectStatus);
        });
        joinTab2.setOnClickListener(view -> {
            selectStatus = 2;
            changeStatusView(selectStatus);
        });
        initParams();
    }

    @Override
    public void initData() {
        super.initData();
        // Applied after the base initialisation so the dialog opens anchored to the bottom of the
        // screen.
        setGravity(Gravity.BOTTOM);
    }

    private void initParams() {
        selectStatus = 1;
        changeStatusView(selectStatus);
    }

    private void changeStatusView(int status) {
        switch (status) {
            case 1:
                joinTab1.setSelectStatus(true);
                joinTab2.setSelectStatus(false);
                rangeView.setCurrentItem(joinTab1.getSelectIndex());
                break;
            case 2:
                joinTab1.setSelectStatus(false);
                joinTab2.setSelectStatus(true);
                rangeView.setCurrentItem(joinTab2.getSelectIndex());
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // Does nothing until the views have been bound.
        if (null == rangeView) return;
        if (null == adapter) {
            adapter = new ArrayWheelAdapter(list);
            rangeView.setAdapter(adapter);
        }
        // The wheel is positioned at the active tab's index before the labels are rebuilt.
        if (selectStatus == 1) {
            rangeView.setCurrentItem(joinTab1.getSelectIndex());
        } else {
            rangeView.setCurrentItem(joinTab2.getSelectIndex());
        }
        // Labels are rebuilt from the stored indices, so the list must be non-empty and long
        // enough for both of them. After a shorter list is set between shows, an old index can
        // fall past the end and list.get will throw.
        joinTab1.setMainNum(joinTab1.getSelectIndex(), "男生" + list.get(joinTab1.getSelectIndex()).getPickerViewText());
        joinTab2.setMainNum(joinTab2.getSelectIndex(), "女生" + list.get(joinTab2.getSelectIndex()).getPickerViewText());
        super.show();
    }

    /**
     * Null or empty clears the list, and show then cannot build labels.
     */
    public ActJoinVipLimitDialog setList(List<ViplimitPickData> list) {
        this.list.clear();
        if (null != list && list.size() > 0) {
            this.list.addAll(list);
        }
        return this;
    }

    public ActJoinVipLimitDialog setOnSelectedListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_joinvip_limit;
    }

    public interface OnSelectListener {
        void onSelected(ViplimitPickData manLimit, ViplimitPickData womanLimit);
    }
}
