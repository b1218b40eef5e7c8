/*
 * Shows service category groups as swipeable tabs in a ViewPager, loaded through
 * CategoryListingPresenter when the network is up, with a shared error layout otherwise. getInit
 * picks the content or the no-network layout, and both retry buttons lead back to it. setTabLayout
 * builds the pager and tabs from a CategoryGroupResp and opens the tab for the intent's
 * category_id, while showError swaps to the error layout. Each onResume logs a screen view to
 * Firebase Analytics, and onDestroy cleans up the presenter before dropping it.
 */
package com.brarizo.sejasa.customerapp.modules.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.base.BaseActivity
import com.brarizo.sejasa.customerapp.common.customviews.FancyToast
import com.brarizo.sejasa.customerapp.data.model.category.CategoryGroup
import com.brarizo.sejasa.customerapp.data.model.category.resp.CategoryGroupResp
import com.brarizo.sejasa.customerapp.modules.category.presenter.CategoryListingPresenter

import kotlinx.android.synthetic.main.activity_category_listing.*

class CategoryListingActivity : BaseActivity() {
    private var presenter: CategoryListingPresenter? = null
    private var adapter: CategoryPagerAdapter? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    // Index of the tab to open first, set in setTabLayout from categoryId; 0 means the first tab.
    private var position = 0
    // Read from the "category_id" extra; 0 means no category was requested.
    private var categoryId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_listing)
        val toolBar = findViewById<Toolbar>(R.id.toolbar_category)
        initActionBar(toolBar!!, getString(R.string.service_category))
        presenter = CategoryListingPresenter(this)
        firebaseAnalytics = Firebase.analytics
        getInit()
    }
    // The retry buttons call this again, so it must reset both layouts each time and not just show
    // one of them.
    private fun getInit() {
        if (hasNetworkAvailable()) {
            layout_error_listing.visibility = View.GONE
            layout_content.visibility = View.VISIBLE
            presenter?.getCategory()
        } else {
            layout_error_listing.visibility = View.VISIBLE
            layout_content.visibility = View.GONE
            setupNoNetwork()
        }
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            shimmer_category_listing.startShimmer()
            shimmer_category_listing.visibility = View.VISIBLE
        } else {
            shimmer_category_listing.stopShimmer()
            shimmer_category_listing.visibility = View.GONE

        }
    }

    fun setTabLayout(resp: CategoryGroupResp) {
        val categoryGroupList = resp.categoryGroups as ArrayList<CategoryGroup>
        adapter = CategoryPagerAdapter(supportFragmentManager, this@CategoryListingActivity, categoryGroupList)
        viewpager.adapter = adapter
        // Keeps every group's page alive, so 5 groups keep all 5 fragments loaded while switching
        // tabs.
        viewpager.offscreenPageLimit = categoryGroupList.size
        tab_layout.setupWithViewPager(viewpager)
        tab_layout.setSelectedTabIndicator(null)

        // Start on the tab of the requested category, or the first tab if it isn't found
        categoryId = intent.getIntExtra("category_id", 0)
        // With categoryId 0, position is 0. With groups whose ids are [4, 7, 9] and categoryId 7,
        // index 1 matches and the loop stops at position 1. With categoryId 8, every pass resets
        // it to 0. An empty list leaves position unchanged.
        for (i in 0 until categoryGroupList.size){
            if(categoryId == 0){
                position = 0
            }else {
                if (categoryId == categoryGroupList[i].id) {
                    position = i
                    break
                }else{
                    position = 0
                }
            }
        }

        // setupWithViewPager creates the tabs from the adapter, so the custom views can only be
        // attached after it has run.
        for (i in 0 until tab_layout.tabCount) {
            val tab = tab_layout.getTabAt(i)
            tab?.customView = adapter!!.getTabView(i)
        }

        val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only selection matters, and it redraws every tab so that just the current one shows
            // the selected view.
            override fun onPageSelected(position: Int) {
                highlightCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        viewpager?.addOnPageChangeListener(pageChangeListener)
        tab_layout.getTabAt(position)
        viewpager.currentItem = position
        // Posting defers the highlight until the pager has been laid out, and the bounds check
        // skips it when position is past the created tabs.
        viewpager.post { if (position < tab_layout.tabCount) pageChangeListener.onPageSelected(position) }

        showLoading(false)
    }

    // Resets every tab to its normal view and then gives only the one at position the selected
    // view. Each customView is cleared first, so the old view is detached before the new one is
    // set.
    fun highlightCurrentTab(position: Int) {
        for (i in 0 until tab_layout.tabCount) {
            val tab = tab_layout.getTabAt(i)
            tab!!.customView = null
            tab.customView = adapter!!.getTabView(i)
        }
        val tab = tab_layout.getTabAt(position)
        tab!!.customView = null
        tab.customView = adapter!!.getSelectedTabView(position)
    }

    fun showError(message: String) {
        // Skipped while the activity is finishing, so no toast is shown and no views are touched
        // on a screen that is closing.
        if (!isFinishing) {
            FancyToast.makeText(
                this,
                message,
                Toast.LENGTH_LONG,
                FancyToast.Type.FAILURE
            ).show()
            layout_content.visibility = View.GONE
            layout_error_listing.visibility = View.VISIBLE
            setupError()
        }
    }

    private fun setupNoNetwork() {
        Glide.with(this)
            .load(R.drawable.no_internet_edit)
            .into(image_error)

        btn_try_again.visibility = View.VISIBLE
        btn_try_again.setOnClickListener { getInit() }

        title_text.text = getText(R.string.something_error_no_internet)
        desc_text.text = getText(R.string.something_error_no_internet_desc)
    }

    private fun setupError() {
        Glide.with(this)
            .load(R.drawable.something_wrong)
            .into(image_error)

        btn_try_again.visibility = View.VISIBLE
        // Content is hidden first, and getInit shows it again only if the network is available.
        btn_try_again.setOnClickListener { layout_content.visibility = View.GONE
            getInit() }
        title_text.text = getText(R.string.something_error)
        desc_text.text = getText(R.string.something_error_desc)
    }

    companion object {
        /**
         * A categoryId of 0 opens the first tab, and so does an id that matches no group.
         */
        fun start(context: Context, position: Int?, categoryId: Int) {
            val intent = Intent(
                context,
                CategoryListingActivity::class.java
            )
            intent.putExtra("position", position)
            intent.putExtra("category_id", categoryId)
            context.startActivity(intent)
        }
    }
    // Called from onResume, so each return to this screen logs another screen_view with a fixed
    // name and this class's simple name.
    private fun setTrackScreen(){
        val screenName = "screen_kategori"
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, this@CategoryListingActivity::class.java.simpleName)
        }
    }

    // Only the toolbar's home button is handled, and it closes the screen. Every other item
    // returns false.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
               finish()
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        setTrackScreen()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Cleanup runs before the reference is cleared. After that, the null-safe presenter calls
        // become no-ops.
        presenter?.doCleanupResources()
        presenter = null
        super.onDestroy()
    }
}
