/*
 * Runs when the user opens a OneSignal notification and forwards its unread count to EventBus as a
 * sticky UnreadCountNotif, so subscribers that register later still receive the last value.
 */
package com.brarizo.sejasa.customerapp.util

import com.onesignal.OSNotificationAction
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.data.model.events.UnreadCountNotif
import org.greenrobot.eventbus.EventBus
import org.json.JSONException

class OneSignalNotificationOpenHandler : OneSignal.NotificationOpenedHandler {

    override fun notificationOpened(result: OSNotificationOpenResult) {
        val actionType: OSNotificationAction.ActionType = result.action.type
        val jsonObject = result.notification.payload.additionalData
        val payload = result.notification.payload

        if (jsonObject != null) {
            try {
                // Nothing is posted unless customer_page_to is present; both of its branches post
                // the same event.
                if (jsonObject.has("customer_page_to")) {
                    if (jsonObject.getString("customer_page_to") == "webview") {
                        if (jsonObject.has("unread_notification_count")) {
                            // getString also accepts a JSON number: 5 becomes "5" and posts 5,
                            // while 5.0 or "abc" fail toIntOrNull and post 0.
                            val param = jsonObject.getString("unread_notification_count")
                            EventBus.getDefault()
                                .postSticky(UnreadCountNotif(param.toIntOrNull()?: 0))
                        }
                    } else {
                        if (jsonObject.has("unread_notification_count")) {
                            val param = jsonObject.getString("unread_notification_count")
                            EventBus.getDefault()
                                .postSticky(UnreadCountNotif(param.toIntOrNull()?: 0))
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
