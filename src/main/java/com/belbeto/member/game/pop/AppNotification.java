package com.belbeto.member.game.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * An in-app notification: a banner at the top of the activity that hides itself after the
 * duration. Tapping it calls the click listener and hides it.
 */
public class AppNotification {
    private final Activity activity;
    private final PopupWindow window;
    private final Runnable hide;
    private View contentView;
    private long duration = 3_000L;
    private View.OnClickListener clickListener;

    public AppNotification(Activity activity) {
        this.activity = activity;
        window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAnimationStyle(android.R.style.Animation_Toast);
        hide = () -> {
            if (window.isShowing()) window.dismiss();
        };
    }

    public AppNotification setContentView(int layoutId) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        contentView.setOnClickListener(v -> {
            hide.run();
            if (clickListener != null) clickListener.onClick(v);
        });
        window.setContentView(contentView);
        return this;
    }

    public AppNotification setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AppNotification setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /**
     * Shows the banner, or keeps it up for another full duration when it already shows.
     */
    public void show() {
        if (contentView == null || activity.isFinishing()) return;
        View decor = activity.getWindow().getDecorView();
        decor.removeCallbacks(hide);
        if (!window.isShowing()) {
            window.showAtLocation(decor, Gravity.TOP, 0, 0);
        }
        decor.postDelayed(hide, duration);
    }
}
