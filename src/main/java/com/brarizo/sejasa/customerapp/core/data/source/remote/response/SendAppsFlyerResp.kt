/*
 * Gson maps a reply with a status message, appsflyer_id, message and a nested user object into
 * this class, and every property defaults to null.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

import com.google.gson.annotations.SerializedName

data class SendAppsFlyerResp(

    @field:SerializedName("status_message")
    val statusMessage: String? = null,

    @field:SerializedName("appsflyer_id")
    val appsFlyerId: String? = null,

    @field:SerializedName("message")
    val message: String? = null,

    @field:SerializedName("user")
    val user: User? = null

){
    /**
     * The name and email fields use their property names as JSON keys, and only customerId is
     * renamed.
     */
    data class User(

        val name: String? = null,

        @field:SerializedName("customer_id")
        val customerId: Int? = null,

        val email: String? = null

    )
}
