/*
 * Gives a pager fragments in the order they were added, and a page's position is its index in that
 * list. Fragments must be added before the pager asks for the count.
 */
package com.brarizo.sejasa.customerapp.modules.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A null FragmentManager throws at construction.
 */
class ViewPagerAdapter(fm : FragmentManager?) : FragmentPagerAdapter(fm!!) {

    private val mFragmentList = ArrayList<Fragment>()

    override fun getItem(position:Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment:Fragment){
        mFragmentList.add(fragment)
    }
}
