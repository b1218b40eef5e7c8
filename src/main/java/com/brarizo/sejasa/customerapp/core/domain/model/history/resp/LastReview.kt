/*
 * Gson-mapped latest review nested in BPReorder; a missing rating stays 0, and every other missing
 * field stays null.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.history.resp

import com.google.gson.annotations.SerializedName

data class LastReview(
        @SerializedName("reviewer")
        var reviewer: String? = null,

        @SerializedName("rating")
        var rating: Int? = 0,

        @SerializedName("content")
        var content: String? = null,

        @SerializedName("time_in_words")
        var timeInWords: String? = null
)
