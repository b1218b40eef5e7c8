/*
 * Carries the parsed user_active and message values, both null when their keys are absent.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.user.resp

import com.google.gson.annotations.SerializedName

data class CheckActiveUserResp(
    @SerializedName("user_active")
    var userActive: Boolean? = null,
    @SerializedName("message")
    var message: String? = null
)
