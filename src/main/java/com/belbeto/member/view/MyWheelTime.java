/*
 * Overrides getTime to take the wheels' formatted time, parse it with the inherited dateFormat,
 * and round the minute up to the nearest value in a sorted list. Rounding happens only when
 * customMin is on and the list is not empty. A parse failure returns the text unchanged.
 */
package com.belbeto.member.view;

import android.view.View;

import com.bigkoo.pickerview.view.WheelTime;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Date-time wheels whose minutes can be limited to a list of values (e.g. every 5 minutes): the
 * picked time is moved up to the next allowed minute.
 */
public class MyWheelTime extends WheelTime {
    private boolean customMin;
    private final List<Integer> customMinList = new ArrayList<>();

    public MyWheelTime(View view, boolean[] type, int gravity, int textSize) {
        super(view, type, gravity, textSize);
    }

    public void setCustomMin(boolean customMin) {
        this.customMin = customMin;
    }

    public void setCustomMinList(List<Integer> minutes) {
        customMinList.clear();
        if (minutes != null) customMinList.addAll(minutes);
        // Sorting lets the loop below stop at the first value not below the picked minute, which
        // is the smallest one that fits.
        Collections.sort(customMinList);
    }

    @Override
    public String getTime() {
        String time = super.getTime();
        if (!customMin || customMinList.isEmpty()) return time;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(time));
            int minute = calendar.get(Calendar.MINUTE);
            Integer allowed = null;
            for (Integer value : customMinList) {
                if (value >= minute) {
                    allowed = value;
                    break;
                }
            }
            // When no allowed value is at or after the minute, the time moves to the next hour's
            // first allowed minute. With the list 0, 15, 30, 45, a time of 10:50 becomes 11:00.
            if (allowed == null) {
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                allowed = customMinList.get(0);
            }
            calendar.set(Calendar.MINUTE, allowed);
            // Seconds are zeroed so the result sits exactly on the allowed minute.
            calendar.set(Calendar.SECOND, 0);
            return dateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            return time;
        }
    }
}
