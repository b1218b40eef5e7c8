/*
 * Gson fills this class from the JSON reply to applying a voucher.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class PostAppliedVoucherResp (
        val code : String?,
        val credit : Int?,
        val message : String?,

        @SerializedName("status_code")
        val statusCode : Int?,

        @SerializedName("status")
        val status: String?,

        @SerializedName("message_error")
        val messageError: String?



    )
