/*
 * Holds one voucher code as a body, and @Expose keeps code when Gson writes only exposed fields.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UseVoucherRequest (
    @Expose
    @SerializedName("code")
    var code : String
)
