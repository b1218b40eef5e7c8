/*
 * Tests the v1 home, opened by startMain(0), under Robolectric with native graphics. filledHome
 * waits until the popular, category and reorder lists and the banner pager are filled from the
 * rule's backend. The tests then click through to the pages each one opens. The banner test
 * advances the looper clock and draws the window, so the auto-scroll animation really runs. The
 * reorder tests need signIn before the activity starts. The last test signs in against a second
 * backend whose token the rule's backend does not know, and expects a sign-out and a fresh
 * MainActivity.
 */
package com.brarizo.sejasa.customerapp.modules.main.home

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.asksira.loopingviewpager.LoopingViewPager
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.count
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.nextStarted
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.row
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.startMain
import com.brarizo.sejasa.customerapp.modules.main.home.v1.category.CategoryListingActivity
import com.brarizo.sejasa.customerapp.modules.main.signIn
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** Home v1 (ServicesFragment): banners, popular strip, category grid, reorder row. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeV1Test {
    @get:Rule val app = AppRule()

    /**
     * HomeSupport.count treats a missing adapter as 0. The pager counts as ready once it has an
     * adapter.
     */
    private fun filledHome(): MainActivity {
        val main = startMain(0)
        val lists = listOf(R.id.rv_popular, R.id.rv_category, R.id.rv_reorder).map { main.findViewById<RecyclerView>(it) }
        val pager = main.findViewById<LoopingViewPager>(R.id.slide_view_pager)
        app.settle({ lists.all { it.count() > 0 } && pager.adapter != null })
        return main
    }

    @Test
    fun signedInHomeShowsBannersPopularCategoriesAndReordersAndEachOpensItsPage() {
        signIn()
        val main = filledHome()
        AppRule.screenshot(main, "home-v1")
        val base = app.backend.baseUrl()

        val popular = main.findViewById<RecyclerView>(R.id.rv_popular)
        // The popular categories are also cached in Persistent, in the order served.
        assertEquals(listOf("Cuci AC", "Bersih Rumah", "Pindahan Rumah"), Persistent.getListPopular().map { it.name })
        assertEquals(3, popular.count())
        assertEquals(3, main.findViewById<RecyclerView>(R.id.rv_category).count())
        assertEquals(2, main.findViewById<RecyclerView>(R.id.rv_reorder).count())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.reorder_layout).visibility)

        // The banner on show opens its promo page
        val pager = main.findViewById<LoopingViewPager>(R.id.slide_view_pager)
        // One frame gives the children positions. The banner on show is the child whose left edge
        // equals the pager's scroll offset.
        app.advance(100)
        pager.children.first { it.left == pager.scrollX }.findViewById<View>(R.id.img_slide).performClick()
        assertEquals(base + "promo/cuci-ac", nextStarted(RequestWebViewActivity::class.java).getStringExtra("url_webview"))

        // Popular row 1 opens the request form with the category name as an extra.
        popular.row(app, 1).performClick()
        val form = nextStarted(RequestWebViewActivity::class.java)
        assertEquals(base + "requests/new/bersih-rumah", form.getStringExtra("url_webview"))
        assertEquals("Bersih Rumah", form.getStringExtra("category_name"))

        // A group of the grid opens the listing on that group; "see all" opens it on none
        main.findViewById<RecyclerView>(R.id.rv_category).row(app, 1).performClick()
        // The extra carries the group id, not the row position. "See all" passes 0, and the -1
        // default would only appear if the extra were missing.
        assertEquals(3, nextStarted(CategoryListingActivity::class.java).getIntExtra("category_id", -1))
        main.findViewById<View>(R.id.txt_see_all_category).performClick()
        assertEquals(0, nextStarted(CategoryListingActivity::class.java).getIntExtra("category_id", -1))
    }

    @Test
    fun bannerPagerLoopsFromTheLastBannerBackToTheFirstAndItsIndicatorFollows() {
        val main = filledHome()
        val pager = main.findViewById<LoopingViewPager>(R.id.slide_view_pager)
        val dots = main.findViewById<CustomShapePagerIndicator>(R.id.dots_indicator)
        // Two banners: a copy on each side, the first real page on show, one dot each
        assertEquals(4, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals(2, pager.indicatorCount)

        val dotRow = dots.getChildAt(0) as ViewGroup
        val highlighter = dots.getChildAt(1)
        assertEquals(2, dotRow.childCount)
        // Left edges of the two dots; after each scroll the highlighter's translationX must equal
        // the dot of the current real page.
        val dotX = (0..1).map { dotRow.getChildAt(it).left.toFloat() }

        // Each auto-scroll, its animation drawn out: the second banner, the copy of the first
        // (left at once for the real first page), the second again
        val seen = (1..3).map {
            // 5000 ms reaches the next auto-scroll. Three 300 ms steps, each followed by a draw,
            // then let its animation finish.
            app.advance(5000)
            repeat(3) { app.advance(300); drawFrame(main) }
            pager.currentItem to highlighter.translationX
        }
        // Worked through: item 2 under dot 1, then item 1 under dot 0, then item 2 under dot 1
        // again. The copy at 3 is never observed because the pager leaves it for item 1.
        assertEquals(listOf(2 to dotX[1], 1 to dotX[0], 2 to dotX[1]), seen)
    }

    /** Draws the window, which runs the pager's scroll animation as a device's frames do. */
    private fun drawFrame(main: MainActivity) {
        val decor = main.window.decorView
        // Draws into an offscreen bitmap the decor's size. Bitmap.createBitmap throws on a zero
        // width or height, so the window must already be laid out.
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun reorderCardOpensItsDialogFromTheDetailAndItsButtonOpensTheRequestForm() {
        signIn()
        val main = filledHome()
        // Reorder row 0 shows a dialog after loading the detail. settle waits for the dialog's
        // content, not just for the dialog.
        main.findViewById<RecyclerView>(R.id.rv_reorder).row(app, 0).performClick()
        app.settle({ ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.txt_bp_name) != null })
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Kilap Bersih", dialog.findViewById<TextView>(R.id.txt_bp_name).text.toString())
        assertEquals("(120 review)", dialog.findViewById<TextView>(R.id.txt_review_count).text.toString())
        assertEquals("Rapi dan cepat", dialog.findViewById<TextView>(R.id.txt_review).text.toString())
        AppRule.screenshot(main, "home-v1-reorder")

        // The dialog's button opens the reorder URL with same_sp=true.
        dialog.findViewById<View>(R.id.btn_reorder).performClick()
        assertEquals(app.backend.baseUrl() + "requests/5002/reorder?same_sp=true",
            nextStarted(RequestWebViewActivity::class.java).getStringExtra("url_webview"))
    }

    @Test
    fun reorderWithoutAPartnerOpensItsRequestPageStraightAway() {
        signIn()
        val main = filledHome()
        // Row 1 shows no dialog and goes straight to the request page. peekNextStartedActivity
        // waits without consuming the intent, so nextStarted below still finds it.
        main.findViewById<RecyclerView>(R.id.rv_reorder).row(app, 1).performClick()
        app.settle({ shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null })
        assertEquals(app.backend.baseUrl() + "requests/5003",
            nextStarted(RequestWebViewActivity::class.java).getStringExtra("url_webview"))
    }

    @Test
    fun userWhoseSessionEndedIsSignedOutAndMainStartsAnew() {
        // A token from another run of the server: its session is unknown here
        val other = StubBackend.start(0)
        try {
            AppUtils.changeBaseUrl(other.baseUrl())
            signIn()
        } finally {
            AppUtils.changeBaseUrl(app.backend.baseUrl())
            other.stop()
        }
        val main = startMain(0)
        val categories = main.findViewById<RecyclerView>(R.id.rv_category)
        // Waits for both the home load and the sign-out caused by the rejected token.
        app.settle({ categories.count() > 0 && !Persistent.isLoggedIn() })

        assertFalse(Persistent.isLoggedIn())
        assertTrue(Persistent.getAccessToken().isNullOrEmpty())
        // MainActivity is started again, flagged with is_from_logout true.
        assertTrue(nextStarted(MainActivity::class.java).getBooleanExtra("is_from_logout", false))
    }
}
