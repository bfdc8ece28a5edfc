/*
 * Counts started activities across the whole process through Application lifecycle callbacks and
 * tells listeners about the 0 to 1 (foreground) and 1 to 0 (background) transitions. One
 * process-wide instance is made lazily by get(Context) and reached later through get(). destroy()
 * detaches it so that a new one can be built. Listeners sit in a copy-on-write list, so a listener
 * can add or remove listeners during a notification without disturbing the loop in progress.
 */
package com.belbeto.member.tool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app as a whole goes to the background (its last started activity
 * stops) and comes back. Registered on the Application by the first get(Context).
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;

    private final Application application;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Activities between onStart and onStop. Going from A to B runs B's start (count 2) before A's
     * stop (count 1), so the count stays above 0 and no background event fires.
     */
    private int started;

    private ForegroundCallbacks(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized ForegroundCallbacks get(Context context) {
        if (instance == null) {
            // Uses the application context, so any Context of the app works here. The constructor
            // registers the callbacks at this point.
            instance = new ForegroundCallbacks((Application) context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The tracker made by get(Context).
     */
    public static synchronized ForegroundCallbacks get() {
        if (instance == null) {
            // Reached before get(Context) has run, or after destroy() cleared the instance.
            throw new IllegalStateException("ForegroundCallbacks.get(Context) was not called");
        }
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Unregisters from the Application and drops all listeners; the next get(Context) starts
     * afresh.
     */
    public void destroy() {
        synchronized (ForegroundCallbacks.class) {
            application.unregisterActivityLifecycleCallbacks(this);
            listeners.clear();
            // Clears the static reference only while it still points at this tracker, so
            // destroying an old instance leaves a newer one in place.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the start that lifts the count from 0
        // announces foreground.
        if (started++ == 0) {
            for (Listener l : listeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 guard keeps the count from going negative when a stop arrives without a
        // matching start, such as for an activity started before registration.
        if (started > 0 && --started == 0) {
            for (Listener l : listeners) {
                l.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
