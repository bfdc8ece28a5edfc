package com.belbeto.member.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.address.entity.AddressData;
import com.belbeto.member.tool.CacheHelp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper of the shopping part: a signed-in member at a located address, and taps by text. */
public final class ShopRun {
    /** A phone screen of today's size, for tests that need the lower part of a screen. */
    public static final String PHONE = "w360dp-h780dp";

    private ShopRun() {
    }

    /** A fresh install with a session the app stored and the position the location stand-in reports. */
    public static void signedIn() {
        AppRun.freshInstall();
        CacheHelp.instance().createLifeDefaultAddress();
        CacheHelp.instance().setAddress(new AddressData(24.494062, 118.195225, "福建省", "厦门市", "思明区", "中山路", "", "350203"));
        CacheHelp.instance().setData("tok-1", "u1", "13800000000", "", "member", "小明", 1);
    }

    /** The visible view whose text contains text; fails when there is none. */
    public static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown()) return v;
        throw new AssertionError("no \"" + text + "\" in " + AppRun.texts(root));
    }

    public static boolean shows(View root, String text) {
        for (String t : AppRun.texts(root)) if (t.contains(text)) return true;
        return false;
    }

    /** Taps the view showing text (or the clickable box around it), and lets the app answer. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        assertTrue(AppRun.shown(v).performClick());
        AppRun.pass(Duration.ofMillis(500));
    }

    /** Taps the list row that shows text. */
    public static View tapRow(View root, String text) {
        View item = row(root, text);
        assertTrue(AppRun.shown(item).performClick());
        AppRun.pass(Duration.ofMillis(500));
        return item;
    }

    /** The list row (RecyclerView child) that shows text. */
    public static View row(View root, String text) {
        View item = find(root, text);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        return item;
    }

    /** Taps a control through the checked tap; an image view must show a picture. */
    public static void tapPicture(View v) {
        if (v instanceof ImageView) assertNotNull("no picture", ((ImageView) v).getDrawable());
        assertTrue(AppRun.shown(v).performClick());
        AppRun.pass(Duration.ofMillis(500));
    }

    /** The view, shown and lying within its window (not below it in a column that doesn't scroll). */
    public static View inWindow(View v) {
        int[] at = new int[2];
        AppRun.shown(v).getLocationInWindow(at);
        assertTrue("below the window: " + AppRun.texts(v), at[1] < v.getRootView().getHeight());
        return v;
    }

    public static void tapId(View root, int id) {
        View v = root.findViewById(id);
        assertTrue(AppRun.shown(v).performClick());
        AppRun.pass(Duration.ofMillis(500));
    }

    /** The window of the dialog fragment shown last by the activity or its fragments. */
    public static View dialog(FragmentActivity activity) {
        Dialog dialog = lastDialog(activity.getSupportFragmentManager());
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static Dialog lastDialog(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            Dialog inner = f.isAdded() ? lastDialog(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) return ((DialogFragment) f).getDialog();
        }
        return null;
    }

    public static void noDialog(FragmentActivity activity) {
        assertFalse(lastDialog(activity.getSupportFragmentManager()) != null);
    }
}
