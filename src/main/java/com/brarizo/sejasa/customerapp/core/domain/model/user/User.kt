/*
 * Mutable Gson model for one user, covering sign-up and password-change credentials, profile
 * details, tokens and a nested profile picture. Every property is nullable and starts as null.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class User {
    @Expose
    @SerializedName("email")
    var email: String? = null
    @Expose
    @SerializedName("password")
    var password: String? = null
    @Expose
    @SerializedName("password_confirmation")
    var passwordConfirm: String? = null

    @SerializedName("customer_id")
    var customerId : Int? = null

    /**
     * Kept as a String, while customerId is an Int.
     */
    @SerializedName("district_id")
    var districtId : String? = null

    @Expose
    @SerializedName("current_password")
    var curentPassword: String? = null

    @Expose
    @SerializedName("token")
    var token: String? = null

    @Expose
    @SerializedName("uid")
    var uid: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("provider")
    var provider: String? = null

    @Expose
    @SerializedName("address")
    var address: String? = null

    @Expose
    @SerializedName("otp_token")
    var otpToken: String? = null

    @Expose
    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @Expose
    @SerializedName("image")
    var image: String? = null

    @Expose
    @SerializedName("date_joined")
    var dateJoined: String? = null

    @Expose
    @SerializedName("cashback")
    var cashback: String? = null

    @Expose
    @SerializedName("profile_picture")
    var profilePicture: ProfilePicture? = null
}
