package com.belbeto.member.kidsparty;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belbeto.member.AppRun;
import com.belbeto.member.tool.CacheHelp;

import org.robolectric.shadows.ShadowToast;

/** Test helper of the kids' party tests: a logged-in parent, and taps inside list rows. */
final class Kids {
    private Kids() {
    }

    /** A fresh install with the session the SMS login stores, at the default play position. */
    static void loggedIn() {
        AppRun.freshInstall();
        CacheHelp.instance().setData("tok", "9", "13800000000", "", "mum", "Mum", 2);
        CacheHelp.instance().setPlayAddress(CacheHelp.instance().createDefaultAddress());
        CacheHelp.instance().setAddress(CacheHelp.instance().createDefaultAddress());
    }

    /** The parent allowed the app to locate the phone, and GPS is on. */
    static void locationOn() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
    }

    /** Taps the view with the given id in row position of the list (the row itself when id is 0). */
    static void tapRow(RecyclerView list, int position, int id) {
        AppRun.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = id == 0 ? row : row.findViewById(id);
        assertNotNull(target);
        // on the screen once scrolled to, as a user would (not laid out below a column that does not scroll)
        AppRun.shown(target).requestRectangleOnScreen(new android.graphics.Rect(0, 0, target.getWidth(), target.getHeight()), true);
        org.junit.Assert.assertTrue("off the screen", target.getGlobalVisibleRect(new android.graphics.Rect()));
        target.performClick();
        AppRun.pass(java.time.Duration.ofMillis(100));
    }

    /** The content of the dialog shown last (pickers, confirmations), once it is laid out on screen. */
    static View dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        AppRun.waitUntil(() -> dialog.getWindow().getDecorView().getHeight() > 0);
        return dialog.getWindow().getDecorView();
    }

    /** Hands the result that callee set back to caller, as Android does when callee finishes. */
    static void returnResult(android.app.Activity caller, android.app.Activity callee) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(callee);
        org.robolectric.Shadows.shadowOf(caller).receiveResult(callee.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        AppRun.pass(java.time.Duration.ofMillis(300));
    }

    /** Taps the item steps rows below the centre of a picker wheel (items 16sp high, spaced 2x). */
    static void tapWheel(View wheel, int steps) {
        float item = 32 * wheel.getResources().getDisplayMetrics().scaledDensity;
        float y = wheel.getHeight() / 2f + steps * item;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** The views of the given type under root, in tree order. */
    static <T extends View> java.util.List<T> find(View root, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(find(group.getChildAt(i), type));
        }
        return out;
    }

    /** The intent of the screen the app started last, which must be of the given class (not started here). */
    static android.content.Intent started(Class<?> type) {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }


    /** Waits until the app starts a screen (some start only once an answer arrives). */
    static void awaitStart() {
        AppRun.waitUntil(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Taps the visible text view under root that shows exactly text (a dialog's button). */
    static void tapText(View root, String text) {
        for (android.widget.TextView view : find(root, android.widget.TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                AppRun.shown(view).performClick();
                AppRun.pass(java.time.Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + AppRun.texts(root));
    }

    /** Waits until the screen under root shows all the texts (answers arrive on their own time). */
    static void shows(View root, String... texts) {
        java.util.List<String> want = java.util.Arrays.asList(texts);
        try {
            AppRun.waitUntil(() -> AppRun.texts(root).containsAll(want));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + want + " in " + AppRun.texts(root));
        }
    }

    /** Waits until the text view shows text. */
    static void showsIn(android.widget.TextView view, String text) {
        try {
            AppRun.waitUntil(() -> text.contentEquals(view.getText()));
        } catch (AssertionError e) {
            throw new AssertionError("expected \"" + text + "\" but was \"" + view.getText() + "\"");
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
