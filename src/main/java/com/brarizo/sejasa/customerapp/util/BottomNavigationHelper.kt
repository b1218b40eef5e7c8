/*
 * Turns off the shifting animation of a BottomNavigationView by reflection. It first sets the menu
 * view's private mShiftingMode field to false. It then marks each item as non-shifting and sets
 * its checked state again so the item redraws. If the field cannot be found or written, the error
 * is logged and the items are left unchanged.
 */
package com.brarizo.sejasa.customerapp.util

import android.annotation.SuppressLint
import android.util.Log

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

object BottomNavigationHelper {

    /**
     * setShifting on the item view is a library-restricted API, so the lint check is suppressed.
     */
    @SuppressLint("RestrictedApi")
    fun disableShiftMode(view: BottomNavigationView) {
        // This assumes the first child is the menu view. Any other type throws ClassCastException,
        // and nothing below catches it.
        val menuView = view.getChildAt(0) as BottomNavigationMenuView

        try {
            val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            // Access is turned back off once the write is done.
            shiftingMode.isAccessible = false

            // The loop runs only after the field write succeeds, because either reflection
            // exception jumps straight to a catch.
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShifting(false)
                // set once again checked value, so view will be updated
                item.setChecked(item.itemData!!.isChecked)
            }
        } catch (e: NoSuchFieldException) {
            Log.e("BNVHelper", "Unable to get shift mode field", e)
        } catch (e: IllegalAccessException) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e)
        }

    }
}
