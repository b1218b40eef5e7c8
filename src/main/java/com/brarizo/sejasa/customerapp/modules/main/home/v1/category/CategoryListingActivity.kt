/*
 * Shows service categories as tabs over a ViewPager. On create it checks the network and asks
 * CategoryListingPresenter for the category groups. The presenter's result comes back through
 * setTabLayout and its failures through showError. setTabLayout builds the pager, picks the
 * starting tab from the category_id extra and keeps custom tab views in sync with the selected
 * page. Both error layouts offer a retry that runs the same network check and fetch again, and
 * onDestroy cancels the pending request.
 */
package com.brarizo.sejasa.customerapp.modules.main.home.v1.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.base.BaseActivity
import com.brarizo.sejasa.customerapp.core.domain.model.category.CategoryGroup
import com.brarizo.sejasa.customerapp.core.domain.model.category.resp.CategoryGroupResp
import com.brarizo.sejasa.customerapp.databinding.ActivityCategoryListingBinding
import com.brarizo.sejasa.customerapp.modules.customviews.FancyToast
import com.brarizo.sejasa.customerapp.modules.main.home.v1.category.presenter.CategoryListingPresenter

class CategoryListingActivity :
    BaseActivity<ActivityCategoryListingBinding>(ActivityCategoryListingBinding::inflate) {

    private var presenter: CategoryListingPresenter? = null
    private var adapter: CategoryPagerAdapter? = null
    private var position: Int = 0
    private var categoryId: Int = 0
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        /**
         * Only category_id is read back later, in setTabLayout; 0 means no preselected category,
         * so the first tab opens.
         */
        fun start(context: Context, position: Int?, categoryId: Int) {
            val starter = Intent(context, CategoryListingActivity::class.java)
            starter.putExtra("position", position)
            starter.putExtra("category_id", categoryId)
            context.startActivity(starter)
        }
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            binding.shimmerCategoryListing.startShimmer()
            binding.shimmerCategoryListing.visibility = View.VISIBLE
        } else {
            binding.shimmerCategoryListing.stopShimmer()
            binding.shimmerCategoryListing.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initActionBar(binding.toolbarCategory, getString(R.string.service_category))

        presenter = CategoryListingPresenter(this)

        firebaseAnalytics = Firebase.analytics

        getInit()
    }

    private fun getInit() {
        // Without a network the request is not sent; the no-internet layout replaces the content
        // and its retry button repeats this check.
        if (hasNetworkAvailable()) {
            binding.layoutErrorListing.visibility = View.GONE
            binding.layoutContent.visibility = View.VISIBLE
            presenter?.getCategory()
        } else {
            binding.layoutErrorListing.visibility = View.VISIBLE
            binding.layoutContent.visibility = View.GONE
            setupNoNetwork()
        }
    }

    fun setTabLayout(resp: CategoryGroupResp) {
        // The cast needs categoryGroups to really be an ArrayList at runtime.
        adapter = CategoryPagerAdapter(supportFragmentManager, this, resp.categoryGroups as ArrayList<CategoryGroup>)
        binding.viewpager.adapter = adapter
        // A limit equal to the group count keeps every category page alive, so switching tabs does
        // not rebuild pages.
        binding.viewpager.offscreenPageLimit = resp.categoryGroups.size
        binding.tabLayout.setupWithViewPager(binding.viewpager)
        binding.tabLayout.setSelectedTabIndicator(null)
        categoryId = intent.getIntExtra("category_id", 0)
        // Finds the tab of the requested category: a match stores its index and breaks out before
        // the outer assignment runs, and any miss resets to 0. For ids [3, 7, 9] and categoryId 7
        // the result is 1; for an unknown id or 0 it is 0.
        for (x in 0 until resp.categoryGroups.size) {
            position = if (categoryId == 0) {
                0
            } else {
                if (categoryId == resp.categoryGroups[x].id) {
                    position = x
                    break
                } else 0
            }
        }
        // Iterate over all tabs and set the custom view
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            if (tab != null) {
                tab.customView = adapter!!.getTabView(i)
            }
        }

        val pageChangeListener: ViewPager.OnPageChangeListener =
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) { // This method will be invoked when a new page becomes selected.
                    highlightCurrentTab(position)
                }

                override fun onPageScrollStateChanged(state: Int) { // Called when the scroll state changes:
                    // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING.
                }
            }
        binding.viewpager.addOnPageChangeListener(pageChangeListener)
        binding.tabLayout.getTabAt(position)
        binding.viewpager.currentItem = position

        // Highlight the initial tab once the pager has been laid out
        binding.viewpager.post {
            // The listener is called directly because setting currentItem to the page already
            // shown, such as 0, reports no selection, so the first tab would stay unhighlighted.
            pageChangeListener.onPageSelected(position)
        }

        // The shimmer is hidden only after the tabs are built, so it covers the whole setup.
        showLoading(false)

    }

    /**
     * Each tab's view is cleared and replaced with a fresh normal view from the adapter, which
     * drops any earlier highlight. Then only the given position gets the selected view. It expects
     * adapter to be set and every index to have a tab.
     */
    fun highlightCurrentTab(position: Int) {
        for (i in 0 until binding.tabLayout.tabCount) {
            val tabView: TabLayout.Tab? = binding.tabLayout.getTabAt(i)
            tabView!!.customView = null
            tabView.customView = adapter!!.getTabView(i)
        }
        // set highlight color to the new view

        val tabView: TabLayout.Tab? = binding.tabLayout.getTabAt(position)
        tabView!!.customView = null
        tabView.customView = adapter!!.getSelectedTabView(position)
    }

    fun showError(message: String) {
        // The toast and view changes are skipped while the activity is finishing.
        if (!isFinishing) {
            FancyToast.makeText(
                this,
                message,
                1,
                FancyToast.Type.FAILURE
            ).show()
            binding.layoutContent.visibility = View.GONE
            binding.layoutErrorListing.visibility = View.VISIBLE
            setupError()
        }
    }

    private fun setupNoNetwork() {
        Glide.with(this)
            .load(R.drawable.no_internet_edit)
            .into(binding.layoutError.imageError)

        binding.layoutError.btnTryAgain.visibility = View.VISIBLE
        binding.layoutError.btnTryAgain.setOnClickListener {
            getInit()
        }

        binding.layoutError.titleText.text = getText(R.string.something_error_no_internet)
        binding.layoutError.descText.text = getText(R.string.something_error_no_internet_desc)
    }

    private fun setupError() {

        Glide.with(this)
            .load(R.drawable.il_connection_error)
            .into(binding.layoutError.imageError)

        binding.layoutError.btnTryAgain.visibility = View.VISIBLE
        // Content is hidden first; getInit shows it again only if the network check passes.
        binding.layoutError.btnTryAgain.setOnClickListener {
            binding.layoutContent.visibility = View.GONE
            getInit()
        }

        binding.layoutError.titleText.text = getText(R.string.something_error)
        binding.layoutError.descText.text = getText(R.string.something_error_desc)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button closes this screen; any other item returns false without going
        // to super.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        setTrackScreen()
    }

    private fun setTrackScreen() {
        // Logs a screen_view on every resume with a fixed screen name and this class's simple
        // name, so returning to the screen counts again.
        val firebaseAnalyticsBundle: Bundle = ParametersBuilder().apply {
            this.param("screen_name", "screen_kategori")
            this.param("screen_class", this@CategoryListingActivity::class.java.simpleName)
        }.bundle
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, firebaseAnalyticsBundle)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The pending request is disposed and the presenter dropped before super.onDestroy, so no
        // callback reaches this activity afterwards.
        presenter?.doCleanupResources()
        presenter = null
        super.onDestroy()
    }
}
