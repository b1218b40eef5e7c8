/*
 * Holds a Gson-parsed auth or OTP reply; every field defaults to null, so an absent key reads as
 * null.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.user.resp

import com.google.gson.annotations.SerializedName
import com.brarizo.sejasa.customerapp.core.domain.model.user.User

data class NewAuthResp(
    @SerializedName("status_message")
    var statusMessage: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("otp_expired_at_in_second")
    var otExpiredInSecond: String? = null,
    @SerializedName("errors")
    var error: List<String>? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("otp_token")
    var otpToken: String? = null,
    @SerializedName("notification_count")
    var notifCount: String? = null,
    @SerializedName("user")
    var user: User? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("otp_method")
    var otpMethod: String? = null

)
