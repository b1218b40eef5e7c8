/*
 * Checks the partner tab's WebView through Robolectric's WebView shadow. The shadow records the
 * last URL loaded, its extra headers and the last script evaluated. Because of that, each test
 * calls the WebViewClient's methods by hand and reads these records back. The tests cover the
 * start URL and headers, the four JavaScript bridges, the scripts run on page finish, and how
 * links are routed to the login, the WebView itself or outside apps. The last test mounts
 * PartnerPagerAdapter in a bare AppCompatActivity, fed with partner data fetched through
 * ApiClient.
 */
package com.brarizo.sejasa.customerapp.modules.main.partner

import android.content.pm.PackageInfo
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.assertBackGoesBackInFirst
import com.brarizo.sejasa.customerapp.modules.main.openTab
import com.brarizo.sejasa.customerapp.modules.main.signIn
import com.brarizo.sejasa.customerapp.modules.main.tab
import com.brarizo.sejasa.customerapp.modules.partner.PartnerPagerAdapter
import com.brarizo.sejasa.customerapp.modules.webview.AnalyticsWebInterface
import com.brarizo.sejasa.customerapp.modules.webview.CommonWebViewActivity
import com.brarizo.sejasa.customerapp.modules.webview.JavascriptWebInterface
import com.brarizo.sejasa.customerapp.modules.webview.MyJavaScriptInterface
import com.brarizo.sejasa.customerapp.modules.webview.RequestFormJSInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PartnerTabTest {
    @get:Rule val app = AppRule()

    /**
     * Reads the WebView out of the attached PartnerFragment's view.
     */
    private fun MainActivity.partnerWebView(): WebView = tab<PartnerFragment>().requireView().findViewById(R.id.webview_content)

    @Test
    fun thePartnerPageLoadsWithTheAppsHeadersAndBridges() {
        signIn()
        val web = shadowOf(openTab(R.id.nav_mitra).partnerWebView())
        // The start URL adds webview=true and s=customer_app to the page path.
        assertEquals(AppUtils.baseUrl() + "jasa/semua-layanan?webview=true&s=customer_app", web.lastLoadedUrl)
        val headers = web.lastAdditionalHttpHeaders
        // The token comes from Persistent, which is why this test signs in first.
        assertEquals("Bearer " + Persistent.getAccessToken(), headers["Authorization"])
        assertEquals("customer_app", headers["source"])
        assertEquals("android", headers["d"])
        assertEquals("webview/android", headers["DEVICE-USER-AGENT"])
        // Each bridge name the page can call maps to its own interface class.
        assertTrue(web.getJavascriptInterface("mobile") is MyJavaScriptInterface)
        assertTrue(web.getJavascriptInterface("Android") is RequestFormJSInterface)
        assertTrue(web.getJavascriptInterface("AnalyticsWebInterface") is AnalyticsWebInterface)
        assertTrue(web.getJavascriptInterface("JavascriptWebInterface") is JavascriptWebInterface)
    }

    @Test
    fun aFinishedPageGetsTheDeviceInfo() {
        signIn()
        val webView = openTab(R.id.nav_mitra).partnerWebView()
        val web = shadowOf(webView)
        // onPageFinished is called directly, since the shadow loads no pages and fires no client
        // callbacks.
        web.webViewClient.onPageFinished(webView, AppUtils.baseUrl() + "jasa/semua-layanan")
        // Device info goes out through loadUrl with a javascript: URL holding JSON, while the user
        // agent goes out through evaluateJavascript. That is why one is read from lastLoadedUrl
        // and the other from lastEvaluatedJavascript.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("javascript: getDeviceInfo('"))
        assertTrue(web.lastLoadedUrl.contains("\"platform\":\"customer_app_android\""))
        assertEquals("javascript: fillDeviceUserAgent(\"webview/android\")", web.lastEvaluatedJavascript)
    }

    @Test
    fun aSignInLinkOpensTheLoginWhenLoggedOutAndOtherLinksLoadWithTheHeaders() {
        // No signIn here, so the session is logged out.
        val main = openTab(R.id.nav_mitra)
        val webView = main.partnerWebView()
        val client = shadowOf(webView).webViewClient
        // A sign_in link under the base URL starts LoginActivity.
        client.shouldOverrideUrlLoading(webView, AppUtils.baseUrl() + "sign_in?next=/jasa")
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Other links under the base URL are loaded again by the WebView itself, with the app's
        // headers attached.
        client.shouldOverrideUrlLoading(webView, AppUtils.baseUrl() + "jasa/cuci-ac")
        assertEquals(AppUtils.baseUrl() + "jasa/cuci-ac", shadowOf(webView).lastLoadedUrl)
        assertEquals("customer_app", shadowOf(webView).lastAdditionalHttpHeaders["source"])
    }

    @Test
    fun anOutsideSiteOpensInTheBrowserAndAWhatsappIntentLinkOpensWhatsapp() {
        val main = openTab(R.id.nav_mitra)
        val webView = main.partnerWebView()
        val client = shadowOf(webView).webViewClient
        // The current URL is kept, to show that an outside link leaves the page in place.
        val shown = shadowOf(webView).lastLoadedUrl
        client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page")
        // An outside host is handed to another app as an intent carrying the URL as its data.
        assertEquals("https://elsewhere.example/page", shadowOf(main).nextStartedActivity.dataString)
        assertEquals(shown, shadowOf(webView).lastLoadedUrl)

        // The target package is registered with the shadow package manager before the intent: link
        // is followed.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        client.shouldOverrideUrlLoading(webView, "intent://send?text=Halo#Intent;scheme=whatsapp;package=com.whatsapp;end")
        shadowOf(main).nextStartedActivity.let {
            assertEquals("whatsapp://send?text=Halo", it.dataString)
            assertEquals("com.whatsapp", it.`package`)
        }
    }

    @Test
    fun backGoesBackInTheWebViewFirst() {
        signIn()
        val main = openTab(R.id.nav_mitra)
        // The shared helper checks that back navigates inside the WebView before it leaves the
        // tab.
        main.assertBackGoesBackInFirst(main.partnerWebView())
    }

    @Test
    fun theOlderNativePartnerPagesShowThePartnersFromTheStandIn() {
        // blockingFirst waits for the first emission and reads its communities.
        val partners = ApiClient.getRxInstance(RuntimeEnvironment.getApplication()).create(ApiServices::class.java)
            .partnerData().blockingFirst().communities
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup because the AppCompat views inflated later require an
        // AppCompat theme.
        val host = controller.get().apply { setTheme(R.style.AppTheme) }
        controller.setup()
        // The pager gets a generated id because the fragments it holds are added to it by
        // container id.
        val pager = ViewPager(host).apply { id = View.generateViewId() }
        host.setContentView(pager)
        pager.adapter = PartnerPagerAdapter(host.supportFragmentManager, host, ArrayList(partners))
        // The clock is advanced so the pager's fragments get attached.
        app.advance(100)

        assertEquals("Komunitas Teknisi AC", pager.adapter!!.getPageTitle(0))
        val grid = pager.findViewById<RecyclerView>(R.id.rv_category_partner)
        assertEquals(1, grid.adapter!!.itemCount)
        // Clicking the one category starts CommonWebViewActivity for a result, with the partner
        // page's URL as an extra.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val web = shadowOf(host).nextStartedActivityForResult
        assertEquals(CommonWebViewActivity::class.java.name, web.intent.component!!.className)
        assertEquals(AppUtils.baseUrl() + "partners/ac", web.intent.getStringExtra("url_webview"))
    }
}
