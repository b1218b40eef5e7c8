/*
 * Drives the three web-view screens under Robolectric against the AppRule backend, checking the
 * URL each one loads, the headers it sends and where its WebViewClient sends links. Each test
 * starts a screen through its own static helper, called from a bare AppCompatActivity host, then
 * builds the started intent into a real activity and inspects the shadow of its WebView. Links on
 * base() stay in the same WebView, while links to another host go out as an intent and leave the
 * page unchanged. Location permission is granted before every test.
 */
package com.brarizo.sejasa.customerapp.modules.webview

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.main.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    @get:Rule val app = AppRule()

    /**
     * A getter, so each use returns the application of the test now running.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * Page URLs are built on the AppRule backend's base URL; the screens keep links on this host
     * inside their WebView.
     */
    private fun base() = app.backend.baseUrl()
    /**
     * A fully set-up plain activity, used only as the caller of the start helpers so that its
     * shadow records what they launch.
     */
    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Before fun allowLocation() {
        shadowOf(ctx).grantPermissions(*Constants.PERMISSION_LOCATION)
    }

    @Test
    fun notificationPageOpensWithTheLoginAndSendsSignInToLogin() {
        // Signing in comes first: the Authorization check reads Persistent.accessToken, and the
        // sign-in link at the end runs only after clearUserData.
        signIn()
        val host = host()
        // As the notification list opens a notification's page.
        CommonWebViewActivity.start(host, base() + "requests/5001", 104, 104)
        // start launches for a result, so the request code passed as 104 comes back on the started
        // intent.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(104, started.requestCode)
        val screen = Robolectric.buildActivity(CommonWebViewActivity::class.java, started.intent).setup().get()
        // Empties the application's queue so that each nextStarted() below returns only the intent
        // raised by the link just followed.
        shadowOf(ctx).clearNextStartedActivities()
        val webView = webOf(screen)
        val web = shadowOf(webView)

        assertEquals(screen.getString(R.string.notif_title), screen.supportActionBar!!.title)
        // The screen adds a fixed query to the URL it is given: base()+"requests/5001" is loaded
        // as base()+"requests/5001?webview=true&s=customer_app".
        assertEquals(base() + "requests/5001?webview=true&s=customer_app", web.lastLoadedUrl)
        assertEquals("Bearer " + Persistent.accessToken, web.lastAdditionalHttpHeaders["Authorization"])
        assertTrue(web.getJavascriptInterface("mobile") is MyJavaScriptInterface)

        @Suppress("DEPRECATION")
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, base() + "quote_requests/5001/detail"))
        assertEquals(base() + "quote_requests/5001/detail", web.lastLoadedUrl)
        assertEquals("customer_app", web.lastAdditionalHttpHeaders["source"])
        @Suppress("DEPRECATION")
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"))
        assertEquals("https://elsewhere.example/page", nextStarted().dataString)
        assertEquals(base() + "quote_requests/5001/detail", web.lastLoadedUrl)

        // With user data gone, the sign-in page link opens LoginActivity tagged "web_login"
        // instead of loading in the WebView.
        Persistent.clearUserData()
        @Suppress("DEPRECATION")
        web.webViewClient.shouldOverrideUrlLoading(webView, base() + "users/sign_in")
        nextStarted().let {
            assertEquals(LoginActivity::class.java.name, it.component!!.className)
            assertEquals("web_login", it.getStringExtra("from_screen"))
        }
    }

    @Test
    fun notifWebViewStartOpensItselfAndTheScreenLoadsAPushPathItself() {
        val host = host()
        NotifWebViewActivity.start(host, base() + "promo/ramadan", 111)
        // The helper relaunches NotifWebViewActivity itself, with the URL under "url_webview" and
        // 111 as the request code.
        shadowOf(host).nextStartedActivityForResult.let {
            assertEquals(111, it.requestCode)
            assertEquals(NotifWebViewActivity::class.java.name, it.intent.component!!.className)
            assertEquals(base() + "promo/ramadan", it.intent.getStringExtra("url_webview"))
        }

        // The "web_view_url" extra holds a path relative to the backend, so "requests/5001"
        // becomes base()+"requests/5001?webview=true&s=customer_app".
        val intent = android.content.Intent(ctx, NotifWebViewActivity::class.java).putExtra("web_view_url", "requests/5001")
        val screen = Robolectric.buildActivity(NotifWebViewActivity::class.java, intent).setup().get()
        val web = shadowOf(screen.findViewById<WebView>(R.id.webview_content))
        assertEquals(base() + "requests/5001?webview=true&s=customer_app", web.lastLoadedUrl)
        assertEquals("customer_app", web.lastAdditionalHttpHeaders["source"])
        @Suppress("DEPRECATION")
        web.webViewClient.shouldOverrideUrlLoading(webOf(screen), "https://elsewhere.example/page")
        assertEquals("https://elsewhere.example/page", nextStarted().dataString)
        assertEquals(base() + "requests/5001?webview=true&s=customer_app", web.lastLoadedUrl)
    }

    @Test
    fun plainWebViewLoadsTheGivenPage() {
        val host = host()
        WebViewActivity.loadUrl(host, "Bantuan", base() + "faq")
        // loadUrl takes the title, then the URL, and starts the screen as a plain start, so
        // nextStarted() picks it up.
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, nextStarted()).setup().get()
        val webView = screen.findViewById<WebView>(R.id.web_view)
        assertEquals(base() + "faq?webview=true&s=customer_app", shadowOf(webView).lastLoadedUrl)
        // Reporting the page as finished hides the progress bar.
        shadowOf(webView).webViewClient.onPageFinished(webView, base() + "faq")
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.progress_bar).visibility)
    }
}
