/*
 * Raises a ViewPager2's drag threshold by reaching through reflection into its private
 * RecyclerView and multiplying that view's mTouchSlop, so a swipe must travel farther before
 * paging begins. Each call multiplies the current value, so repeated calls compound.
 */
package com.vallevan.baselib.tools

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object OtherUtil {
    /**
     * 竖排脱敏
     */
     fun ViewPager2.desensitization() {
        try {
            val f = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            f.isAccessible = true
            val rv = f[this] as RecyclerView
            val touchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlop.isAccessible = true
            val mTouchSlop = touchSlop[rv] as Int
            // Any reflection or cast failure is swallowed, leaving the pager unchanged; a slop of
            // 8 px becomes 24 px.
            touchSlop[rv] = mTouchSlop * 3
        } catch (e: Exception) {
        }
    }

    // 通过反射更改 RecyclerView 的 mTouchSlop 字段
    @Throws(NoSuchFieldException::class, IllegalAccessException::class)
    fun ViewPager2.reduceDragSensitivity() {
        val recyclerViewField =
            ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView =
            recyclerViewField[this] as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField[recyclerView] as Int
        // Reflection errors reach the caller here; a slop of 8 px becomes 64 px.
        touchSlopField[recyclerView] = touchSlop * 8 // "8"为系数,自己根据效果调整
    }
}
