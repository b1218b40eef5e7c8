/*
 * Gson request body that nests an AppsFlyer id and device type under a quote_request object, with
 * every field nullable and defaulting to null.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.request

import com.google.gson.annotations.SerializedName

data class SendAppsFlyerReq(
    @SerializedName("quote_request")
    val quoteRequest: QuoteRequest? = null,
) {
    data class QuoteRequest(
        @SerializedName("appsflyer_id")
        val appsflyerId: String? = null,
        @SerializedName("device_type")
        val deviceType: String? = null
    )
}
