/*
 * Checks the help-centre screen under Robolectric by attaching FaqFragment to a started
 * MainActivity and reading what its WebView loaded through the shadow. It then drives the view's
 * WebViewClient and posts CheckBackWebview events. The single test runs its steps in order, and
 * each step relies on state left by the one before. First come the initial load and its headers,
 * then a phone link before and after CALL_PHONE is granted, then back handling with and without
 * web history.
 */
package com.brarizo.sejasa.customerapp.modules.faq

import android.Manifest
import android.content.Intent
import android.webkit.WebView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.domain.model.events.CheckBackWebview
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FaqFragmentTest {
    @get:Rule val app = AppRule()

    @Test
    fun helpCentreLoadsDialsPhoneLinksAndGoesBackInItsPagesFirst() {
        // Sticky events left on the shared default bus by earlier tests would otherwise reach any
        // subscriber registered during this setup.
        EventBus.getDefault().removeAllStickyEvents()
        // The intro flag is set before MainActivity is built, so setup already sees it.
        Persistent.setHasShowIntro(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val faq = FaqFragment()
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has the inflated layout.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, faq).commitNow()
        val webView = faq.requireView().findViewById<WebView>(R.id.webview_content)
        val web = shadowOf(webView)
        assertEquals("https://support.example/hc/en-us/categories/1000000000-Help-Center", web.lastLoadedUrl)
        // The whole header map is compared, so any extra header added by the fragment fails this
        // check.
        assertEquals(mapOf("source" to "customer_app"), web.lastAdditionalHttpHeaders)

        val ctx = RuntimeEnvironment.getApplication()
        // Drops activities queued during setup, so nextStartedActivity further down returns the
        // dial intent and nothing older.
        shadowOf(ctx).clearNextStartedActivities()
        @Suppress("DEPRECATION")
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, "tel:1500123"))
        assertEquals(101, shadowOf(main).lastRequestedPermission.requestCode)
        shadowOf(ctx).grantPermissions(Manifest.permission.CALL_PHONE)
        @Suppress("DEPRECATION")
        web.webViewClient.shouldOverrideUrlLoading(webView, "tel:1500123")
        shadowOf(ctx).nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:1500123", it.dataString) }

        // With history, one CheckBackWebview makes exactly one goBack call and keeps the activity
        // open. Without history, the same event finishes MainActivity. The assertions right after
        // each post expect delivery before post returns.
        web.setCanGoBack(true)
        EventBus.getDefault().post(CheckBackWebview())
        assertEquals(1, web.goBackInvocations)
        assertFalse(main.isFinishing)
        web.setCanGoBack(false)
        EventBus.getDefault().post(CheckBackWebview())
        assertTrue(main.isFinishing)
    }
}
