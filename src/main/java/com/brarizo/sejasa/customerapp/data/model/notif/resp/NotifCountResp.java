package com.brarizo.sejasa.customerapp.data.model.notif.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class ini adalah class response untuk api get notifikasi yang belum dibaca user
 */

public class NotifCountResp {

    @SerializedName("message")
    @Expose
    public String message;
    /**
     * The count arrives as a string; parse it, e.g. "3" to 3, before use.
     */
    @SerializedName("unread_count")
    @Expose
    public String unreadCount;

}
