// Stand-in for CalendarView: dp to px.
package com.haibin.calendarview;

import android.content.Context;

public class CalendarUtil {
    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
