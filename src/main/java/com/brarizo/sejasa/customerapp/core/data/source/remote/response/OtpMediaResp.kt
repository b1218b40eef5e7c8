/*
 * Maps the JSON flag otp_media to a nullable Boolean, which is null when absent.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class OtpMediaResp(

	@field:SerializedName("otp_media")
	var otpMedia: Boolean? = null
)
