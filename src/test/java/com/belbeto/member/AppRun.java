package com.belbeto.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbeto.member.tool.CacheHelp;
import com.belbeto.member.tool.ClickTimeUtil;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.luck.picture.lib.utils.DoubleUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.vallevan.baselib.tools.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.BackendStub;

/**
 * Test helper: the backend stand-in on the port that the build points the app at (system property
 * stub.port, see pom.xml), and ways to let the app run as a user would see it.
 */
public final class AppRun {
    public static final BackendStub BACKEND = startBackend();

    private AppRun() {
    }

    private static BackendStub startBackend() {
        try {
            return new BackendStub(Paths.get("stubs/data")).start(Integer.getInteger("stub.port"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh install: the preferences and the session that SpUtil and CacheHelp keep in static
     * state are cleared, and the backend forgets what a test set and asked.
     */
    public static void freshInstall() {
        SpUtil.clear();
        // ClickTimeUtil drops a tap within a second of the last one, and its time survives tests
        ReflectionHelpers.setStaticField(ClickTimeUtil.class, "lastClickTime", 0L);
        // so does the photo picker's last tap, while each test's clock starts again near zero
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -60_000L);
        // the event bus is static too: screens of earlier tests must not hear this test's events
        ((java.util.Map<?, ?>) ReflectionHelpers.getField(LiveEventBusCore.get(), "bus")).clear();
        CacheHelp.instance().exitApp();
        // the in-memory state of the session and of the IM stand-in outlives a test as well
        renew(CacheHelp.instance());
        renew(V2TIMManager.getInstance());
        renew(V2TIMManager.getMessageManager());
        renew(V2TIMManager.getGroupManager());
        renew(V2TIMManager.getConversationManager());
        BACKEND.reset();
        BACKEND.clearRequests();
    }

    /** Gives a singleton the instance fields of a newly made one. */
    private static void renew(Object single) {
        try {
            java.lang.reflect.Constructor<?> make = single.getClass().getDeclaredConstructor();
            make.setAccessible(true);
            Object fresh = make.newInstance();
            for (java.lang.reflect.Field field : single.getClass().getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                field.set(single, field.get(fresh));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock moving 10 ms a step, until the condition holds; fails after
     * a thousand steps. Work on other threads (network) goes on meanwhile.
     */
    public static void waitUntil(BooleanSupplier condition) {
        for (int step = 0; step < 1000; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Lets the app run for the given time of its clock. */
    public static void pass(Duration time) {
        long steps = time.toMillis() / 10;
        int[] n = {0};
        waitUntil(() -> ++n[0] >= steps);
    }

    /** Waits for the backend to be asked for path, then lets the answer reach the screen. */
    public static BackendStub.Request awaitRequest(String path) {
        waitUntil(() -> !BACKEND.requests(path).isEmpty());
        pass(Duration.ofMillis(300));
        List<BackendStub.Request> list = BACKEND.requests(path);
        return list.get(list.size() - 1);
    }

    /** Starts the activity that the app started last, with its intent, as Android would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // the screen change takes a moment, as on a device
        pass(Duration.ofSeconds(1));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fails, naming the view, unless a user can see it to tap it: shown, with a width and a height.
     * The tap helpers of each part check the view they tap through this.
     */
    public static <T extends View> T shown(T view) {
        if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) return view;
        String name = view.getClass().getSimpleName();
        try {
            if (view.getId() != View.NO_ID) name = view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            // an id made in code
        }
        throw new AssertionError(name + " can't be tapped: " + (view.isShown() ? "" : "hidden, ")
                + view.getWidth() + "x" + view.getHeight() + " px");
    }

    /** The texts of the visible text views under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
