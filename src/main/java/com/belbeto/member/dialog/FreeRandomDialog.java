/*
 * Plays a short highlight animation over eight slot images, then dismisses itself and tells an
 * optional listener the run is over. bindView collects the slot views into list and posts
 * countdownTime to the shared handler with a 500 ms delay. Each timer tick hides the previously
 * shown slot and shows the next one, and onFinish waits another 500 ms before dismissing and
 * calling the listener. onDestroyView cancels the timer and clears every pending handler post, so
 * if the dialog is closed early (the back key is allowed) the listener is never called.
 */
package com.belbeto.member.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belbeto.member.R;
import com.vallevan.baselib.tools.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class FreeRandomDialog extends BaseDialog {

    private String mDate;
    /**
     * Slot views in highlight order; tick n shows list.get(n % 8), so the order of the add calls
     * in bindView sets the path the highlight travels.
     */
    private List<View> list = new ArrayList<>();
    /**
     * Running tick count, never reset, used with % 8 to pick the next slot.
     */
    private int index;
    private CountDownTimer cdt;
    /**
     * Slot currently shown; it is hidden at the start of the next tick so only one slot is visible
     * at a time.
     */
    private View oldView;
    private IOnTimeFinishListener listener;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog; it carries both 500 ms delays and is emptied in onDestroyView.
     */
    private Handler handler = new Handler();

    /**
     * Stores the date string under the key "date", which onCreate reads back from the arguments.
     */
    public static FreeRandomDialog newInstance(String date) {
        Bundle args = new Bundle();
        args.putString("date", date);
        FreeRandomDialog fragment = new FreeRandomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDate = getArguments().getString("date");
    }

    @Override
    public void bindView(View view) {
        list.add(view.findViewById(R.id.img_9_1_select));
        list.add(view.findViewById(R.id.img_no_select));
        list.add(view.findViewById(R.id.img_8_1_select));
        list.add(view.findViewById(R.id.img_7_select));
        list.add(view.findViewById(R.id.img_5_select));
        list.add(view.findViewById(R.id.img_8_2_select));
        list.add(view.findViewById(R.id.img_9_2_select));
        list.add(view.findViewById(R.id.img_free_select));
        ImageView imgBtn = view.findViewById(R.id.img_btn);

        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        FreeRandomDialog fragment = this;
        // Posted rather than called directly, so onDestroyView's removeCallbacksAndMessages can
        // drop it if the dialog closes within the first 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.countdownTime();
            }
        }, 500);

    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getAnimations() {
        return R.style.DialogAnimations;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_free_random;
    }

    @Override
    public boolean getCancelOutside() {
        return false;
    }

    @Override
    public boolean getCancelBack() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        return "free_random";
    }

    // Highlights the eight slots one after another, then closes the dialog
    private void countdownTime() {
        // 1600 ms at 100 ms intervals gives about sixteen ticks, so the highlight circles the
        // eight slots about twice; for example index 9 selects list.get(9 % 8), the second slot.
        cdt = new CountDownTimer(1600, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (oldView != null){
                    oldView.setVisibility(View.INVISIBLE);
                }

                View view = list.get(index % 8);
                view.setVisibility(View.VISIBLE);
                oldView = view;
                index++;
            }

            @Override
            public void onFinish() {
                // Leaves the last slot visible for 500 ms before closing; dismissAllowingStateLoss
                // does not throw if the fragment state has already been saved.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                        if (listener != null) listener.onTimeFinish();
                    }
                }, 500);
            }
        };
        cdt.start();
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void addOnTimeFinishListener(IOnTimeFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cdt != null) cdt.cancel();
        handler.removeCallbacksAndMessages(null);

    }

    public interface IOnTimeFinishListener {
        public void onTimeFinish();
    }

}
