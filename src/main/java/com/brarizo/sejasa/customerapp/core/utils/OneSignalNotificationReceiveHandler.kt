/*
 * Handles push notifications as they arrive through OneSignal. When the payload's additional data
 * has a customer_page_to key and an unread_notification_count, it posts that count as a sticky
 * UnreadCountNotif on the default EventBus. It then hands the notification back unchanged, and
 * both branches of the page check post the same event.
 */
package com.brarizo.sejasa.customerapp.core.utils

import android.content.Context
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal
import com.brarizo.sejasa.customerapp.core.domain.model.events.UnreadCountNotif
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class OneSignalNotificationReceiveHandler : OneSignal.OSRemoteNotificationReceivedHandler {
    override fun remoteNotificationReceived(
        context: Context?,
        notificationReceivedEvent: OSNotificationReceivedEvent?
    ) {
        val jsonObject: JSONObject? = notificationReceivedEvent!!.notification.additionalData
        if (jsonObject != null && jsonObject.has("customer_page_to")) {
            if(jsonObject.getString("customer_page_to") == "web_view"){
                if(jsonObject.has("unread_notification_count")){
                    // A non-numeric count becomes 0, and sticky posting lets subscribers
                    // registered later still read the latest count.
                    val countUnread = jsonObject.getString("unread_notification_count").toIntOrNull() ?: 0
                    EventBus.getDefault().postSticky(
                        UnreadCountNotif(countUnread)
                    )
                }
            }else{
                if(jsonObject.has("unread_notification_count")){
                    val countUnread = jsonObject.getString("unread_notification_count").toIntOrNull() ?: 0
                    EventBus.getDefault().postSticky(
                        UnreadCountNotif(countUnread)
                    )
                }
            }


        }
        // Completing with the notification lets OneSignal go on to display it.
        notificationReceivedEvent.complete(notificationReceivedEvent.notification)
    }
}
