/*
 * Builds a row of time tabs from TimeLabelBean lists in two forms, time slots and dates, both
 * inflated from item_time_view. Tabs are appended in list order and the first one is styled as
 * selected. A click posts the clicked bean on a LiveEventBus channel, then restyles every child so
 * only the clicked tab looks selected. Selection exists only in the children's colours and
 * backgrounds; no selected index is stored. The add methods append without removing earlier tabs.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.activity.bean.TimeLabelBean;
import com.belbeto.member.tool.ScreenUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DaylySpecialLinearLayout extends LinearLayout {
    /**
     * The construction context, used for inflation, screen width and colour lookups.
     */
    private Context context;

    public DaylySpecialLinearLayout(Context context) {
        this(context, null);
    }

    public DaylySpecialLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaylySpecialLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 天天特价时间的控件
     */
    public void addTianTianView(List<TimeLabelBean> list) {
        // Positions are list indices, so only the first bean starts highlighted. An empty list
        // adds nothing.
        for (int i = 0; i < list.size(); i++) {
            View view = createTimeView(list.get(i), i);
            addView(view);
        }
    }

    /**
     * 疯狂抢购的切换时间的View
     */
    public void addPanicBuyView(List<TimeLabelBean> timeLabelList) {
        for (int i = 0; i < timeLabelList.size(); i++) {
            View view = createPanicDayView(timeLabelList.get(i), i);
            addView(view);
        }
    }

    public View createTimeView(TimeLabelBean bean, int position) {
        String activityTime = bean.getActivityTime();
        // Writes the tab index into the bean, so the bean posted on click carries its position.
        bean.setPosition(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_view, this, false);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        LinearLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // Each tab is a quarter of the screen width, so four tabs fill the width.
        lp.width = screenWidth / 4;
        view.setLayoutParams(lp);
        TextView tvQiangGouTime = view.findViewById(R.id.tvQiangGouTime);
        // Takes the five characters that begin eight from the end. For a value ending in hh:mm:ss
        // this gives hh:mm, so "...10:00:00" shows "10:00". A string shorter than 8 characters
        // throws StringIndexOutOfBoundsException.
        tvQiangGouTime.setText(activityTime.substring(activityTime.length() - 8, activityTime.length() - 3));
        TextView tvTimeStatus = view.findViewById(R.id.tvTimeStatus);
        if (bean.isProgress()) {
            tvTimeStatus.setText("抢购中");
        } else {
            tvTimeStatus.setText("即将开抢");
        }

        // These starting styles must match the selected and unselected styles in the click handler
        // below. Otherwise a tab would change look once another tab is clicked.
        if (position == 0) {
            view.findViewById(R.id.timeBg).setBackgroundResource(R.drawable.shape_pure_ff4e4e_6dp);
            tvQiangGouTime.setTextColor(ContextCompat.getColor(context, R.color.color_fffef6));
            tvTimeStatus.setTextColor(ContextCompat.getColor(context, R.color.color_fffef6));
        } else {
            view.findViewById(R.id.timeBg).setBackground(null);
            tvQiangGouTime.setTextColor(ContextCompat.getColor(context, R.color.color_2e3238));
            tvTimeStatus.setTextColor(ContextCompat.getColor(context, R.color.color_67696d));
        }
        // The bean is posted before the restyle, and listeners on "dayly:refresh_time" get this
        // same instance. Every child is restyled, so each child must contain timeBg and both
        // TextViews.
        view.setOnClickListener(v -> {
            LiveEventBus.get("dayly:refresh_time").post(bean);
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (v == childAt) {
                    childAt.findViewById(R.id.timeBg).setBackgroundResource(R.drawable.shape_pure_ff4e4e_6dp);
                    ((TextView) childAt.findViewById(R.id.tvQiangGouTime)).setTextColor(ContextCompat.getColor(context, R.color.color_fffef6));
                    ((TextView) childAt.findViewById(R.id.tvTimeStatus)).setTextColor(ContextCompat.getColor(context, R.color.color_fffef6));
                } else {
                    childAt.findViewById(R.id.timeBg).setBackground(null);
                    ((TextView) childAt.findViewById(R.id.tvQiangGouTime)).setTextColor(ContextCompat.getColor(context, R.color.color_2e3238));
                    ((TextView) childAt.findViewById(R.id.tvTimeStatus)).setTextColor(ContextCompat.getColor(context, R.color.color_67696d));
                }
            }
        });
        return view;
    }

    /**
     * Shows the activity date as month.day. Calendar.MONTH is zero-based, hence the +1. Only the
     * leading yyyy-MM-dd part is parsed and any trailing text is ignored. If parsing fails, the
     * stack trace is printed and the calendar keeps the current time.
     */
    public View createPanicDayView(TimeLabelBean bean, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_view, this, false);
        TextView tvQiangGouTime = view.findViewById(R.id.tvQiangGouTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(bean.getActivityTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvQiangGouTime.setText((calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH));
        TextView tvTimeStatus = view.findViewById(R.id.tvTimeStatus);
        if (bean.isProgress()) {
            tvTimeStatus.setText("疯抢中");
        } else {
            tvTimeStatus.setText("敬请期待");
        }
        // Same selection scheme as createTimeView, but with the fd5123 background and the 999999
        // unselected status colour; the click handler repeats both.
        if (position == 0) {
            view.findViewById(R.id.timeBg).setBackgroundResource(R.drawable.shape_pure_fd5123_6dp);
            tvQiangGouTime.setTextColor(ContextCompat.getColor(context, R.color.color_fffef6));
            tvTimeStatus.setTextColor(ContextCompat.getColor(context, R.color.color_fffef6));
        } else {
            view.findViewById(R.id.timeBg).setBackground(null);
            tvQiangGouTime.setTextColor(ContextCompat.getColor(context, R.color.color_2e3238));

            tvTimeStatus.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }
        view.setOnClickListener(v -> {
            // Posts on "panicbuy:refresh_time", a different channel from the time-slot tabs, so
            // the two kinds of tab reach different listeners.
            LiveEventBus.get("panicbuy:refresh_time").post(bean);
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (v == childAt) {
                    childAt.findViewById(R.id.timeBg).setBackgroundResource(R.drawable.shape_pure_fd5123_6dp);
                    ((TextView) childAt.findViewById(R.id.tvQiangGouTime)).setTextColor(ContextCompat.getColor(context, R.color.color_fffef6));
                    ((TextView) childAt.findViewById(R.id.tvTimeStatus)).setTextColor(ContextCompat.getColor(context, R.color.color_fffef6));
                } else {
                    childAt.findViewById(R.id.timeBg).setBackground(null);
                    ((TextView) childAt.findViewById(R.id.tvQiangGouTime)).setTextColor(ContextCompat.getColor(context, R.color.color_2e3238));
                    ((TextView) childAt.findViewById(R.id.tvTimeStatus)).setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                }
            }
        });
        return view;
    }
}
