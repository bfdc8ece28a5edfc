/*
 * Overrides an Activity's DisplayMetrics so a design size in dp spans the real screen width or
 * height, restores system metrics afterwards, and guesses whether a software navigation bar is
 * present. Only dp conversions made after adapterScreen use the new density, while values already
 * converted keep their size. resetScreen copies the system metrics back.
 */
package com.vallevan.baselib.tools

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration

object ScreenUtil {
    /**
     * @param activity  一个Activity实例
     * @param targetDP  设计稿的逻辑像素值（UI设计者提供）
     * @param isWidth   选择基于设计稿的宽/高（这边选择宽）
     */
    fun adapterScreen(activity: Activity, targetDP: Int, isWidth: Boolean) {
        val appDisplayMetrics = Resources.getSystem().displayMetrics
        val applicationDisplayMetrics: DisplayMetrics =
            activity.application.resources.displayMetrics

        /**
         * 获取ActivityDisplayMetrics
         */
        val activityDisplayMetrics: DisplayMetrics = activity.resources.displayMetrics
        //计算缩放比例
        activityDisplayMetrics.run {
            // One dp becomes screen pixels divided by design units: a 1080 px wide screen with
            // targetDP 360 gives density 3.0.
            density =
                if (isWidth)
                    widthPixels.div(targetDP.toFloat())
                else
                    heightPixels.div(targetDP.toFloat())

            // Keeps the system's font-scale ratio: if system scaledDensity is 1.15 times its
            // density, text stays 1.15 times the new density.
            scaledDensity = density.times(
                (appDisplayMetrics.scaledDensity.div(appDisplayMetrics.density)))

            // Uses the 160 dpi baseline, so density 3.0 gives 480.
            densityDpi = density.times(160F).toInt()
        }

    }

    fun resetScreen(activity: Activity) {
        val appDisplayMetrics = Resources.getSystem().displayMetrics
        val applicationDisplayMetrics: DisplayMetrics =  activity.application.resources.displayMetrics
        val activityDisplayMetrics: DisplayMetrics = activity.resources.displayMetrics
        //计算缩放比例
        activityDisplayMetrics.run {
            density =appDisplayMetrics.density

            scaledDensity = appDisplayMetrics.scaledDensity

            densityDpi = appDisplayMetrics.densityDpi
        }

        // Application metrics are restored as well, though adapterScreen only changes the
        // Activity's.
        applicationDisplayMetrics.run {
            density =appDisplayMetrics.density

            scaledDensity = appDisplayMetrics.scaledDensity

            densityDpi = appDisplayMetrics.densityDpi
        }

    }


    fun isNavigationBarShow(activity: Activity, isLandScape: Boolean): Boolean {
        // A navigation bar counts as shown only when the device has neither a permanent menu key
        // nor a hardware back key; both branches run the same test.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val menu = ViewConfiguration.get(activity).hasPermanentMenuKey()
            val back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            if (menu || back) {
                false
            } else {
                true
            }
        } else {
            val menu = ViewConfiguration.get(activity).hasPermanentMenuKey()
            val back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            if (menu || back) {
                false
            } else {
                true
            }
        }
    }

}
