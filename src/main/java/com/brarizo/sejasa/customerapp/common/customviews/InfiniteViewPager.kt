/*
 * Wraps ViewPager so callers work with real page positions while the pager itself sits far into a
 * repeated range. With an InfinitePagerAdapter, setCurrentItem shifts the requested index by
 * realCount * 100, and getCurrentItem folds the position back with modulo realCount; with other
 * adapters the offset is 0. An adapter must be set before these methods run, because each reads
 * adapter!!.
 */
package com.brarizo.sejasa.customerapp.common.customviews

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that supports a circular infinite scroll.
 */
class InfiniteViewPager : ViewPager {

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        currentItem = 0
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        if (adapter!!.count == 0) {
            super.setCurrentItem(item, smoothScroll)
            return
        }

        val offsetAmount = offsetAmount
        // The modulo binds before the addition: with realCount 5, a count of 5 and item 7, the
        // pager moves to 500 + 2 = 502, which getCurrentItem reports as 502 % 5 = 2.
        super.setCurrentItem(offsetAmount + item % adapter!!.count, smoothScroll)
    }

    override fun getCurrentItem(): Int {
        if (adapter!!.count == 0) {
            return super.getCurrentItem()
        }

        val actual = super.getCurrentItem()

        var realCount = actual
        if (adapter is InfinitePagerAdapter) {
            realCount = actual % (adapter as InfinitePagerAdapter).realCount
        }

        return realCount
    }

    private val offsetAmount: Int
        get() {
            if (adapter!!.count == 0) {
                return 0
            }

            return if (adapter is InfinitePagerAdapter) {
                val realCount = (adapter as InfinitePagerAdapter).realCount
                realCount * 100
            } else
                0
        }
}
