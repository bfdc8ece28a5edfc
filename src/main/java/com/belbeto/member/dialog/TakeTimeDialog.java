/*
 * Bottom-sheet picker that lets the user choose a pickup or delivery slot from up to two days of
 * slot data. newInstance stores the day list, the key of the chosen time and the time type in the
 * arguments, and onCreate reads them back. bindView then splits the first two days into per-day
 * slot lists before it builds the views. The left list holds a label for each day that has slots,
 * and the right list shows the chosen day's slots. Tapping a slot hands it to the registered
 * listener and closes the dialog.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.cart.module.DeliveryTimeData;
import com.vallevan.baselib.tools.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TakeTimeDialog extends BaseDialog implements View.OnClickListener, OnItemClickListener {
    private IOnConfirmListener listener;
    private TimeAdapter adapter1;
    private TimeAdapter3 adapter2;
    /**
     * Day entries in order: index 0 is treated as today and index 1 as tomorrow, and any further
     * entries are ignored.
     */
    private ArrayList<DeliveryTimeData> mData;
    /**
     * Key of the slot already chosen, which TimeAdapter3 compares with each row's day plus end
     * time to decide which row to highlight.
     */
    private String mSelectedTime;
    private List<DeliveryTimeData.Data> todayTakeTime;
    private List<DeliveryTimeData.Data> tomorrowTakeTime;
    /**
     * A value of 1 selects the pickup wording for the title and the as-soon-as-possible row; any
     * other value selects the delivery wording.
     */
    private int timeType;

    public static TakeTimeDialog newInstance(ArrayList<DeliveryTimeData> delivery, String time, int timeType) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", delivery);
        args.putString("time", time);
        args.putInt("timeType", timeType);
        TakeTimeDialog fragment = new TakeTimeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mData = arguments.getParcelableArrayList("data");
        mSelectedTime = arguments.getString("time");
        timeType = arguments.getInt("timeType");
    }

    @Override
    public void bindView(View v) {
        // The slot lists must be filled before initRecycler runs, because it reads them to decide
        // which labels and slots to show; with only one day, tomorrowTakeTime stays null.
        if (!mData.isEmpty()) {
            DeliveryTimeData today = mData.get(0);
            todayTakeTime = today.getTakeTimeList();
            if (mData.size() > 1) {
                DeliveryTimeData tomorrow = mData.get(1);
                tomorrowTakeTime = tomorrow.getTakeTimeList();
            }
        }
        initView(v);
        initRecycler(v);
    }


    private void initView(View v) {
        v.findViewById(R.id.cancel).setOnClickListener(this);
        TextView content = v.findViewById(R.id.content);
        if (timeType == 1) {
            content.setText("选择自提时间");
        } else {
            content.setText("选择送达时间");
        }
    }


    private void initRecycler(View v) {
        RecyclerView recycler1 = v.findViewById(R.id.recycler1);
        RecyclerView recycler2 = v.findViewById(R.id.recycler2);
        recycler1.setLayoutManager(new LinearLayoutManager(mContext));
        recycler2.setLayoutManager(new LinearLayoutManager(mContext));
        adapter1 = new TimeAdapter(R.layout.item_time, null);
        adapter1.setOnItemClickListener(this);
        recycler1.setAdapter(adapter1);
        // A day gets a label only when it has slots, so with an empty today the first label is
        // tomorrow's. TimeAdapter highlights position 0 by default, so the highlighted label
        // matches the list chosen below.
        if (todayTakeTime != null && !todayTakeTime.isEmpty()) {
            DeliveryTimeData todayData = mData.get(0);
            adapter1.addData("今天(" + todayData.getWeekDate() + ")");
        }
        if (tomorrowTakeTime != null && !tomorrowTakeTime.isEmpty()) {
            DeliveryTimeData tomorrowData = mData.get(1);
            adapter1.addData("明天(" + tomorrowData.getWeekDate() + ")");
        }
        adapter2 = new TimeAdapter3(R.layout.item_time2);
        adapter2.setOnItemClickListener(this);
        recycler2.setAdapter(adapter2);
        // Set before setList so that the first bind of each slot row can already compare against
        // the chosen time.
        adapter2.setSelectedTime(mSelectedTime,timeType);
        if (todayTakeTime != null && !todayTakeTime.isEmpty()) {
            adapter2.setList(todayTakeTime);
        } else if (tomorrowTakeTime != null && !tomorrowTakeTime.isEmpty()) {
            adapter2.setList(tomorrowTakeTime);
        }
    }

    private String getWeek(long time1) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time1);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a short weekday
        // label; any other value yields an empty string.
        return week == 1 ? "周日" : week == 2 ? "周一" : week == 3 ? "周二"
                : week == 4 ? "周三" : week == 5 ? "周四"
                : week == 6 ? "周五" : week == 7 ? "周六" : "";
    }

    public void addOnTakeTimeSelectListener(IOnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_time;
    }

    @Override
    public boolean getCancelOutside() {
        return true;
    }

    @Override
    public boolean getCancelBack() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (adapter instanceof TimeAdapter) {
            // Uses contains rather than equals because the label carries the week date in
            // parentheses after the day word; any label without the today word shows tomorrow's
            // list.
            if (adapter1.getItem(position).contains("今天")) {
                adapter2.setList(todayTakeTime);
            } else {
                adapter2.setList(tomorrowTakeTime);
            }
            // TimeAdapter does not refresh itself when the selection moves, so the full rebind on
            // the next line is what repaints the highlight.
            adapter1.setSelectedPosition(position);
            adapter1.notifyDataSetChanged();
        } else if (adapter instanceof TimeAdapter3) {
            // The item is read from adapter2, which holds whichever day's list is currently shown.
            DeliveryTimeData.Data item = adapter2.getItem(position);
            listener.takeTimeSelected(item);
            dismiss();
        }
    }

    public interface IOnConfirmListener {
        void takeTimeSelected(DeliveryTimeData.Data item);
    }
}
