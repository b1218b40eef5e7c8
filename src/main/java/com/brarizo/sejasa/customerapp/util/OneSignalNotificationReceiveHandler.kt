/*
 * Runs when a OneSignal notification arrives and posts its unread count to EventBus as a sticky
 * UnreadCountNotif, the same event the open handler posts.
 */
package com.brarizo.sejasa.customerapp.util

import com.onesignal.OSNotification
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.data.model.events.UnreadCountNotif
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class OneSignalNotificationReceiveHandler : OneSignal.NotificationReceivedHandler {

    override fun notificationReceived(notification: OSNotification) {
        val data: JSONObject?
        data = notification.payload.additionalData

        // Notifications with no additional data are ignored.
        if (data != null) {
            try {
                // Without customer_page_to nothing is posted, even when an unread count is
                // present; either branch of the "web_view" check posts the same event.
                if (data.has("customer_page_to")) {
                    if (data.getString("customer_page_to") == "web_view") {
                        if (data.has("unread_notification_count")) {
                            // Non-numeric counts post 0: "7" posts 7, "seven" posts 0.
                            val param = data.getString("unread_notification_count")
                            EventBus.getDefault()
                                .postSticky(UnreadCountNotif(param.toIntOrNull() ?: 0))
                        }
                    } else {
                        if (data.has("unread_notification_count")) {
                            val param = data.getString("unread_notification_count")
                            EventBus.getDefault()
                                .postSticky(UnreadCountNotif(param.toIntOrNull() ?: 0))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
