/*
 * Keeps one process-wide registry of the activities that are currently registered, queried by
 * exact class. It also keeps a list of fragments used as a stack, where the most recent addition
 * is the current one. Callers must pair each add with a remove, or stale entries remain in the
 * lists.
 */
package com.belbeto.member.tool;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities (fed by base.ActivityLifecycle) and a stack of player fragments handed
 * between screens.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every live activity of the class. */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, so the list can change while activities are being finished without
        // breaking the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes, so an instance of a subclass of cls is not matched.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public boolean isRunActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // An activity that is still registered but already finishing does not count as
            // running.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void removeFragment(Fragment fragment) {
        // List.remove drops only the first equal entry, so a fragment added twice stays in the
        // list once.
        fragments.remove(fragment);
    }

    /** The last fragment added, or null. */
    public Fragment currentFragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }
}
