/*
 * Builds one CategoryListingFragment for each CategoryGroup up front, using the group's id, and
 * serves them to a pager as pages titled by group name. It also inflates custom tab views.
 * getSelectedTabView differs from getTabView by adding a stroke and logging a category-selection
 * analytics event each time it is called. fm must be non-null, because !! throws at construction
 * otherwise.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.category

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bumptech.glide.Glide
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.core.domain.model.category.CategoryGroup
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.databinding.ItemTabCategoryBinding

class CategoryPagerAdapter(
    fm: FragmentManager?,
    var activity: Activity,
    private val categoryList: ArrayList<CategoryGroup>
) :
    FragmentPagerAdapter(fm!!) {

    /**
     * Filled once in init, in the same order as categoryList, so getItem(i) and getPageTitle(i)
     * refer to the same group. Neither list changes afterwards, so getCount taken from
     * categoryList matches the number of fragments.
     */
    private val fragments: MutableList<Fragment>

    init {
        fragments = ArrayList()
        for (category in categoryList) {
            fragments.add(CategoryListingFragment.newInstance(category.id))
        }
    }

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getCount(): Int {
        return categoryList.size
    }


    override fun getPageTitle(position: Int): CharSequence {
        return categoryList[position].name
    }

    fun getTabView(position: Int): View {
        val binding = ItemTabCategoryBinding.inflate(LayoutInflater.from(activity))

        val imgCategory = binding.imgCategory
        val txtCategoryNm = binding.txtCategoryNm

        // Logos load only while the activity is not finishing. The name is set either way.
        if (!activity.isFinishing)
            if (categoryList[position].logo != null) {
                Glide.with(activity).load(categoryList[position].logo).into(imgCategory)
            }


        txtCategoryNm.text = categoryList[position].name

        return binding.root
    }

    fun getSelectedTabView(position: Int): View {
        val binding = ItemTabCategoryBinding.inflate(LayoutInflater.from(activity))

        val imgCategory = binding.imgCategory
        val txtCategoryNm = binding.txtCategoryNm
        val layout = binding.layoutCategory

        if (!activity.isFinishing) {

            if (categoryList[position].logo != null) {
                Glide.with(activity).load(categoryList[position].logo).into(imgCategory)
            }

            // This runs on every call, so each time a selected tab view is built, for example on a
            // tab switch, another "kategori" event is logged.
            Util.selectServiceEvent(
                categoryList[position].name,
                Firebase.analytics,
                "kategori"
            )

            layout.strokeWidth = 4
        }

        txtCategoryNm.text = categoryList[position].name

        return binding.root

    }

}
