// Stand-in for Android-PickerView: year/month/day/hour/minute/second wheels (those switched on in type)
// added to the given container, kept within the range date; getTime() gives "yyyy-MM-dd HH:mm:ss".
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.ISelectTimeCallback;
import com.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Creates its own six wheels in a new row added to the given view, which must therefore be a
 * ViewGroup, unlike Android-PickerView's WheelTime, which looks up wheels already present in that
 * view by their ids.
 */
public class WheelTime {
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static final int[] MIN = {0, 1, 1, 0, 0, 0};
    private static final int[] MAX = {Integer.MAX_VALUE, 12, 31, 23, 59, 59};
    final WheelView[] wheels = new WheelView[6];
    private final int[] values = {2000, 1, 1, 0, 0, 0};
    private final int[] start = {1900, 1, 1, 0, 0, 0};
    private final int[] end = {2100, 12, 31, 23, 59, 59};
    private final int[] low = new int[6];
    private ISelectTimeCallback callback;

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        LinearLayout row = new LinearLayout(view.getContext());
        ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 6; i++) {
            final int field = i;
            WheelView w = new WheelView(view.getContext());
            w.setTextSize(textSize);
            w.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            w.setOnItemSelectedListener(index -> {
                values[field] = low[field] + index;
                refresh(field + 1);
                if (callback != null) callback.onTimeSelectChanged();
            });
            row.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            wheels[i] = w;
        }
    }

    /** Recomputes each wheel's range (limited by the range date on its edges) from wheel 'from' on. */
    private void refresh(int from) {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int max = i == 2 ? daysInMonth() : MAX[i];
            int hi = atEnd ? Math.min(end[i], max) : max;
            int lo = Math.min(atStart ? start[i] : MIN[i], hi);
            low[i] = lo;
            if (i >= from) {
                values[i] = Math.max(lo, Math.min(values[i], hi));
                List<Integer> items = new ArrayList<>();
                for (int v = lo; v <= hi; v++) items.add(v);
                wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
                wheels[i].setCurrentItem(values[i] - lo);
            }
            atStart &= values[i] == start[i];
            atEnd &= values[i] == end[i];
        }
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static void copy(Calendar c, int[] to) {
        if (c == null) return;
        to[0] = c.get(Calendar.YEAR);
        to[1] = c.get(Calendar.MONTH) + 1;
        to[2] = c.get(Calendar.DAY_OF_MONTH);
        to[3] = c.get(Calendar.HOUR_OF_DAY);
        to[4] = c.get(Calendar.MINUTE);
        to[5] = c.get(Calendar.SECOND);
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        copy(startDate, start);
        copy(endDate, end);
        refresh(0);
    }

    /** Month is 0-based as in Calendar. */
    public void setPicker(int year, int month, int day) {
        setPicker(year, month, day, values[3], values[4], values[5]);
    }

    public void setPicker(int year, int month, int day, int hour, int minute, int second) {
        int[] v = {year, month + 1, day, hour, minute, second};
        System.arraycopy(v, 0, values, 0, 6);
        refresh(0);
    }

    public String getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return dateFormat.format(c.getTime());
    }

    public void setSelectChangeCallback(ISelectTimeCallback callback) {
        this.callback = callback;
    }

    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        String[] labels = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < 6; i++) wheels[i].setLabel(labels[i]);
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView w : wheels) w.setCyclic(cyclic);
    }

    public void isCenterLabel(boolean centerLabel) {
        for (WheelView w : wheels) w.isCenterLabel(centerLabel);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        for (WheelView w : wheels) w.setLineSpacingMultiplier(multiplier);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        for (WheelView w : wheels) w.setAlphaGradient(alphaGradient);
    }

    /** Lunar calendar; the stand-in always shows the Gregorian calendar. */
    public void setLunarMode(boolean lunar) {
    }
}
