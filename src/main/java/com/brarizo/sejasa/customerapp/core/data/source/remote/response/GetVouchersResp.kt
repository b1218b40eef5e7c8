/*
 * Models a page of vouchers. Gson fills vouchers from a JSON array of Voucher objects and lastPage
 * from "last_page". lastPage is a non-null Boolean, so it is false when the key is absent.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class GetVouchersResp(

	val vouchers: List<Voucher>?,

	@field:SerializedName("last_page")
	var lastPage: Boolean = false
) {

	/**
	 * Differs from the search reply's Vouchers: it reads both voucher_expired_date and
	 * expiration_date, and exposes minimum_order as minOrder.
	 */
	data class Voucher(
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

		@field:SerializedName("expiration_date")
		val expirationDate: String?,

		@field:SerializedName("minimum_order")
		val minOrder: Double?,

		@field:SerializedName("voucher_enable")
		var voucherEnable: VoucherEnable?
	)

	/**
	 * Keeps its own enable wrapper, so this Voucher does not depend on GetVoucherSearchResp.
	 */
	data class VoucherEnable(
		@SerializedName("enable")
		val enable: Boolean?
	)
}
