/*
 * Carries nullable status and code strings, read from JSON keys of the same names.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

data class GetVoucherUsedResp(
    var status: String?,
    var code: String?
)
