/*
 * Response body that Gson fills from the v1 authentication and profile calls. Any key missing from
 * the JSON leaves its field null, so callers must check errors and message as well as user and
 * token.
 */
package com.brarizo.sejasa.customerapp.data.model.user.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brarizo.sejasa.customerapp.data.model.user.User;
import com.brarizo.sejasa.customerapp.data.model.user.UserErrors;

public class AuthResp {
    @SerializedName("user")
    @Expose
    public User user;
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("errors")
    @Expose
    public UserErrors errors;
    @SerializedName("message")
    @Expose
    public String message;
}
