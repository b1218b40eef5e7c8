package com.brarizo.sejasa.customerapp.modules.main.vouchers.model

/**
 * Voucher data object.
 */

data class Vouchers(
    val campaign: String,
    val details: String,
    val rules: String,
    val expireDate: String,
    val code: String,
    val isActive: Boolean,
    var isSelected: Boolean = false,
    var expirationDate: String = "",
    var minimumOrder: Double,
    val voucherType: String? = null,
    val voucherEnable: Boolean = true
)
