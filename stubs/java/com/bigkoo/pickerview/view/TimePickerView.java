// Stand-in for Android-PickerView: date/time wheels (WheelTime) in a picker; returnData hands back the Date.
package com.bigkoo.pickerview.view;

import android.view.Gravity;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.text.ParseException;
import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final WheelTime wheelTime;

    public TimePickerView(PickerOptions options) {
        super(options, "timepicker");
        wheelTime = new WheelTime(wheels, options.type, Gravity.CENTER, options.textSizeContent);
        for (WheelView w : wheelTime.wheels) style(w);
        if (options.labels != null) {
            String[] l = options.labels;
            wheelTime.setLabels(l[0], l[1], l[2], l[3], l[4], l[5]);
        }
        wheelTime.setRangDate(options.startDate, options.endDate);
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    public void setDate(Calendar c) {
        wheelTime.setPicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener == null) return;
        try {
            // The view argument is always null in this stub, unlike Android-PickerView, which
            // passes the view that was clicked to submit.
            options.timeSelectListener.onTimeSelect(WheelTime.dateFormat.parse(wheelTime.getTime()), null);
        } catch (ParseException ignored) {
        }
    }
}
