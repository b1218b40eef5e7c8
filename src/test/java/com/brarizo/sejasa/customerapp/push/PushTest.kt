/*
 * Runs the OneSignal push handlers without a device. Payloads are built the way OneSignal stores
 * them and fed by reflection into OneSignal's private open and receive paths. Each test then
 * checks the UnreadCountNotif sticky event on EventBus and which activity, if any, was started. A
 * web_view push opens MainActivity when no screen is up and RequestWebViewActivity when screens
 * are already running. A launch URL opens RequestWebViewActivity directly, and a push that names
 * another page starts nothing.
 */
package com.brarizo.sejasa.customerapp.push

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.domain.model.events.UnreadCountNotif
import com.brarizo.sejasa.customerapp.core.utils.Constants
import com.brarizo.sejasa.customerapp.core.utils.OneSignalNotificationReceiveHandler
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.thankspage.ThankPageActivity
import com.brarizo.sejasa.customerapp.modules.webview.CommonWebViewActivity
import com.brarizo.sejasa.customerapp.modules.webview.RequestWebViewActivity
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class PushTest {
    @get:Rule val app = AppRule()

    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before fun clean() {
        // Sticky events outlive a test on the default bus, so a count left by an earlier test
        // would otherwise satisfy unread().
        EventBus.getDefault().removeAllStickyEvents()
        shadowOf(ctx).grantPermissions(*Constants.PERMISSION_LOCATION)
    }

    /** A push as OneSignal 4 keeps it: the FCM bundle as JSON, OneSignal's own part under "custom" (i id, a data, u URL). */
    private fun push(data: JSONObject?, launchUrl: String? = null): JSONObject {
        val custom = JSONObject().put("i", "8d2c7f0e-0000-4000-8000-000000000001")
        data?.let { custom.put("a", it) }
        launchUrl?.let { custom.put("u", it) }
        // "custom" goes in as a JSON string, not a nested object.
        return JSONObject().put("alert", "Penawaran baru").put("title", "Sejasa").put("custom", custom.toString())
    }

    /** Opens the push the way OneSignal.handleNotificationOpen hands it to the app's opened handler. */
    private fun open(payload: JSONObject) {
        // The method is private and static, so it is made accessible and invoked with a null
        // receiver.
        val run = OneSignal::class.java.getDeclaredMethod("runNotificationOpenedCallback", JSONArray::class.java)
        run.isAccessible = true
        run.invoke(null, JSONArray().put(payload))
        // Runs the work the handler posted to the main looper before any assertion reads its
        // results.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when no count has been posted.
     */
    private fun unread() = EventBus.getDefault().getStickyEvent(UnreadCountNotif::class.java)?.unread

    /**
     * Takes the next queued intent, or null when none was started; the tests use null to show that
     * nothing opened.
     */
    private fun started(): Intent? = shadowOf(ctx).nextStartedActivity

    @Test
    fun openedWebViewPushOpensTheHistoryPageWithTheUnreadCount() {
        // The count is sent as the string "3" and arrives as the int 3, both in the sticky event
        // and in the MainActivity extra.
        open(push(JSONObject().put("customer_page_to", "web_view").put("web_view_url", "requests/5001").put("unread_notification_count", "3")))
        assertEquals(3, unread())
        val main = started()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("from_notif", false))
        assertEquals("requests/5001", main.getStringExtra("web_view_url"))
        assertEquals(3, main.getIntExtra("unread_notification_count", -1))
    }

    @Test
    fun openedPushWhileTheAppRunsOpensThePageInTheRequestWebView() {
        // Two screens up, as the app running.
        Robolectric.buildActivity(ThankPageActivity::class.java).setup()
        Robolectric.buildActivity(CommonWebViewActivity::class.java, Intent().putExtra("url_webview", app.backend.baseUrl() + "requests/5001")).setup()
        shadowOf(ctx).clearNextStartedActivities()

        // An empty count string is posted as 0.
        open(push(JSONObject().put("customer_page_to", "web_view").put("web_view_url", "requests/5002").put("unread_notification_count", "")))
        assertEquals(0, unread())
        val intent = started()!!
        assertEquals(RequestWebViewActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(RequestWebViewActivity::class.java, intent).setup().get()
        val web = shadowOf(screen.findViewById<android.webkit.WebView>(R.id.webview_content))
        // RequestWebViewActivity prefixes the relative path with the base URL and adds the same
        // query as the other web screens.
        assertEquals(app.backend.baseUrl() + "requests/5002?webview=true&s=customer_app", web.lastLoadedUrl)
    }

    @Test
    fun openedPushWithALaunchUrlOrOnlyACountOrAnotherPage() {
        // With no data and only a launch URL, the URL is passed through unchanged under
        // "url_webview".
        open(push(null, launchUrl = app.backend.baseUrl() + "promo/ramadan"))
        started()!!.let {
            assertEquals(RequestWebViewActivity::class.java.name, it.component!!.className)
            assertEquals(app.backend.baseUrl() + "promo/ramadan", it.getStringExtra("url_webview"))
        }

        // A push with only a count updates the count to 7 and opens nothing.
        open(push(JSONObject().put("unread_notification_count", "7")))
        assertEquals(7, unread())
        assertNull(started())

        // A push for the "voucher" page leaves the count at the earlier 7, not 9, and opens
        // nothing.
        open(push(JSONObject().put("customer_page_to", "voucher").put("unread_notification_count", "9")))
        assertEquals(7, unread())
        assertNull(started())
    }

    @Test
    fun receivedPushPostsTheUnreadCountAndIsLetThrough() {
        // Reads the receive handler held in OneSignal's static field, which must be the app's
        // OneSignalNotificationReceiveHandler.
        val handler = OneSignal::class.java.getDeclaredField("remoteNotificationReceivedHandler")
            .apply { isAccessible = true }.get(null) as OneSignal.OSRemoteNotificationReceivedHandler
        assertTrue(handler is OneSignalNotificationReceiveHandler)

        // As OneSignal's NotificationWorker hands a received push to the extension.
        val payload = push(JSONObject().put("customer_page_to", "web_view").put("unread_notification_count", "5"))
        // The notification is built from the payload with 1 as its Android notification id and no
        // group list.
        val notification = OSNotification::class.java
            .getDeclaredConstructor(List::class.java, JSONObject::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(null, payload, 1)
        val controllerClass = Class.forName("com.onesignal.OSNotificationController")
        // The controller is built on the same notification and payload, with the current time in
        // seconds.
        val controller = controllerClass.getDeclaredConstructor(
            android.content.Context::class.java, OSNotification::class.java, JSONObject::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, java.lang.Long::class.java
        ).apply { isAccessible = true }.newInstance(ctx, notification, payload, false, true, System.currentTimeMillis() / 1000)
        val event = OSNotificationReceivedEvent::class.java.getDeclaredConstructor(controllerClass, OSNotification::class.java)
            .apply { isAccessible = true }.newInstance(controller, notification)

        // The handler is called directly, as OneSignal would call it for a received push.
        handler.remoteNotificationReceived(ctx, event)
        assertEquals(5, unread())
        // isComplete shows the handler finished the event instead of leaving it pending.
        val complete = OSNotificationReceivedEvent::class.java.getDeclaredField("isComplete").apply { isAccessible = true }
        assertTrue(complete.getBoolean(event))
    }
}
