/*
 * Tests MainActivity's History tab under Robolectric, mostly with a session that signIn stores
 * before the activity starts. Most tests reach the order WebView through HistoryFragment's child
 * fragment manager. They then check the URL and headers its shadow last recorded, or call its
 * WebViewClient directly. The list tests attach the cashback and native request fragments over the
 * activity content and use the rule's settle and advance until their adapters fill from the rule's
 * backend. The last test blocks the user on the backend, fires the refresh listener, and expects
 * the session cleared and MainActivity started again.
 */
package com.brarizo.sejasa.customerapp.modules.main.history

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.auth.LoginActivity
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.assertBackGoesBackInFirst
import com.brarizo.sejasa.customerapp.modules.main.openTab
import com.brarizo.sejasa.customerapp.modules.main.signIn
import com.brarizo.sejasa.customerapp.modules.main.tab
import com.brarizo.sejasa.customerapp.modules.notification.NotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryTabTest {
    @get:Rule val app = AppRule()

    /**
     * Needs HistoryFragment to have already added a HistoryOrderFragment child; first throws
     * NoSuchElementException otherwise.
     */
    private fun MainActivity.orderWebView(): WebView =
        tab<HistoryFragment>().childFragmentManager.fragments.first { it is HistoryOrderFragment }
            .requireView().findViewById(R.id.webview_content)

    @Test
    fun myRequestsLoadWithTheAppsHeaders() {
        // signIn runs before openTab because the Authorization header checked below is built from
        // the token it stores.
        signIn()
        val web = shadowOf(openTab(R.id.nav_history).orderWebView())
        // The default page is the base URL plus my_requests, with the webview and source query
        // parameters appended.
        assertEquals(AppUtils.baseUrl() + "my_requests?webview=true&s=customer_app", web.lastLoadedUrl)
        assertEquals("Bearer " + Persistent.getAccessToken(), web.lastAdditionalHttpHeaders["Authorization"])
        assertEquals("customer_app", web.lastAdditionalHttpHeaders["source"])
        assertEquals("android", web.lastAdditionalHttpHeaders["d"])
    }

    @Test
    fun anOutsideSiteOpensInTheBrowserAndTheRequestsStayInPlace() {
        signIn()
        val main = openTab(R.id.nav_history)
        val webView = main.orderWebView()
        // A host outside the app's base URL goes to an external activity with the URL as its data,
        // and the WebView's last loaded URL stays the requests page.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page")
        assertEquals("https://elsewhere.example/page", shadowOf(main).nextStartedActivity.dataString)
        assertEquals(AppUtils.baseUrl() + "my_requests?webview=true&s=customer_app", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aPushNotificationsPageOpensInTheHistoryTab() {
        signIn()
        // Simulates a launch from a push: WEBVIEW_NOTIF marks it, and WEBVIEW_URL is a path
        // relative to the base URL.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(Constants.WEBVIEW_NOTIF, true).putExtra(Constants.WEBVIEW_URL, "requests/5001")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The pager must land on the history screen. The relative path is resolved against the
        // base URL and gets the same query parameters as the default page.
        assertEquals(Constants.SCREEN_HISTORY, main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.nonswipeable_view_pager).currentItem)
        assertEquals(AppUtils.baseUrl() + "requests/5001?webview=true&s=customer_app", shadowOf(main.orderWebView()).lastLoadedUrl)
    }

    @Test
    fun aReadNotificationsUrlOpensInTheHistoryTabAndACashbackUrlFallsBackToMyRequests() {
        signIn()
        // Starting on the profile tab shows that the notification result itself switches the pager
        // to history.
        val main = openTab(R.id.nav_profile)
        main.navigateToNotificationList()
        val list = shadowOf(main).nextStartedActivityForResult
        assertEquals(NotificationActivity::class.java.name, list.intent.component!!.className)

        // Returns an absolute URL as if it were picked in NotificationActivity; it is loaded
        // unchanged, with the bearer header.
        shadowOf(main).receiveResult(list.intent, Activity.RESULT_OK, Intent().putExtra("url_webview", AppUtils.baseUrl() + "quote_requests/77"))
        val web = shadowOf(main.orderWebView())
        assertEquals(Constants.SCREEN_HISTORY, main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.nonswipeable_view_pager).currentItem)
        assertEquals(AppUtils.baseUrl() + "quote_requests/77", web.lastLoadedUrl)
        assertEquals("Bearer " + Persistent.getAccessToken(), web.lastAdditionalHttpHeaders["Authorization"])

        // A second pick reuses the same WebView shadow. A cashbacks URL is not loaded; the bare
        // my_requests URL, without query parameters, is loaded instead.
        main.navigateToNotificationList()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("url_webview", AppUtils.baseUrl() + "cashbacks"))
        assertEquals(AppUtils.baseUrl() + "my_requests", web.lastLoadedUrl)
    }

    @Test
    fun backGoesBackInTheWebViewFirstThenLeaves() {
        signIn()
        val main = openTab(R.id.nav_history)
        main.assertBackGoesBackInFirst(main.orderWebView())
    }

    @Test
    fun loggedOutTheTabOffersLoginAndRegister() {
        // No signIn here, so the tab shows the logged-out layout instead of the content.
        val main = openTab(R.id.nav_history)
        val page = main.tab<HistoryFragment>().requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.layout_empty_login).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.layout_content).visibility)
        page.findViewById<View>(R.id.btn_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        page.findViewById<View>(R.id.btn_signup).performClick()
        // RegisterEmailActivity is compared by its class name string.
        assertEquals("com.brarizo.sejasa.customerapp.modules.auth.RegisterEmailActivity", shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * Adds the fragment over the whole content area, outside the tab's pager, and commits
     * synchronously so its view exists on return.
     */
    private fun MainActivity.open(page: androidx.fragment.app.Fragment): View {
        supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page.requireView()
    }

    @Test
    fun cashbackHistoryListsTheStandInsCashbacksAndFiltersThem() {
        signIn()
        val page = openTab(R.id.nav_history).open(HistoryCashbackFragment())
        val list = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_cashback)
        // settle repeats until the adapter reports items; the backend serves four cashbacks.
        app.settle({ (list.adapter?.itemCount ?: 0) > 0 })
        assertEquals(4, list.adapter!!.itemCount)

        val filters = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_filter)
        // Lets the filter list lay out, so the view holder at position 2 exists before the click.
        app.advance(100)
        // Checking the third filter narrows the list from four items to one.
        filters.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.cb_filter).performClick()
        app.settle({ list.adapter!!.itemCount == 1 })
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun theNativeRequestHistoryListsTheStandInsRequests() {
        signIn()
        val page = openTab(R.id.nav_history).open(com.brarizo.sejasa.customerapp.modules.main.history.new_history.NewHistoryOrderFragment())
        val list = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_req_history)
        // The adapter may be null until the first response, which the elvis operator counts as 0.
        app.settle({ (list.adapter?.itemCount ?: 0) > 0 })
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun aBlockedUserIsLoggedOutByTheActiveCheckOnRefresh() {
        signIn()
        val main = openTab(R.id.nav_history)
        // Lets the initial load finish before blocking, so only the refresh request meets the
        // block.
        app.settle(millis = 1000)
        app.backend.block("budi@example.com")

        val page = main.tab<HistoryFragment>().childFragmentManager.fragments.first { it is HistoryOrderFragment }.requireView()
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a pull would call it.
        val refresh = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(page.findViewById(R.id.srl_history)) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The active check runs on refresh. Finding the user blocked, it clears the session and
        // starts MainActivity again, which is checked below.
        app.settle({ !Persistent.isLoggedIn() })

        assertFalse(Persistent.isLoggedIn())
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
    }
}
