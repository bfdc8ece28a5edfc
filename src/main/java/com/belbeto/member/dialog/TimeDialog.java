/*
 * Bottom-sheet delivery-time picker that sorts a flat list of slots into today and tomorrow, using
 * a reference time passed in by the caller. newInstance stores the slots and the reference millis.
 * bindView wires the buttons and runs initData to split and date the slots before it builds the
 * two lists, because the list setup reads the results of the split. The left list offers a label
 * for each day that has slots, and the right list shows that day's slots. Tapping a slot marks it
 * as the only selected slot, reports it to the listener and closes the dialog.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbeto.member.R;
import com.belbeto.member.cart.module.TimeEty;
import com.vallevan.baselib.tools.BaseDialog;
import com.vallevan.baselib.tools.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeDialog extends BaseDialog implements View.OnClickListener, OnItemClickListener {
    private IOnConfirmListener listener;
    private TimeAdapter adapter1;
    private TimeAdapter2 adapter2;
    /**
     * Filled only by initData, which appends without clearing, so the split relies on initData
     * running once per instance.
     */
    List<TimeEty> todayList = new ArrayList<>();
    List<TimeEty> tomList = new ArrayList<>();
    private ArrayList<TimeEty> timeList;
    /**
     * Reference time for the split, taken from the arguments rather than from the device clock.
     */
    private long currentMillis;

    public static TimeDialog newInstance(ArrayList<TimeEty> list, long millis) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        args.putLong("millis", millis);
        TimeDialog fragment = new TimeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        timeList = arguments.getParcelableArrayList("list");
        currentMillis = arguments.getLong("millis");
    }

    @Override
    public void bindView(View v) {
        initView(v);
        initData();
        initRecycler(v);
    }

    private void initData() {
        String currentYMD = DateUtils.getInstance().format(currentMillis, "yyyy-MM-dd");
        // This "HH" string is parsed as a number below, so a reference hour of "09" compares as 9.
        String currentHour = DateUtils.getInstance().format(currentMillis, "HH");
        for (int i = 0; i < timeList.size(); i++) {
            TimeEty timeEty = timeList.get(i);
            String startTime = timeEty.getStartTime();
            String endTime = timeEty.getEndTime();
            String[] split1 = startTime.split(":");
            String[] split2 = endTime.split(":");
            int hour1 = Integer.parseInt(split1[0]);
            // A slot goes to today when its start hour is at or after the reference hour. With a
            // reference hour of 14, slots starting at 14:00 and 15:00 go to today and a 09:00 slot
            // goes to tomorrow. A start whose text before the colon is not an integer makes
            // parseInt throw NumberFormatException.
            if (hour1 >= Integer.parseInt(currentHour) && hour1 <= 23) {
                // A slot ending at 00 hours, such as 23:00-00:00, ends after midnight, so its end
                // date is tomorrow even though it is listed under today.
                if (split2[0].equals("00")) {
                    timeEty.setEndDate(DateUtils.tomorrowDate(currentMillis));
                } else {
                    timeEty.setEndDate(currentYMD);
                }
                todayList.add(timeEty);
            } else {
                timeEty.setEndDate(DateUtils.tomorrowDate(currentMillis));
                tomList.add(timeEty);
            }
        }
    }

    private void initView(View v) {
        v.findViewById(R.id.cancel).setOnClickListener(this);
        v.findViewById(R.id.ok).setOnClickListener(this);
    }

    private void initRecycler(View v) {
        RecyclerView recycler1 = v.findViewById(R.id.recycler1);
        RecyclerView recycler2 = v.findViewById(R.id.recycler2);
        recycler1.setLayoutManager(new LinearLayoutManager(mContext));
        recycler2.setLayoutManager(new LinearLayoutManager(mContext));
        adapter1 = new TimeAdapter(R.layout.item_time, null);
        adapter1.setOnItemClickListener(this);
        recycler1.setAdapter(adapter1);
        if (!todayList.isEmpty()) {
            adapter1.addData("今天");
        }
        if (!tomList.isEmpty()) {
            adapter1.addData("明天");
        }
        adapter2 = new TimeAdapter2(R.layout.item_time);
        adapter2.setOnItemClickListener(this);
        recycler2.setAdapter(adapter2);
        // The right column starts on today's slots, which matches adapter2's default
        // isToday=true, unless only tomorrow's slots exist.
        if (todayList.isEmpty()) {
            adapter2.isToday(false);
            adapter2.setList(tomList);
        } else {
            adapter2.setList(todayList);
        }
    }

    public void addOnClickListener(IOnConfirmListener listener) {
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

    /**
     * Both buttons only close the dialog; a slot is reported only when the user taps a row in the
     * right list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.ok) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (adapter instanceof TimeAdapter) {
            // An exact match works here because initRecycler adds the bare day words as labels.
            if (adapter1.getItem(position).equals("今天")) {
                adapter2.isToday(true);
                adapter2.setList(todayList);
            } else {
                adapter2.isToday(false);
                adapter2.setList(tomList);
            }
            adapter1.setSelectedPosition(position);
            adapter1.notifyDataSetChanged();
        } else if (adapter instanceof TimeAdapter2) {
            // The flag is cleared on both days' lists so that at most one slot across today and
            // tomorrow is marked when it is reported.
            setFalse(todayList);
            setFalse(tomList);
            TimeEty ety = adapter2.getItem(position);
            ety.setSelected(true);
            listener.onDeliverySelectedTime(ety);
            dismiss();
        }
    }

    /**
     * Clears the selected flag on every slot in the given list without rebinding any rows.
     */
    private void setFalse(List<TimeEty> list) {
        for (TimeEty ety : list) {
            ety.setSelected(false);
        }
    }

    public interface IOnConfirmListener {
        void onDeliverySelectedTime(TimeEty ety);
    }
}
