/*
 * Request body for the v1 authentication and password calls, where Gson writes each field under
 * the snake_case name given in its @SerializedName annotation.
 */
package com.brarizo.sejasa.customerapp.data.model.user.req;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.data.model.user.User;

public class AuthReq {
    @SerializedName("user")
    @Expose
    public User user;
    @SerializedName("device_id")
    @Expose
    public String deviceId;
    @SerializedName("installation_id")
    @Expose
    public String installationId;
}
