package com.brarizo.sejasa.customerapp.modules.main.vouchers.model

/**
 * Basic Dialog for voucher.
 */

data class BasicDialogWording(val title: String, val subTitle: String?)
