/*
 * Gson fills this from the status_message and message keys, and each stays null when its key is
 * absent.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class SendAppsFlyerRequestIdResp(

    @field:SerializedName("status_message")
    val statusMessage: String? = null,

    @field:SerializedName("message")
    val message: String? = null

)
