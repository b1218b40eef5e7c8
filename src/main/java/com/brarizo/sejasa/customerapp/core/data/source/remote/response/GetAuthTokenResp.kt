/*
 * Gson response model holding the auth_token string, which defaults to empty rather than null.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class GetAuthTokenResp(
    @SerializedName("auth_token")
    val authToken: String? = ""
)
