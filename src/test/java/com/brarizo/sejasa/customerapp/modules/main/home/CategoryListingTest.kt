/*
 * Tests CategoryListingActivity as reached from the v1 home grid opened by startMain(0).
 * HomeSupport helpers click list rows, take the intent the click started, and build that activity
 * from it. The tests check the tabs and the preselected group, and the two-column grid with the
 * form URL its cells open. They also cover pull-to-refresh after the rule's backend changes or
 * stops, and the offline error layout with its retry. NATIVE graphics mode gives the rule's
 * screenshots real rendering.
 */
package com.brarizo.sejasa.customerapp.modules.main.home

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.count
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.nextStarted
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.open
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.row
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.startMain
import com.brarizo.sejasa.customerapp.modules.main.home.v1.category.CategoryListingActivity
import com.brarizo.sejasa.customerapp.modules.main.home.v1.category.CategoryListingFragment
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The category listing, opened from a group of the home's grid. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CategoryListingTest {
    @get:Rule val app = AppRule()

    /**
     * Waits for the home grid to fill, then taps the row at group. nextStarted fails if that click
     * started any other activity.
     */
    private fun openListingFromHome(group: Int): CategoryListingActivity {
        val main = startMain(0)
        val grid = main.findViewById<RecyclerView>(R.id.rv_category)
        app.settle({ grid.count() > 0 })
        grid.row(app, group).performClick()
        return open(nextStarted(CategoryListingActivity::class.java), CategoryListingActivity::class.java)
    }

    @Test
    fun listingHasATabAGroupWithTheAskedOneChosenAndATwoColumnGridWhoseCategoryOpensTheForm() {
        // Row 1 of the home grid is the group with id 3, which the listing should preselect.
        val listing = openListingFromHome(1)
        val tabs = listing.findViewById<TabLayout>(R.id.tab_layout)
        val pager = listing.findViewById<ViewPager>(R.id.viewpager)
        app.settle({ tabs.tabCount > 0 })
        assertEquals(listOf("Layanan Populer", "Perawatan Rumah", "Kebersihan", "Perbaikan", "Pilihan Minggu Ini"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The asked group is the third tab, so the pager starts on index 2.
        assertEquals(2, pager.currentItem)

        // The ViewPager keeps several pages alive, so the page is picked by its category_id
        // argument, not by position.
        val page = listing.supportFragmentManager.fragments.filterIsInstance<CategoryListingFragment>()
            .first { it.arguments!!.getInt("category_id") == 3 }
        val grid = page.requireView().findViewById<RecyclerView>(R.id.rv_category_frgmnt)
        app.settle({ grid.count() > 0 })
        AppRule.screenshot(listing, "category-listing")
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // The group holds two categories, laid out two per row.
        assertEquals(2, grid.count())
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.layout_empty).visibility)

        // The second cell opens the request form for its slug under the backend base URL.
        grid.row(app, 1).performClick()
        assertEquals(app.backend.baseUrl() + "requests/new/cuci-sofa",
            nextStarted(RequestWebViewActivity::class.java).getStringExtra("url_webview"))
    }

    @Test
    fun pullToRefreshShowsTheChangedListAndAFailedRefreshShowsTheListAgain() {
        val listing = openListingFromHome(1)
        app.settle({ listing.supportFragmentManager.fragments.any { it is CategoryListingFragment } })
        val page = listing.supportFragmentManager.fragments.filterIsInstance<CategoryListingFragment>()
            .first { it.arguments!!.getInt("category_id") == 3 }
        val grid = page.requireView().findViewById<RecyclerView>(R.id.rv_category_frgmnt)
        app.settle({ grid.count() > 0 })
        // The private listener is read by reflection, so a refresh can be fired without a swipe
        // gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(page.requireView().findViewById(R.id.srl_category)) as SwipeRefreshLayout.OnRefreshListener

        // Adds an entry to group 3 on the backend, so after refresh the grid grows from two cells
        // to three.
        app.backend.addToGroup(3, 18)
        listener.onRefresh()
        app.settle({ grid.visibility == View.VISIBLE })
        assertEquals(3, grid.count())

        // With the backend stopped, refresh hides the grid at once, checked before any settle. It
        // shows the grid again once the failed call returns.
        app.backend.stop()
        listener.onRefresh()
        assertEquals(View.GONE, grid.visibility)
        app.settle({ grid.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, grid.visibility)
    }

    @Test
    fun listingWithoutNetworkShowsTheErrorLayoutWhoseRetryLoadsTheTabs() {
        // The current network info is kept so it can be restored before the retry.
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = (RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        val main = startMain(0)
        val grid = main.findViewById<RecyclerView>(R.id.rv_category)
        app.settle({ grid.count() > 0 })
        // "See all" opens the listing on no group, which is why the pager ends on item 0.
        main.findViewById<View>(R.id.txt_see_all_category).performClick()

        // The network is removed after the click but before the listing is built, so the listing
        // starts without a network.
        connectivity.setActiveNetworkInfo(null)
        val listing = open(nextStarted(CategoryListingActivity::class.java), CategoryListingActivity::class.java)
        assertEquals(View.VISIBLE, listing.findViewById<View>(R.id.layout_error_listing).visibility)
        assertEquals(View.GONE, listing.findViewById<View>(R.id.layout_content).visibility)
        AppRule.screenshot(listing, "category-listing-offline")

        connectivity.setActiveNetworkInfo(network)
        // Retrying with the network restored loads the tabs and swaps the error layout for the
        // content.
        listing.findViewById<View>(R.id.btn_try_again).performClick()
        val tabs = listing.findViewById<TabLayout>(R.id.tab_layout)
        app.settle({ tabs.tabCount > 0 })
        assertEquals(View.VISIBLE, listing.findViewById<View>(R.id.layout_content).visibility)
        assertEquals(View.GONE, listing.findViewById<View>(R.id.layout_error_listing).visibility)
        assertEquals(0, listing.findViewById<ViewPager>(R.id.viewpager).currentItem)
    }
}
