/*
 * Tests NotificationActivity as reached from the bell on MainActivity's profile tab, with the
 * rule's backend seeded by longerSeed. openList signs in, clicks the bell, builds the activity
 * from the recorded intent and waits for the first page. It also sets main and asked for tests
 * that later return to MainActivity. The tests check unread marking, paging to the end and
 * refreshing, what tapping each kind of item does, and mark-all-as-read, reading the unread count
 * straight from the backend through the app's own API client.
 */
package com.brarizo.sejasa.customerapp.modules.notification

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.events.UnreadCountNotif
import com.brarizo.sejasa.customerapp.core.utils.AppUtils
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.openTab
import com.brarizo.sejasa.customerapp.modules.main.profile.ProfileFragment
import com.brarizo.sejasa.customerapp.modules.main.signIn
import com.brarizo.sejasa.customerapp.modules.main.tab
import com.brarizo.sejasa.customerapp.modules.webview.CommonWebViewActivity
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The stand-in seeded with 16 notifications for the seed user (more than one page of 10), the
 * newest an unread invoice.
 */
private fun longerSeed(seed: JsonObject) {
    val notifications = seed.getAsJsonArray("notifications")
    // Appends one notification owned by user 1001, with the given unread flag.
    fun add(uuid: String, message: String, url: String, at: String, unread: Boolean) = notifications.add(JsonObject().apply {
        addProperty("user_id", 1001); addProperty("uuid", uuid); addProperty("message", message)
        addProperty("web_view_url", url); addProperty("created_at", at); addProperty("is_unread", unread)
    })
    // This is the only unread one added; the tests then expect the backend to count 4 unread,
    // which the seed's existing unread items account for.
    add("n-0005", "Tagihan untuk Cuci AC", "{base}invoices/801", "2024-05-06T09:00:00+07:00", true)
    // Adds eleven read notifications, n-1001 to n-1011, dated 1 to 11 January and so older than
    // the invoice, which the tests find in row 0. Together with the seed's own notifications they
    // make 16.
    for (i in 1..11) add("n-10%02d".format(i), "Info $i", "{base}promo/lama", "2024-01-%02dT08:00:00+07:00".format(i), false)
}

@RunWith(RobolectricTestRunner::class)
class NotificationListTest {
    @get:Rule val app = AppRule(::longerSeed)

    private lateinit var main: MainActivity
    /**
     * Holds the intent the bell started, so a test can hand MainActivity its result for that same
     * request.
     */
    private lateinit var asked: android.content.Intent

    /** The list as a user reaches it: the bell on a tab of MainActivity. */
    private fun openList(): NotificationActivity {
        signIn()
        main = openTab(R.id.nav_profile)
        main.tab<ProfileFragment>().requireView().findViewById<View>(R.id.btn_notif).performClick()
        // MainActivity's start for a result is only recorded, not launched, so the list activity
        // is built from that recorded intent.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(NotificationActivity::class.java.name, started.intent.component!!.className)
        asked = started.intent
        val list = Robolectric.buildActivity(NotificationActivity::class.java, started.intent).setup().get()
        app.settle({ (list.rows().adapter?.itemCount ?: 0) > 0 })
        // Extra clock time lets the first page's rows be laid out before the tests read them.
        app.advance(100)
        return list
    }

