/*
 * Lets the user choose one of the fixed values 3, 5, 10 and -1, shown by TimeChooseAdapter in a
 * four-column grid inflated into this frame. An observer on the adapter forwards adapter.getTime()
 * to the registered callback whenever the adapter reports a full change, and setChoosedTime hands
 * a preset choice straight to the adapter.
 */
package com.belbeto.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.R;
import com.belbeto.member.live2.variety.adapter.TimeChooseAdapter;
import com.belbeto.member.live2.variety.popu.pk.Callback;

import java.util.Arrays;

public class TimeChooserView extends FrameLayout {

    RecyclerView rvTime;

    TimeChooseAdapter adapter;

    Callback<Integer> callback;

    public TimeChooserView(Context context) {
        this(context, null, 0);
    }

    public TimeChooserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeChooserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.layout_time_chooser, this);
        rvTime = findViewById(R.id.rv_time);
        rvTime.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new TimeChooseAdapter();
        rvTime.setAdapter(adapter);

        // Only onChanged is overridden, so item-range notifications from the adapter do not reach
        // the callback.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (callback != null) {
                    callback.onCallback(adapter.getTime());
                }
            }
        });
        // Loaded after the observer is registered; no callback can exist yet during construction,
        // so the null check skips delivery here.
        adapter.setNewInstance(Arrays.asList(3, 5, 10, -1));
    }

    /**
     * Storing the callback does not report the current choice; it is delivered only on the next
     * full change notification.
     */
    public void setCallback(Callback<Integer> callback) {
        this.callback = callback;
    }

    public void setChoosedTime(int time) {
        adapter.setChooseTime(time);
    }
}
