/*
 * Reports whether the given activity class is the base activity of any of up to ten running tasks.
 * It returns false when the class does not resolve or when anything throws.
 */
package com.belbeto.member.jump;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class LaunchedUtils {
    public static boolean isLaunchedActivity(Context context, Class<?> clazz) {
        try {
            ComponentName cn = new Intent(context, clazz).resolveActivity(context.getPackageManager());
            if (cn != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo rti : taskList) {
                    // ComponentName equality requires both the package and the class name to
                    // match.
                    if (rti.baseActivity.equals(cn)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
