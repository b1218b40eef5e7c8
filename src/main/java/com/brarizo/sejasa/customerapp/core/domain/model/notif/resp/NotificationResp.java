/*
 * Response for the notification list, holding a message and the Notification entries, which stay
 * null when the notifications key is absent.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.notif.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.core.domain.model.notif.Notification;

import java.util.List;

public class NotificationResp {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("notifications")
    @Expose
    public List<Notification> notifications = null;

}
