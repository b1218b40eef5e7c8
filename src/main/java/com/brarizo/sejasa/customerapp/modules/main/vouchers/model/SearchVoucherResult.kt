/*
 * Enumerates the nine outcomes a voucher search can report, from AVAILABLE through OTHERS.
 */
package com.brarizo.sejasa.customerapp.modules.main.vouchers.model

/**
 * Search result enum.
 */

enum class SearchVoucherResult {
    AVAILABLE, NOT_FOUND,
    EXPIRED, NOT_AVAILABLE,
    RUN_OUT, LIMIT,
    ALREADY_CLAIM, CLAIMED, OTHERS
}
