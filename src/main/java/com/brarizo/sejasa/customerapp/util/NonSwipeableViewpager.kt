/*
 * A ViewPager that ignores all touch input, so pages change only through code, and whose page
 * animations use a decelerating scroller fixed at 350 ms.
 */
package com.brarizo.sejasa.customerapp.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewpager : ViewPager {

    constructor(context: Context) : super(context) {
        setMyScroller()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setMyScroller()
    }

    /**
     * Returning false here and in onTouchEvent lets touches pass to child views and parents
     * instead of starting a drag.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Never allow swiping to switch between pages
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Never allow swiping to switch between pages
        return false
    }

    //down one is added for smooth scrolling

    private fun setMyScroller() {
        // Swaps ViewPager's private mScroller by reflection; if the field cannot be set, the stack
        // trace prints and the default scroller stays.
        try {
            val viewpager: Class<*> = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller[this@NonSwipeableViewpager] = MyScroller(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    inner class MyScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // Ignores the requested duration, so every programmatic page change animates for 350
            // ms.
            super.startScroll(startX, startY, dx, dy, 350)
        }
    }
}
