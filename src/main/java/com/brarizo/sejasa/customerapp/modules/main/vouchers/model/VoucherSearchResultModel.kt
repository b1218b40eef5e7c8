/*
 * Bundles a searched code with its dialog wording, outcome type and an optional matched voucher
 * that defaults to null.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.model

data class VoucherSearchResultModel(var voucherCode: String?, val wording: BasicDialogWording,
                                    val resultType: SearchVoucherResult, val voucher: Vouchers? = null)
