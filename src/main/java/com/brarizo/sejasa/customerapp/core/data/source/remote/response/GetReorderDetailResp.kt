/*
 * Maps a reorder-detail reply: an optional quote_details object holding an id, bp fields, two URLs
 * and a nested review summary. SerializedName ties each property to its snake_case key.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class GetReorderDetailResp(
    @SerializedName("quote_details")
    var quoteDetails: QuoteDetails? = null
) {

    /**
     * id and bpStartRatingDecimal are the only non-null properties without defaults, so direct
     * construction must supply both; bpReviewsCount is a String, not a number.
     */
    data class QuoteDetails(
        @SerializedName("id")
        var id: String,
        @SerializedName("bp_avatar")
        var bpAvatar: String? = null,
        @SerializedName("bp_name")
        var bpName: String? = null,
        @SerializedName("bp_start_rating_decimal")
        var bpStartRatingDecimal: Double,
        @SerializedName("bp_reviews_count")
        var bpReviewsCount: String? = null,
        @SerializedName("review_detail")
        var reviewDetail: ReviewDetail? = null,
        @SerializedName("url_request")
        var urlRequest: String? = null,
        @SerializedName("url")
        var url: String? = null
    )

    /**
     * Every field, the rating included, is a nullable String, so numeric use needs a null check
     * and parsing.
     */
    data class ReviewDetail(
        @SerializedName("last_review_name")
        var lastReviewName: String? = null,
        @SerializedName("last_review_created_at")
        var lastReviewCreatedAt: String? = null,
        @SerializedName("last_review_rating")
        var lastReviewRating: String? = null,
        @SerializedName("last_review_content")
        var lastReviewContent: String? = null
    )

}
