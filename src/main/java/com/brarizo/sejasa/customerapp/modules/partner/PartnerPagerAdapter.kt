/*
 * Creates one PartnerListingFragment per Partner up front. The pager gets these pages by position,
 * and each tab title is the Partner's name.
 */
package com.brarizo.sejasa.customerapp.modules.partner

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.brarizo.sejasa.customerapp.core.domain.model.partner.Partner

class PartnerPagerAdapter(
        fm: FragmentManager?,
        var activity: Context,
        partnerList: ArrayList<Partner>
) : FragmentPagerAdapter(fm!!) {

    private var partnerList: ArrayList<Partner> = partnerList
    private val fragments: MutableList<Fragment> = mutableListOf()

    init {
        for(partner in this.partnerList) {
            // Fragments are created in list order, so page i belongs to partnerList[i].
            fragments.add(PartnerListingFragment.newInstance(partner))
        }
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = this.partnerList.size

    override fun getPageTitle(position: Int): CharSequence? = this.partnerList[position].name
}
