/*
 * Gson parses the voucher-search reply into this model. The JSON object under "vouchers" becomes
 * one Vouchers record, and its snake_case keys map onto camelCase properties. The nested
 * "voucher_enable" object becomes a VoucherEnable.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class GetVoucherSearchResp(

	val vouchers: Vouchers?,

	val voucher: Voucher? = null
) {
	/**
	 * Holds a single voucher object, not a list. Every field is nullable, so a key missing from
	 * the JSON leaves its property null.
	 */
	data class Vouchers(

		@field:SerializedName("minimum_order")
		val minimumOrder: Double?,

		@field:SerializedName("voucher_active")
		val voucherActive: Boolean?,

		@field:SerializedName("voucher_code")
		val voucherCode: String?,

		@field:SerializedName("voucher_detail")
		val voucherDetail: String?,

		@field:SerializedName("voucher_expired_date")
		val voucherExpiredDate: String?,

		@field:SerializedName("voucher_name")
		val voucherName: String?,

		@field:SerializedName("voucher_rules")
		val voucherRules: String?,

		@field:SerializedName("voucher_type")
		val voucherType: String?,

		@field:SerializedName("voucher_enable")
		var voucherEnable: VoucherEnable?
	)

	/**
	 * Wraps the nested enable flag. In Vouchers, voucherEnable is a var, so this wrapper can be
	 * replaced after parsing.
	 */
	data class VoucherEnable(
		@SerializedName("enable")
		val enable: Boolean?
	)
}
