/*
 * Serves fragments to a ViewPager in the order they were added: getItem and getCount read the list
 * that addFragment fills, and getPageTitle uses the stored context to load string titles.
 */
package com.brarizo.sejasa.customerapp.modules.main.history

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.brarizo.sejasa.customerapp.R

class HistoryPagerAdapter : FragmentPagerAdapter {
    var context: Context
    private val mFragmentList: MutableList<Fragment> = ArrayList()

    constructor(fm: FragmentManager, context: Context) : super(fm) {
        this.context = context
    }

    override fun getItem(position: Int): Fragment {
        // Fragments should be added before the adapter is attached, as HistoryFragment does,
        // because addFragment sends no change notification.
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Position 0 gets the order title, and every other position gets the cashback title.
        return if (position == 0) this.context.getString(R.string.history_order) else this.context.getString(
            R.string.history_cashback
        )
    }
}
