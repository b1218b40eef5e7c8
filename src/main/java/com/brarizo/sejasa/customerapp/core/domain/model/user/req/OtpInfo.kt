/*
 * Wraps a single required OTP code string, sent under the JSON key "otp_code".
 */
package com.brarizo.sejasa.customerapp.core.domain.model.user.req

import com.google.gson.annotations.SerializedName

data class OtpInfo (
    @SerializedName ("otp_code")
    val otpCode: String
)
