/*
 * Adds and removes a badge view on one bottom-navigation item. showBadge first calls removeBadge,
 * so repeated calls leave a single badge. removeBadge treats a third child of the item view as the
 * badge.
 */
package com.brarizo.sejasa.customerapp.core.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brarizo.sejasa.customerapp.R

object BottomMenuHelper {

    fun showBadge(context: Context?, bottomNavigationView: BottomNavigationView, itemId: Int) {
        removeBadge(bottomNavigationView, itemId)

        // The item view's id equals the menu item id, so an unknown itemId gives null and fails
        // the non-null type here.
        val itemView: BottomNavigationItemView = bottomNavigationView.findViewById(itemId)
        val badge: View = LayoutInflater.from(context)
            .inflate(R.layout.badge_voucher_new, bottomNavigationView, false)

        itemView.addView(badge)
    }

    fun removeBadge(bottomNavigationView: BottomNavigationView, itemId: Int) {
        val itemView: BottomNavigationItemView = bottomNavigationView.findViewById(itemId)
        if (itemView.childCount == 3) {
            itemView.removeViewAt(2)
        }
    }

}
