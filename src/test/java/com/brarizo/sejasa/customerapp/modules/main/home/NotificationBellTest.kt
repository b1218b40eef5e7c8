/*
 * Checks the unread-notification badge of both home variants after signIn. The badge must show the
 * count of 3 that the backend serves, and the bell must open NotificationActivity. For home v2,
 * the test also checks that the badge follows a sticky UnreadCountNotif posted on the default
 * EventBus by code outside the home.
 */
package com.brarizo.sejasa.customerapp.modules.main.home

import android.view.View
import android.widget.TextView
import com.brarizo.sejasa.customerapp.R
import com.brarizo.sejasa.customerapp.core.domain.model.events.UnreadCountNotif
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.nextStarted
import com.brarizo.sejasa.customerapp.modules.main.home.HomeSupport.startMain
import com.brarizo.sejasa.customerapp.modules.main.signIn
import com.brarizo.sejasa.customerapp.modules.notification.NotificationActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notification bell of both home versions. */
@RunWith(RobolectricTestRunner::class)
class NotificationBellTest {
    @get:Rule val app = AppRule()

    @Test
    fun bellOfEitherHomeShowsTheUnreadCountAndOpensTheNotificationList() {
        signIn()
        // The same steps run for variant 0 and variant 1 in turn. The assertion message names the
        // variant that failed.
        for (variant in listOf(0, 1)) {
            val main = startMain(variant)
            val count = main.findViewById<TextView>(R.id.unread_count)
            app.settle({ count.text.toString() == "3" })
            assertEquals("home $variant", "3", count.text.toString())
            assertEquals(View.VISIBLE, count.visibility)

            main.findViewById<View>(R.id.btn_notif).performClick()
            // nextStarted serves here as the check that the bell started NotificationActivity.
            nextStarted(NotificationActivity::class.java)
        }
    }

    @Test
    fun homeV2BadgeFollowsTheUnreadCountPostedByOtherScreens() {
        signIn()
        val main = startMain(1)
        val count = main.findViewById<TextView>(R.id.unread_count)
        app.settle({ count.text.toString() == "3" })
        // A fixed settle runs after the count shows, so the post below comes after the home's own
        // load has had time to finish.
        app.settle(millis = 1000)

        // As the notification list posts when all are read
        EventBus.getDefault().postSticky(UnreadCountNotif(0))
        app.settle(millis = 200)
        // A count of 0 hides the badge instead of showing "0".
        assertEquals(View.GONE, count.visibility)
    }
}
