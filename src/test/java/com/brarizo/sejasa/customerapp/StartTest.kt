/*
 * Robolectric tests that drive the launch path screen by screen. launch() resolves the launcher
 * intent and checks that it names SplashActivity, and follow() takes the next intent an activity
 * started, checks its class and builds that activity from it. Persistent's intro flag decides
 * whether the splash leads to IntroActivity or straight to MainActivity. app.advance moves the
 * main looper's clock past the splash delay without real waiting, and app.settle waits for data
 * loaded on background threads.
 */
package com.brarizo.sejasa.customerapp

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.onboard.IntroActivity
import com.brarizo.sejasa.customerapp.modules.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule val app = AppRule()

    private fun launch(): SplashActivity {
        // Built the way the home screen builds it and limited to this package, so resolveActivity
        // returns whatever the manifest marks as the launcher.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(launcher, 0)!!
        assertEquals(SplashActivity::class.java.name, info.activityInfo.name)
        // setup() takes the activity through create, start and resume, so the splash's delayed
        // step is already scheduled.
        return Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
    }

    private fun <T : android.app.Activity> follow(from: android.app.Activity, cls: Class<T>): T {
        // Consumes the oldest intent started by from and not yet read; if none was started, the
        // component lookup fails the test.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    @Test
    fun firstRunGoesFromSplashThroughIntroToMainWithTheHomeCategories() {
        val splash = launch()
        AppRule.screenshot(splash, "1-splash")
        // 2600 ms on the looper clock runs the splash's delayed navigation; nothing is started
        // before this.
        app.advance(2600)
        val intro = follow(splash, IntroActivity::class.java)
        AppRule.screenshot(intro, "2-intro")

        intro.findViewById<View>(R.id.btn_get_started).performClick()
        // The click must store the intro flag before MainActivity starts, so the next launch skips
        // the intro.
        assertTrue(Persistent.isHasShowIntro())
        val main = follow(intro, MainActivity::class.java)
        val categories = main.findViewById<RecyclerView>(R.id.rv_category)
        // Categories arrive from the backend on background threads; settle polls for up to 5 s,
        // and the assert below reports a timeout.
        app.settle({ (categories.adapter?.itemCount ?: 0) > 0 })
        assertTrue("home categories from the stand-in", categories.adapter!!.itemCount > 0)
        AppRule.screenshot(main, "3-main-home")
    }

    @Test
    fun nextStartGoesFromSplashStraightToMainAndEachTabShows() {
        // Set before launch so the splash goes straight to MainActivity.
        Persistent.setHasShowIntro(true)
        val splash = launch()
        app.advance(2600)
        val main = follow(splash, MainActivity::class.java)
        val pager = main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.nonswipeable_view_pager)
        val bar = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
        // Starts from the second tab, so item i maps to pager page (i + 1) % 5: history is page 1
        // and home, selected last at i = 4, wraps to page 0.
        listOf(R.id.nav_history, R.id.nav_vouchers, R.id.nav_mitra, R.id.nav_profile, R.id.nav_home).forEachIndexed { i, item ->
            bar.selectedItemId = item
            // With no condition, settle simply runs the looper for 300 ms.
            app.settle(millis = 300)
            assertEquals((i + 1) % 5, pager.currentItem)
            AppRule.screenshot(main, "4-main-tab-${(i + 1) % 5}")
        }
    }

    @Test
    fun aSplashSentToTheBackgroundWaitsAndGoesOnWhenItComesBack() {
        Persistent.setHasShowIntro(true)
        // pause() leaves the splash in the background while the controller is kept, so it can be
        // resumed below.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().pause()
        app.advance(2600)
        // The delay has passed while paused, yet nothing may be started.
        assertNull(shadowOf(splash.get()).nextStartedActivity)
        // Resuming alone must start MainActivity, with no further clock advance.
        follow(splash.resume().get(), MainActivity::class.java)
    }
}
