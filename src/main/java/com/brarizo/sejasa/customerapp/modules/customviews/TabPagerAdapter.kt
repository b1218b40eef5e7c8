package com.brarizo.sejasa.customerapp.modules.customviews

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(activity: FragmentActivity, private val fragments: ArrayList<Fragment>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Hands back the same instances held in the list, not new ones per call.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
