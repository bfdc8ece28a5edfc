/*
 * Bottom dialog for picking two age limits from one string list, with two tab views sharing a
 * single wheel. selectStatus records which tab the wheel is editing. Wheel changes write the index
 * and an "岁" label into that tab, and tapping a tab moves the wheel to that tab's stored index.
 * setList must fill the list before show. Each show attaches the adapter once, resets the first
 * tab to index 0 and the second to index 17, and then displays. Confirm passes the raw list
 * strings at both tabs' indices to the listener.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.belbeto.member.R;
import com.belbeto.member.dialog.BaseDialog;
import com.belbeto.member.match.widget.EventJoinBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名年龄限制弹窗
 */
public class ActJoinAgeLimitDialog extends BaseDialog {
    private TextView tvTitle;
    private EventJoinBaseView joinTab1;
    private EventJoinBaseView joinTab2;
    private WheelView rangeView;
    private ArrayWheelAdapter adapter;
    /**
     * setList clears and refills this same instance rather than replacing it, so the adapter built
     * from it in show keeps pointing at this list.
     */
    private List<String> list = new ArrayList<>();
    private OnSelectListener onSelectListener;
    private LinearLayout llLimit;
    /**
     * 1 means the wheel edits joinTab1, and 2 means it edits joinTab2; this value survives across
     * shows.
     */
    private int selectStatus = 1;

    public ActJoinAgeLimitDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        joinTab2 = findViewById(R.id.joinTab2);
        joinTab1 = findViewById(R.id.joinTab1);
        llLimit = findViewById(R.id.ll_limit);
        tvTitle = findViewById(R.id.tvTitle);
        rangeView = findViewById(R.id.peopleWheelView);
        // The tab stores the index that confirm reads later, along with a label of the value
        // followed by "岁".
        rangeView.setOnItemSelectedListener(index -> {
            if (selectStatus == 1) {
                joinTab1.setMainNum(index, list.get(index) + "岁");
            } else {
                joinTab2.setMainNum(index, list.get(index) + "岁");
            }
        });
        rangeView.setCyclic(false);
        rangeView.setLabel("岁");
        rangeView.setItemsVisibleCount(5);
        rangeView.isCenterLabel(false);

        findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dismiss();
        });
        // Both tabs' stored indices must be within the list, or list.get throws before the dialog
        // dismisses.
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
        // Starts every new dialog with the first tab active.
        initParams();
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
                // The wheel jumps to the tab's own stored index, so switching tabs shows that
                // tab's value and not the other one's.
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
        // If initViews has not bound the views yet, show returns without displaying anything.
        if (null == rangeView) return;
        // The adapter is created only on the first show; later calls to setList change its
        // contents through the shared list.
        if (null == adapter) {
            adapter = new ArrayWheelAdapter(list);
            rangeView.setAdapter(adapter);
        }
        // Each show discards earlier picks, putting the first tab at index 0 and the second at
        // index 17. The list therefore needs at least 18 entries, or list.get throws
        // IndexOutOfBoundsException.
        joinTab1.setMainNum(0, list.get(0) + "岁");
        joinTab2.setMainNum(17, list.get(17) + "岁");
        if (selectStatus == 1) {
            rangeView.setCurrentItem(joinTab1.getSelectIndex());
        } else {
            rangeView.setCurrentItem(joinTab2.getSelectIndex());
        }
        super.show();
    }

    /**
     * A null or empty argument leaves the list empty, and show then fails at list.get(0).
     */
    public ActJoinAgeLimitDialog setList(List<String> list) {
        this.list.clear();
        if (null != list && list.size() > 0) {
            this.list.addAll(list);
        }
        return this;
    }

    public ActJoinAgeLimitDialog setOnSelectedListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    @Override
    public int setLayoutResId() {
        return R.layout.dialog_joinage_limit;
    }

    /**
     * The first argument is joinTab1's value and the second is joinTab2's value, both without the
     * "岁" suffix.
     */
    public interface OnSelectListener {
        void onSelected(String manLimit, String womanLimit);
    }
}
