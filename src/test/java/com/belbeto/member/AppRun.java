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
import com.belbeto.member.view.NotifyCartNumHelp;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.luck.picture.lib.utils.DoubleUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.vallevan.baselib.tools.SpUtil;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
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
        // and so is the cart-count broadcaster: an earlier test's cart screen, still resumed, would
        // hear this test's adds with its own stale row (an exception that cancels the add's answer)
        renew(NotifyCartNumHelp.instance());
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

    static {
        // the requests are counted from the first, so that no wait runs the clock past one
        InFlight.install();
    }

    /**
     * Runs the main looper until the condition holds. While the app has work in flight on the io
     * scheduler (its requests: RxJava on Schedulers.io, see InFlight) the app's clock stands still and
     * the answers reach the main looper as they come; else the clock moves 10 ms a step, as much
     * real time passing for the app's other threads. Fails when the clock has run a minute (no job
     * waits that long) or after minutes of real time (GUARD), which no working job on a loaded
     * machine takes.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + GUARD.toNanos();
        long clock = 0;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (clock >= 60_000) throw new AssertionError("timed out");
            if (!InFlight.busy()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                clock += 10;
                if (condition.getAsBoolean()) return;
            }
            pause(end);
        }
    }

    /**
     * Lets the app run for the given time of its clock; the clock stands still while a request is
     * in flight, and the run ends once the requests made in that time have been answered.
     */
    public static void pass(Duration time) {
        long end = System.nanoTime() + GUARD.toNanos();
        long left = time.toMillis();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (InFlight.busy()) {
                pause(end);
            } else if (left > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                left -= 10;
                pause(end);
            } else {
                return;
            }
        }
    }

    /** Real time after which a wait fails: far more than any working job takes on a loaded machine. */
    private static final Duration GUARD = Duration.ofMinutes(5);

    /**
     * Lets up to 10 ms of real time pass for the app's other threads, less when the work in flight
     * ends sooner; fails once the wait has taken GUARD.
     */
    private static void pause(long end) {
        if (System.nanoTime() - end > 0) throw new AssertionError("timed out");
        if (InFlight.busy()) {
            InFlight.await(10);
            return;
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Counts the work that the app runs at once on the io scheduler: each request (Retrofit's calls run
     * there, RxTransformerUtils) from its subscription to its answer. Delayed and periodic tasks are
     * timers, not counted.
     */
    private static final class InFlight extends Scheduler {
        private static final Object LOCK = new Object();
        private static int count;
        private static Scheduler wrapped;

        /** From now on, the app's io scheduler counts its work. */
        static void install() {
            RxJavaPlugins.setIoSchedulerHandler(io -> {
                synchronized (LOCK) {
                    if (wrapped == null) wrapped = new InFlight(io);
                    return wrapped;
                }
            });
        }

        private final Scheduler io;

        private InFlight(Scheduler io) {
            this.io = io;
        }

        static boolean busy() {
            synchronized (LOCK) {
                return count > 0;
            }
        }

        /** Waits up to ms of real time for the work in flight to end. */
        static void await(long ms) {
            synchronized (LOCK) {
                if (count == 0) return;
                try {
                    LOCK.wait(ms);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }

        private static void add(int n) {
            synchronized (LOCK) {
                count += n;
                if (count == 0) LOCK.notifyAll();
            }
        }

        @Override
        public long now(TimeUnit unit) {
            return io.now(unit);
        }

        @Override
        public Worker createWorker() {
            Worker actual = io.createWorker();
            Set<Task> pending = ConcurrentHashMap.newKeySet();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    if (delay > 0) return actual.schedule(run, delay, unit);
                    Task task = new Task(run, pending);
                    Disposable scheduled = actual.schedule(task);
                    return Disposables.fromAction(() -> {
                        scheduled.dispose();
                        task.cancel();
                    });
                }

                @Override
                public void dispose() {
                    actual.dispose();
                    for (Task task : pending) task.cancel();
                }

                @Override
                public boolean isDisposed() {
                    return actual.isDisposed();
                }
            };
        }

        /** A counted task: counted from its scheduling until it has run or is cancelled before running. */
        private static final class Task implements Runnable {
            private static final int NEW = 0, RUNNING = 1, ENDED = 2;
            private final AtomicInteger state = new AtomicInteger(NEW);
            private final Runnable run;
            private final Set<Task> pending;

            Task(Runnable run, Set<Task> pending) {
                this.run = run;
                this.pending = pending;
                pending.add(this);
                add(1);
            }

            @Override
            public void run() {
                if (!state.compareAndSet(NEW, RUNNING)) return;
                try {
                    run.run();
                } finally {
                    state.set(ENDED);
                    end();
                }
            }

            void cancel() {
                if (state.compareAndSet(NEW, ENDED)) end();
            }

            private void end() {
                pending.remove(this);
                add(-1);
            }
        }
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
        // the app starts it once it has handled the answer that leads there, which may come later
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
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
