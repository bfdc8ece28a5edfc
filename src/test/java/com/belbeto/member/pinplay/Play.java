package com.belbeto.member.pinplay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.AppRun;
import com.belbeto.member.tool.CacheHelp;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Small helpers of this package's tests: a stored session and finding views on screen. */
final class Play {
    static final String ME = "v100";

    private Play() {
    }

    /** A fresh install with the session that the SMS login stores, located in the default city. */
    static void loggedIn() {
        AppRun.freshInstall();
        CacheHelp.instance().setData("tok-1", ME, "13800001111", "", "13800001111", "Mia", 1);
        // the life page's location fix (DialogHelp) stores this
        CacheHelp.instance().setPlayRealAddress(CacheHelp.instance().createDefaultAddress());
    }

    /**
     * The pictures the user picks in PictureSelector, as it hands them to the screen: small JPEG
     * files made here, passed to the screen's analyticalSelectResults.
     */
    static void pick(android.app.Activity screen, String... names) throws Exception {
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> media = new java.util.ArrayList<>();
        for (String name : names) {
            java.io.File file = new java.io.File(screen.getCacheDir(), name);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
            }
            com.luck.picture.lib.entity.LocalMedia item = new com.luck.picture.lib.entity.LocalMedia();
            item.setPath(file.getPath());
            item.setRealPath(file.getPath());
            item.setFileName(name);
            item.setMimeType("image/jpeg");
            media.add(item);
        }
        java.lang.reflect.Method deliver = null;
        for (Class<?> c = screen.getClass(); deliver == null; c = c.getSuperclass()) {
            try {
                deliver = c.getDeclaredMethod("analyticalSelectResults", java.util.ArrayList.class);
            } catch (NoSuchMethodException e) {
                // declared further up
            }
        }
        deliver.setAccessible(true);
        deliver.invoke(screen, media);
    }

    /** The content of the dialog (or popup) shown last, once it is laid out on screen. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog is showing", dialog != null && dialog.isShowing());
        AppRun.waitUntil(() -> dialog.getWindow().getDecorView().getHeight() > 0);
        return dialog.getWindow().getDecorView();
    }

    /**
     * Taps view as a finger would: it shows, at least 20dp each way, is enabled, and lies inside its
     * window once the scroll view around it (if any) has brought it in.
     */
    static void tap(View view) {
        AppRun.shown(view);
        float finger = 20 * view.getResources().getDisplayMetrics().density;
        assertTrue(view + " is too small to tap", view.getWidth() >= finger && view.getHeight() >= finger);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " lies outside the window", view.getGlobalVisibleRect(new Rect()));
        assertTrue(view + " is disabled", view.isEnabled());
        view.performClick();
    }

    /** Whether a visible text under root contains part. */
    static boolean shows(View root, String part) {
        return AppRun.texts(root).stream().anyMatch(t -> t.contains(part));
    }

    /** The first visible view under root whose text is text; fails when there is none. */
    static View withText(View root, String text) {
        List<View> out = new ArrayList<>();
        find(root, text, out);
        assertTrue("no view shows \"" + text + "\" in " + AppRun.texts(root), !out.isEmpty());
        return out.get(0);
    }

    /** The list row (a RecyclerView's child) that shows text. */
    static View row(View root, String text) {
        View view = withText(root, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static void find(View view, String text, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), text, out);
        }
    }
}
