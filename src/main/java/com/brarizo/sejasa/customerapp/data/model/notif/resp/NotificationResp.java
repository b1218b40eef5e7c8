/*
 * Response with a server message and the notification list.
 */
package com.brarizo.sejasa.customerapp.data.model.notif.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.data.model.notif.Notification;

import java.util.List;

public class NotificationResp {

    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null if notifications is not in the JSON.
     */
    @SerializedName("notifications")
    @Expose
    public List<Notification> notifications = null;

}
