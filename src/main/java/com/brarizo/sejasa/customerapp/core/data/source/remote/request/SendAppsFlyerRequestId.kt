/*
 * Gson request body that sends a quote_request object, holding an AppsFlyer id and device type,
 * together with a top-level integer request_id.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.request

import com.google.gson.annotations.SerializedName

data class SendAppsFlyerRequestId(
    @SerializedName("quote_request")
    val quoteRequest: QuoteRequest? = null,
    @SerializedName("request_id")
    val requestId: Int? = null
) {
    /**
     * This type is separate from SendAppsFlyerReq.QuoteRequest, so the two are not interchangeable
     * even though their fields match.
     */
    data class QuoteRequest(
        @SerializedName("appsflyer_id")
        val appsflyerId: String? = null,
        @SerializedName("device_type")
        val deviceType: String? = null
    )
}
