/*
 * A ViewPager that, given an InfinitePagerAdapter, works internally at positions shifted by
 * realCount * 100 and reports positions modulo realCount to callers. setAdapter resets to item 0,
 * which lands on that shifted position, leaving pages before it to swipe back into. With any other
 * adapter the shift is 0.
 */
package com.brarizo.sejasa.customerapp.modules.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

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

    /**
     * Example: with realCount 3 and item 2, where 2 is below the adapter count, the pager moves to
     * 300 + 2 = 302. getCurrentItem then reports 302 % 3 = 2.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        if (adapter!!.count == 0) {
            super.setCurrentItem(item, smoothScroll)
            return
        }
        val offsetAmount = offsetAmount
        super.setCurrentItem(offsetAmount + item % adapter!!.count, smoothScroll)
    }

    override fun getCurrentItem(): Int {
        if (adapter!!.count == 0) {
            return super.getCurrentItem()
        }
        val position = super.getCurrentItem()
        return if (adapter is InfinitePagerAdapter) {
            position % (adapter as InfinitePagerAdapter).realCount
        } else {
            super.getCurrentItem()
        }
    }

    private val offsetAmount: Int
        private get() {
            return if (adapter!!.count == 0) {
                0
            } else if (adapter is InfinitePagerAdapter) {
                val realCount = (adapter as InfinitePagerAdapter).realCount
                realCount * 100
            } else {
                0
            }
        }
}
