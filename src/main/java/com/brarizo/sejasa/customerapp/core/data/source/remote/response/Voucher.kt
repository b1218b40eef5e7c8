/*
 * Gson maps the detail, key and status_code JSON keys here, and all may be null.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class Voucher(
    val detail: String?,
    val key: String?,
    @SerializedName("status_code")
    val statusCode: Int?
)
