/*
 * Builds one CategoryListingFragment per category group for a FragmentPagerAdapter and supplies
 * the custom tab views for those pages. Page i, its title and its tab all read categoryList[i].
 * The fragments are all created at construction, and getItem only returns them. getTabView and
 * getSelectedTabView inflate the same tab layout. The selected variant also logs a select-content
 * analytics event with the category name and gives the tab a blue shadow background.
 */
package com.brarizo.sejasa.customerapp.modules.category

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.data.model.category.CategoryGroup

class CategoryPagerAdapter constructor(
    fm: FragmentManager?,
    activity: Activity,
    private val categoryList: ArrayList<CategoryGroup>
) :
    FragmentPagerAdapter(fm!!){

    private val fragments: MutableList<Fragment> = ArrayList()

    var activity = activity

    init {
        // Each group's id is turned into an Int for the fragment arguments.
        for (i in 0 until categoryList.size) {
            fragments.add(CategoryListingFragment.newInstance(categoryList[i].id.toInt()))
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * getItem indexes the fragments built in init, so this count is right only while categoryList
     * keeps the size it had at construction.
     */
    override fun getCount(): Int {
        return categoryList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categoryList[position].name
    }

    fun getTabView(position: Int): View? {
        val v = LayoutInflater.from(activity).inflate(R.layout.item_tab_category, null)
        val img_category = v.findViewById(R.id.img_category) as ImageView
        val txt_category_nm = v.findViewById(R.id.txt_category_nm) as TextView
        val shadow_item = v.findViewById(R.id.shadow_item) as LinearLayout
        // Image loading is skipped while the activity is finishing. A group with a null logo keeps
        // the image the layout already has.
        if (!activity.isFinishing) {
            if (categoryList[position].logo != null) {
                Glide.with(activity)
                    .load(categoryList[position].logo).into(img_category)
            }
        }
        txt_category_nm.text = categoryList[position].name
        return v
    }

    fun getSelectedTabView(position: Int): View? {
        val v = LayoutInflater.from(activity).inflate(R.layout.item_tab_category, null)
        val img_category = v.findViewById(R.id.img_category) as ImageView
        val txt_category_nm = v.findViewById(R.id.txt_category_nm) as TextView
        val shadow_item = v.findViewById(R.id.shadow_item) as LinearLayout
        if (!activity.isFinishing) {
            if (categoryList[position].logo != null) {
                Glide.with(activity)
                    .load(categoryList[position].logo).into(img_category)
            }
            // This event is logged each time a selected tab view is built, under the parameter
            // name "kategori".
            val firebaseAnalitics = Firebase.analytics
            firebaseAnalitics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
                param("kategori", categoryList[position].name)
            }
            // Only the selected tab gets this background, and only while the activity is not
            // finishing.
            shadow_item.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_blue_shadow)
        }
        txt_category_nm.text = categoryList[position].name
        return v
    }
}