    private fun NotificationActivity.rows() = findViewById<RecyclerView>(R.id.rv_notif)
    /**
     * Scrolling to the row and running the clock makes the RecyclerView bind it; rows off screen
     * have no holder.
     */
    private fun NotificationActivity.row(i: Int): View {
        rows().scrollToPosition(i); app.advance(100)
        return rows().findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Uses the app's Rx client, so the call carries the app's current login, and blocks for the
     * first emission.
     */
    private fun unreadOnStandIn() =
        ApiClient.getRxInstance(RuntimeEnvironment.getApplication()).create(ApiServices::class.java).countNotif().blockingFirst().unreadCount

    @Test
    fun theBellOpensTheFirstPageWithUnreadItemsMarked() {
        val list = openList()
        assertEquals(10, list.rows().adapter!!.itemCount)
        val unread = list.row(0)
        assertEquals("Tagihan untuk Cuci AC", unread.findViewById<TextView>(R.id.txt_notif).text.toString())
        assertEquals(View.VISIBLE, unread.findViewById<View>(R.id.view).visibility)
        assertEquals(ContextCompat.getColor(list, R.color.textColorNormal), unread.findViewById<TextView>(R.id.txt_notif).currentTextColor)
        assertEquals(View.INVISIBLE, list.row(2).findViewById<View>(R.id.view).visibility)
        assertTrue(list.findViewById<View>(R.id.mark_as_read).isEnabled)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPageUntilAnEmptyPageAndPullToRefreshStartsOver() {
        val list = openList()
        // A large scroll reaches the end of the first page, which starts loading page two.
        list.rows().scrollBy(0, 100000)
        app.settle({ list.rows().adapter!!.itemCount == 16 })
        assertEquals(16, list.rows().adapter!!.itemCount)

        app.advance(100)
        // Another scroll to the end asks for a third page, which comes back empty, so the count
        // stays at 16 and the bottom loader is hidden.
        list.rows().scrollBy(0, 100000)
        app.settle(millis = 1000)
        assertEquals(16, list.rows().adapter!!.itemCount)
        assertEquals(View.GONE, list.findViewById<View>(R.id.loading_bottom).visibility)

        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // directly does what a pull does, and the list reloads from page one, back to 10 items.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(list.findViewById(R.id.srl_notif)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        app.settle({ list.rows().adapter!!.itemCount == 10 })
        assertEquals(10, list.rows().adapter!!.itemCount)
    }

    @Test
    fun anUnreadInvoiceIsReadOnTheStandInAndItsUrlGoesBackToMain() {
        val list = openList()
        assertEquals("4", unreadOnStandIn())
        // Tapping the unread invoice marks it read on the backend, taking the count from 4 to 3,
        // and then finishes the list with its URL in the result.
        list.row(0).performClick()
        app.settle({ list.isFinishing })

        assertEquals("3", unreadOnStandIn())
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        assertEquals(AppUtils.baseUrl() + "invoices/801", shadowOf(list).resultIntent.getStringExtra("url_webview"))
    }

    @Test
    fun aReadCashbackReturnsItsUrlAndOtherPagesOpenInTheCommonWebView() {
        val list = openList()
        // Row 1 opens CommonWebViewActivity for a result and keeps the list open, while row 2, a
        // cashback, finishes the list and returns its URL.
        list.row(1).performClick()
        val web = shadowOf(list).nextStartedActivityForResult
        assertEquals(CommonWebViewActivity::class.java.name, web.intent.component!!.className)
        assertEquals(AppUtils.baseUrl() + "requests/5003", web.intent.getStringExtra("url_webview"))
        assertFalse(list.isFinishing)

        list.row(2).performClick()
        assertTrue(list.isFinishing)
        assertEquals(AppUtils.baseUrl() + "cashbacks", shadowOf(list).resultIntent.getStringExtra("url_webview"))
    }

    @Test
    fun markAllAsReadReadsAllAndTheBellsFollow() {
        val list = openList()
        // This is the profile tab's badge on the MainActivity behind the list, which starts at the
        // backend's 4.
        val badge = main.tab<ProfileFragment>().requireView().findViewById<TextView>(R.id.unread_count)
        app.settle({ badge.text.toString() == "4" })
        assertEquals("4", badge.text.toString())

        list.findViewById<View>(R.id.mark_as_read).performClick()
        // The list's first count may still answer 4 after the click; the reload's count answers last
        fun unreadPosted() = EventBus.getDefault().getStickyEvent(UnreadCountNotif::class.java).unread
        // All three must hold at the same time: the backend count, the disabled button and the
        // posted count.
        app.settle({ unreadOnStandIn() == "0" && !list.findViewById<View>(R.id.mark_as_read).isEnabled && unreadPosted() == 0 })
        assertEquals("0", unreadOnStandIn())
        assertFalse(list.findViewById<View>(R.id.mark_as_read).isEnabled)
        assertEquals(0, unreadPosted())
        // Row 0, the invoice that was unread, no longer shows its unread marker.
        assertEquals(View.INVISIBLE, list.row(0).findViewById<View>(R.id.view).visibility)

        // Back on MainActivity the tabs' bells ask the stand-in again
        shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null)
        // The badge is settled until it is anything but visible, which covers both hidden and
        // gone.
        app.settle({ badge.visibility != View.VISIBLE })
        assertNotEquals(View.VISIBLE, badge.visibility)
    }
}
