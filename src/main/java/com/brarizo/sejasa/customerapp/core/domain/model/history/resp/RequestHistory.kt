/*
 * Holds one request-history entry read by Gson, each property bound to the snake_case JSON key in
 * its annotation.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.history.resp

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-argument constructor exists; id starts at 0 rather than
 * null.
 */
data class RequestHistory (

        @SerializedName("id")
        var id: Int? = 0,

        @SerializedName("business_category")
        var businessCategory: String? = null,

        @SerializedName("appointment_date")
        var appointmentDate: String? = null,

        @SerializedName("state")
        var state: String? = null,

        @SerializedName("partner")
        var partner: String? = null,

        @SerializedName("detail_url")
        var detailUrl: String? = null,

        @SerializedName("price")
        var price: String? = null,

        @SerializedName("reorder_link")
        var reorderLink: ReorderLink? = null
)
