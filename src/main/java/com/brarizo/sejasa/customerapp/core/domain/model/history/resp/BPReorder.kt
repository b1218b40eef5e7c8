/*
 * Gson-mapped business profile inside a reorder link. Every parameter has a default, so Kotlin
 * adds a no-argument constructor: missing keys keep 0 or null, while explicit nulls overwrite
 * them.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.history.resp

import com.google.gson.annotations.SerializedName

data class BPReorder(
        @SerializedName("id")
        var id: Int? = 0,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("star_rating")
        var starRating: Double? = null,

        @SerializedName("reviews_count")
        var reviewsCount: Int? = 0,

        @SerializedName("logo")
        var logo: String? = null,

        @SerializedName("last_review")
        var lastReview: LastReview? = null
)
