package com.belbeto.member.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.AppRun;
import com.belbeto.member.R;
import com.belbeto.member.im.helper.IMHelper;
import com.belbeto.member.live2.streaming.view.LiveHomeActivity;
import com.belbeto.member.tool.CacheHelp;
import com.tencent.imsdk.v2.V2TIMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper for the live rooms: a logged-in member, a room opened as the app opens it, IM from others. */
final class LiveRun {
    static final String DETAIL = "live/liveBroadcast/open/getVipDetail";

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private LiveRun() {
    }

    /** A fresh install with member 10001 logged in (session and IM), as the login screen leaves it. */
    static void login() {
        AppRun.freshInstall();
        CacheHelp.instance().setData("stub-token-10001", "10001", "13800000000", "", "member10001", "测试会员", 1);
        IMHelper.login("10001", "stub-usersig-10001");
        AppRun.pass(Duration.ofMillis(100));
    }

    /** Opens one anchor's room (single mode) with the room detail the backend answers. */
    static LiveHomeActivity openRoom(String anchorId, String detail) {
        AppRun.BACKEND.put(DETAIL, detail);
        return open(LiveHomeActivity.class, LiveHomeActivity.getIntent(RuntimeEnvironment.getApplication(), anchorId, true));
    }

    /** Starts a screen with the caller's intent; close() ends it after the test. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        AppRun.pass(Duration.ofSeconds(2));
        return controller.get();
    }

    /** A screen of another part that starts one of ours (its own caller code runs with this context). */
    static AppCompatActivity caller() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** Starts the screen the app started last, as AppRun.startNext does; close() ends it after the test. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Ends the screens a test opened, so that nothing of them (popups, IM and event listeners) reaches the next test. */
    static void close() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            ActivityController<?> c = OPEN.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        OPEN.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the device to the orientation (land or port) that a screen asked for; the room handles the change itself. */
    static void turn(Activity activity, String orientation) {
        RuntimeEnvironment.setQualifiers("+" + orientation);
        for (ActivityController<?> c : OPEN) if (c.get() == activity) c.configurationChange();
        AppRun.pass(Duration.ofSeconds(1));
    }

    /** The root view of the popup or dialog shown last that is still showing. */
    static View popup() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
        }
        throw new AssertionError("no popup");
    }

    /** Clicks the visible view showing text (or its nearest clickable parent), then lets the app run. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view with text " + text + " in " + AppRun.texts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        AppRun.shown(view).performClick();
        AppRun.pass(Duration.ofMillis(500));
    }

    static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        AppRun.shown(view).performClick();
        AppRun.pass(Duration.ofMillis(500));
    }

    /** The shown text view under view whose words are text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Another party sends the room's group an IM message of the given type (notifyContent as JSON). */
    static void im(String groupId, String sender, int type, String content) {
        String json = "{\"notifyType\":" + type + ",\"notifyContent\":" + content + "}";
        V2TIMManager.getInstance().deliverMessage(V2TIMManager.getMessageManager().createTextMessage(json), sender, groupId);
        AppRun.pass(Duration.ofSeconds(1));
    }

    /** Eight more chat lines from 小李: the room is an overlay, so 更多, 礼物 and 说点什么... stay whole in the window. */
    static void chatLeavesTheBottomBarWhole(Activity room, String groupId) {
        for (int i = 1; i <= 8; i++) im(groupId, "10003", 200, "{\"nickName\":\"小李\",\"text\":\"第" + i + "句\"}");
        for (int id : new int[]{R.id.iv_more, R.id.iv_gift, R.id.tv_send_im}) {
            View bar = AppRun.shown(room.findViewById(id));
            Rect seen = new Rect();
            assertTrue("below the window", bar.getGlobalVisibleRect(seen) && seen.height() == bar.getHeight());
        }
    }

    /** A chat line showing text reads as one light line on the room's translucent dark pill. */
    static void chatLineReads(View root, String text) {
        View view = find(root, text);
        assertNotNull("no chat line " + text + " in " + AppRun.texts(root), view);
        TextView line = (TextView) AppRun.shown(view);
        int color = line.getCurrentTextColor();
        assertTrue(text + " is dark", Color.red(color) + Color.green(color) + Color.blue(color) > 3 * 160);
        View pill = line;
        while (pill.getBackground() == null) pill = (View) pill.getParent();
        assertEquals(text + " is not on the pill", 0x66000000, ((GradientDrawable) pill.getBackground()).getColor().getDefaultColor());
        assertEquals(text, 1, line.getLineCount());
        assertTrue(text + " is " + pill.getHeight() + " px tall", pill.getHeight() < 2 * line.getLineHeight());
    }

    /** The words text show where the user sees them, on the white card or sheet of their popup. */
    static void onWhiteCard(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text + " in " + AppRun.texts(root), view);
        View ground = AppRun.shown(view);
        while (ground.getBackground() == null) ground = (View) ground.getParent();
        assertEquals(text + " lies on no white ground", 0xFFFFFFFF, ((ColorDrawable) ground.getBackground()).getColor());
    }

    /** The server pushes custom data of the given type to the room's group. */
    static void system(String groupId, int type, String content) {
        String json = "{\"notifyType\":" + type + ",\"notifyContent\":" + content + "}";
        V2TIMManager.getInstance().deliverGroupCustomData(groupId, json.getBytes());
        AppRun.pass(Duration.ofSeconds(1));
    }
}
