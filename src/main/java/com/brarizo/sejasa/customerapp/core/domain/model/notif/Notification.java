/*
 * One server notification, with a uuid, a message, a web view link, a creation time kept as a
 * string and an unread flag.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.notif;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("uuid")
    @Expose
    public String uuid;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("web_view_url")
    @Expose
    public String webViewUrl;

    @SerializedName("created_at")
    @Expose
    public String createdAt;

    /**
     * This is a boxed Boolean, so it is null if is_unread is absent, and unboxing it then throws a
     * NullPointerException.
     */
    @SerializedName("is_unread")
    @Expose
    public Boolean isUnread;

}
