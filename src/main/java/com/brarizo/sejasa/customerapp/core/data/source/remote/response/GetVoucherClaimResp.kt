/*
 * Gson-mapped result of a voucher claim: an optional "vouchers" object describing the voucher and
 * an optional "voucher" object with detail, key and status code. Fields without @SerializedName
 * match JSON keys by their Kotlin names.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class GetVoucherClaimResp(
    val vouchers: Vouchers?,
    val voucher: Voucher? = null
)
{
    /**
     * minimumOrder and voucherDetail are typed Any?, so Gson hands back whatever JSON value
     * arrives, such as a Double for a number or a map for an object, and callers must cast.
     */
    data class Vouchers(
        @SerializedName("minimum_order")
        val minimumOrder: Any?,

        @SerializedName("voucher_active")
        val voucherActive: Boolean?,

        @SerializedName("voucher_code")
        val voucherCode: String?,

        @SerializedName("voucher_detail")
        val voucherDetail: Any?,

        @SerializedName("voucher_expired_date")
        val voucherExpiredDate: String?,

        @SerializedName("voucher_name")
        val voucherName: String?,

        @SerializedName("voucher_rules")
        val voucherRules: String?,


        @SerializedName("voucher_enable")
        var voucherEnable: VoucherEnable?,
    )

    data class VoucherEnable(
        @SerializedName("enable")
        val enable: Boolean?
    )

    data class Voucher(
        val detail: String?,
        val key: String?,

        @SerializedName("status_code")
        val statusCode: Int?
    )
}
