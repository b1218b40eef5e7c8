package com.brarizo.sejasa.customerapp.modules.customviews

import androidx.fragment.app.Fragment
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(activity: FragmentActivity, private val fragments: ArrayList<Fragment>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Hands back the instance held in the list the first time; once it has been used,
     * a fresh instance of the same class with a copy of its arguments is returned.
     */
    override fun createFragment(position: Int): Fragment {
        val template = fragments[position]
        if (template.lifecycle.currentState == Lifecycle.State.INITIALIZED) return template
        return template.javaClass.getDeclaredConstructor().newInstance().apply {
            arguments = template.arguments?.let { Bundle(it) }
        }
    }
}
