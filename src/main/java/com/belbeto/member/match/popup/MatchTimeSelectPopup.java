/*
 * Bottom sheet with hour and minute wheels that edits either the start or the end time held in a
 * MatchLiveTimeBean, chosen by the bean's type (0 means start). onCreate wires the wheels, then
 * setData fills them and copies all four time fields from the bean. The wheel listeners update
 * only the fields of the side being edited. On Sure the new values are written into the bean and
 * checked against the other side, then either rolled back with a toast or passed to the listener
 * before the popup closes.
 */
package com.belbeto.member.match.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.belbeto.member.R;
import com.belbeto.member.match.entity.MatchLiveTimeBean;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class MatchTimeSelectPopup extends BottomPopupView implements View.OnClickListener {

    private TextView                tvTitle;
    private MatchLiveTimeBean mBean;
    private WheelView               wheelView1;
    private WheelView               wheelView2;
    private LiveTimeSelectPopupListener listener;

    /**
     * Working copies of the bean's times. Each value is a wheel index, which equals the hour or
     * minute because the wheel items run from 00 upward.
     */
    private int startTimeM;
    private int startTimeH;
    private int endTimeM;
    private int endTimeH;
    /**
     * Copied from the bean once in onCreate; 0 edits the start time, and any other value edits the
     * end time.
     */
    private int type;

    public static void show(Context context, MatchLiveTimeBean bean, LiveTimeSelectPopupListener listener) {
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true).moveUpToKeyboard(false)
                .asCustom(new MatchTimeSelectPopup(context, bean, listener))
                .show();
    }


    public MatchTimeSelectPopup(@NonNull Context context, MatchLiveTimeBean bean, LiveTimeSelectPopupListener listener) {
        super(context);
        mBean = bean;
        this.listener = listener;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tvTitle);
        wheelView1 = findViewById(R.id.wheelview1);
        wheelView2 = findViewById(R.id.wheelview2);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvSure).setOnClickListener(this);
        type = mBean.getType();
        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);

        wheelView1.setOnItemSelectedListener(index -> {
            if (type == 0) {//Start
                // Items are two-digit strings such as "07", so parseInt yields the numeric hour 7.
                startTimeH = Integer.parseInt((String) wheelView1.getAdapter().getItem(index));
            } else {
                endTimeH = Integer.parseInt((String) wheelView1.getAdapter().getItem(index));
            }
        });
        wheelView2.setOnItemSelectedListener(index -> {
            if (type == 0) {//Start
                startTimeM = Integer.parseInt((String) wheelView2.getAdapter().getItem(index));
            } else {
                endTimeM = Integer.parseInt((String) wheelView2.getAdapter().getItem(index));
            }
        });
        setData();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_match_time_select;
    }


    private void setData() {
        List<String> options1 = new ArrayList<>();
        // Labels are zero-padded: index i holds the text of i, e.g. 5 becomes "05" and 14 stays
        // "14", which lets an hour or minute double as its wheel index.
        for (int i = 0; i < 24; i++) {
            if (i < 10) options1.add("0" + i);
            else options1.add(String.valueOf(i));
        }
        List<String> options2 = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) options2.add("0" + i);
            else options2.add(String.valueOf(i));
        }
        wheelView1.setAdapter(new ArrayWheelAdapter(options1));
        wheelView2.setAdapter(new ArrayWheelAdapter(options2));

        startTimeH = mBean.getStartTimeHours();// index
        startTimeM = mBean.getStartTimeMin();
        endTimeH = mBean.getEndTimeHours();
        endTimeM = mBean.getEndTimeMin();

        tvTitle.setText(type == 0 ? "开始时间" : "结束时间");
        // Positions the wheels on the side being edited, using the raw bean values as indices.
        setWheelCurrentItem(mBean.getType() == 0 ? startTimeH : endTimeH, mBean.getType() == 0 ? startTimeM : endTimeM);
        // Runs after the wheels are positioned, so it only changes the working fields. If the bean
        // holds -1 for the edited side and the user presses Sure without scrolling, 00:00 is
        // written back. The other side's -1 also becomes 0 here but is never written, since Sure
        // writes only the edited side.
        reset();
    }

    private void setWheelCurrentItem(int hour, int minute) {
        wheelView1.setCurrentItem(hour);
        wheelView2.setCurrentItem(minute);
    }

    private void reset() {//如果没操作，有可能index=-1
        if (startTimeH == -1) startTimeH = 0;
        if (startTimeM == -1) startTimeM = 0;
        if (endTimeH == -1) endTimeH = 0;
        if (endTimeM == -1) endTimeM = 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.tvSure) {
            // The bean's previous values are kept so a rejected change can be undone.
            int oldH = type == 0 ? mBean.getStartTimeHours() : mBean.getEndTimeHours();
            int oldM = type == 0 ? mBean.getStartTimeMin() : mBean.getEndTimeMin();
            if (type == 0) {
                mBean.setStartTimeHours(startTimeH);
                mBean.setStartTimeMin(startTimeM);
            } else {
                mBean.setEndTimeHours(endTimeH);
                mBean.setEndTimeMin(endTimeM);
            }
            // Start and end are compared only when the other side is set (hours not -1). Equal
            // times are rejected in both modes, e.g. start 10:00 with end 10:00. On rejection the
            // bean gets its previous value back and the popup stays open.
            if (type == 0) {
                if (mBean.getEndTimeHours() != -1) {
                    long endTimeTamp = mBean.getEndTimeTamp();
                    long startTimeTamp = mBean.getStartTimeTamp();
                    if (startTimeTamp >= endTimeTamp) {
                        CustomToast.showToast(getContext(), "开始时间不能大于结束时间");
                        mBean.setStartTimeHours(oldH);
                        mBean.setStartTimeMin(oldM);
                        return;
                    }
                }
            } else if (mBean.getStartTimeHours() != -1) {
                long endTimeTamp = mBean.getEndTimeTamp();
                long startTimeTamp = mBean.getStartTimeTamp();
                if (endTimeTamp <= startTimeTamp) {
                    CustomToast.showToast(getContext(), "结束时间不能小于开始时间" );
                    mBean.setEndTimeHours(oldH);
                    mBean.setEndTimeMin(oldM);
                    return;
                }
            }
            // Reached when the other side is unset (hours -1) or the order check passes. The
            // listener receives the same bean instance that was passed to show, now updated.
            listener.onSureLiveTime(mBean);
            dismiss();
        }
    }

    public interface LiveTimeSelectPopupListener {
        void onSureLiveTime(MatchLiveTimeBean liveTimeBean);
    }

}
