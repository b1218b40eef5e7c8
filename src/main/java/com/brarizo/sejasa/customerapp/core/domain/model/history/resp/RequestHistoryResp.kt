/*
 * Wraps the JSON "requests" array; the list defaults to empty rather than null.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.history.resp

import com.google.gson.annotations.SerializedName

data class RequestHistoryResp (

        @SerializedName("requests")
        var requests: List<RequestHistory>? = ArrayList()

)
