package com.belbeto.member.match;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.AppRun;
import com.belbeto.member.tool.CacheHelp;
import com.contrarywind.view.WheelView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Small test helper for the social part: a logged-in start, screen texts and taps by text. */
public final class Ui {
    private Ui() {
    }

    /** A fresh install with a session the app stored at login. */
    public static void loggedIn() {
        AppRun.freshInstall();
        CacheHelp.instance().setData("tok-1", "u1", "13800000000", "", "amy", "Amy", 1);
    }

    /** A plain screen to start others from, as a screen of the app would. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static List<String> texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows a text view whose text contains part. */
    public static void awaitText(Activity activity, String part) {
        try {
            AppRun.waitUntil(() -> find(activity.getWindow().getDecorView(), part, false) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no text '" + part + "' in " + texts(activity));
        }
    }

    /** Waits until the dialog or popup shown last shows a text containing part. */
    public static View awaitDialogText(String part) {
        try {
            AppRun.waitUntil(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), part, false) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no dialog shows '" + part + "'");
        }
        return dialog();
    }

    /** Taps the visible view showing exactly text (or its nearest clickable parent). */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        View view = find(root, text, true);
        if (view == null) throw new AssertionError("no text '" + text + "' in " + AppRun.texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        AppRun.shown(view).performClick();
    }

    /** The content of the dialog or popup shown last (XPopup popups show in a dialog). */
    public static View dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog is showing");
        return dialog.getWindow().getDecorView();
    }

    /** Turns a wheel to index and taps the centre item, as a user picks on a wheel. */
    public static void pickWheel(WheelView wheel, int index) {
        wheel.setCurrentItem(index);
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Forgets the screens started so far, so that startNext sees the next one. */
    public static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Taps tab index of the MagicIndicator with the given id. */
    public static void tab(View root, int indicatorId, int index) {
        MagicIndicator indicator = root.findViewById(indicatorId);
        AppRun.shown((View) ((CommonNavigator) indicator.getNavigator()).getPagerTitleView(index)).performClick();
    }

    private static View find(View view, String part, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (exact ? text.equals(part) : text.contains(part)) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), part, exact);
                if (found != null) return found;
            }
        }
        return null;
    }
}
