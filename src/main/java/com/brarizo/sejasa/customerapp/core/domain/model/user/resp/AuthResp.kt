/*
 * Holds an authentication reply that Gson fills by reflection, binding each field to its JSON key.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.user.resp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.brarizo.sejasa.customerapp.core.domain.model.user.User
import com.brarizo.sejasa.customerapp.core.domain.model.user.UserErrors

class AuthResp {
    /**
     * Lacks Expose, so a Gson set to require Expose never fills it.
     */
    @SerializedName("account_mail")
    var accountEmail: String? = null

    @SerializedName("errors")
    @Expose
    var errors: UserErrors? = null

    @SerializedName("message")
    @Expose
    var message: String = ""

    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("customer_id")
    @Expose
    var customerId: Int? = null

    /**
     * Reading this before a reply with a user key has filled it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("user")
    @Expose
    lateinit var user: User
}
