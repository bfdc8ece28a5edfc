package com.belbeto.member.match;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.AppRun;
import com.belbeto.member.tool.CacheHelp;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.robolectric.Robolectric;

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
            AppRun.waitUntil(() -> find(activity.getWindow().getDecorView(), part) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no text '" + part + "' in " + texts(activity));
        }
    }

    /** Taps the visible view showing text (or its nearest clickable parent). */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no text '" + text + "' in " + texts(activity));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** Taps tab index of the MagicIndicator with the given id. */
    public static void tab(View root, int indicatorId, int index) {
        MagicIndicator indicator = root.findViewById(indicatorId);
        ((View) ((CommonNavigator) indicator.getNavigator()).getPagerTitleView(index)).performClick();
    }

    private static View find(View view, String part) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), part);
                if (found != null) return found;
            }
        }
        return null;
    }
}
