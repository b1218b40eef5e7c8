/*
 * Carries one shared request body for authentication calls. Every field is a nullable var that
 * defaults to null, so callers set only the fields a given call needs and can change them later.
 * Gson writes each property under the key in its annotation and can nest a User object under
 * "user".
 */
package com.brarizo.sejasa.customerapp.core.domain.model.user.req

import com.google.gson.annotations.SerializedName
import com.brarizo.sejasa.customerapp.core.domain.model.user.User

/**
 * The codeOtp property maps to the JSON key "code", not "otp_code". The device_id property keeps
 * its snake_case name in Kotlin as well.
 */
data class NewAuthReq (
    @SerializedName ("name")
    var name: String? = null,
    @SerializedName ("login")
    var login: String? = null,
    @SerializedName ("email")
    var email: String? = null,
    @SerializedName ("provider")
    var provider: String? = null,
    @SerializedName ("uid")
    var uid: String? = null,
    @SerializedName ("token")
    var token: String? = null,
    @SerializedName ("image")
    var image: String? = null,
    @SerializedName ("phone_number")
    var phoneNumber: String? = null,
    @SerializedName ("device_id")
    var device_id: String? = null,
    @SerializedName ("password")
    var password: String? = null,
    @SerializedName ("otp_request_from")
    var otpRequestFrom: String? = null,
    @SerializedName ("otp_token")
    var otpToken: String? = null,
    @SerializedName ("code")
    var codeOtp: String? = null,
    @SerializedName ("installation_id")
    var installationId: String? = null,
    @SerializedName ("address")
    var address: String? = null,
    @SerializedName ("district_id")
    var districtId: String? = null,
    @SerializedName ("hash_code")
    var hashCode: String? = null,
    @SerializedName ("user")
    var user: User?=null
)
