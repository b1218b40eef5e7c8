/*
 * Unread notification count response, where unread_count arrives as a string and must be parsed to
 * get an int.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.notif.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Notification Count Unread Response
 */
public class NotifCountResp {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("unread_count")
    @Expose
    public String unreadCount;

}
