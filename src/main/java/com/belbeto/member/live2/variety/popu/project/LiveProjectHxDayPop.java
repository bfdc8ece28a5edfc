/*
 * Popup with a non-cyclic wheel that picks a day count from 1 to 30 and reports it to a callback
 * when confirmed. The wheel lists 30 first, so wheel index i maps to 30 − i both when the popup
 * opens and when the selection changes. Cancel closes the popup without calling back.
 */
package com.belbeto.member.live2.variety.popu.project;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.belbeto.member.R;
import com.belbeto.member.live2.variety.popu.FitPop;

import java.util.ArrayList;
import java.util.List;

public class LiveProjectHxDayPop extends FitPop {

    WheelView wheelView;
    Callback callback;
    /**
     * Holds the current pick; it should be between 1 and 30, or the starting index falls outside
     * the wheel.
     */
    int day;

    public LiveProjectHxDayPop(Context context, int day, Callback callback) {
        super(context);
        this.callback = callback;
        this.day = day;
    }

    public static void show(Context context, int day, Callback callback) {
        LiveProjectHxDayPop popup = new LiveProjectHxDayPop(context, day, callback);
        popup.show(true);
    }

    @Override
    public void find(View view) {
        super.find(view);
        wheelView = view.findViewById(R.id.wheelview);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<>(genDay()));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 0 is "30天" and index 29 is "1天", so index 5 gives 25 days.
                day = 30 - index;
            }
        });
        // Starting at day 7 selects index 23, which is the "7天" entry.
        wheelView.setCurrentItem(30 - day);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // This reports the last value from the wheel, or the starting day if the wheel
                    // was never moved.
                    callback.onCallback(day);
                }
                dismiss();
            }
        });
    }

    private List<String> genDay() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            // Each label is inserted at the front, so the list ends up descending from "30天" to
            // "1天".
            list.add(0, String.valueOf(i) + "天");
        }
        return list;
    }

    /**
     * Replaces the constructor's callback; with null, confirm only closes the popup.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getLandscapeLayoutId() {
        return R.layout.pop_hx_day_choose;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_hx_day_choose;
    }

    @Override
    public int popBackground() {
        return R.drawable.bg_live_pop;
    }

    public interface Callback {
        public void onCallback(int day);
    }
}
