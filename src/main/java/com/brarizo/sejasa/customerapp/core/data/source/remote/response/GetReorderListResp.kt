/*
 * Gson-mapped response whose "requests" array becomes a list of ReorderRequest rows, each with an
 * id plus optional display fields such as category, city, status and request date.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

/**
 * reorderlist stays null, not empty, when the "requests" key is absent, so callers must null-check
 * before iterating.
 */
data class GetReorderListResp(
    @SerializedName("requests")
    var reorderlist : List<ReorderRequest>? = null
) {

    data class ReorderRequest(
        @SerializedName("id")
        var id : String,

        @SerializedName("category_avatar")
        var categoryAvatar : String? = null,

        @SerializedName("email")
        var email : String? = null,

        @SerializedName("city")
        var city : String? = null,

        @SerializedName("status")
        var status : String? = null,

        @SerializedName("category_name")
        var categoryName : String? = null,

        @SerializedName("date_request")
        var dateRequest : String? = null,

        @SerializedName("type_request")
        var typeRequest : String? = null

    )
}
