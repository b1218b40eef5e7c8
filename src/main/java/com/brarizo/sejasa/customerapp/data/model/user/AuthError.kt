/*
 * Maps the JSON key "base" to error, a nullable list of strings.
 */
package com.brarizo.sejasa.customerapp.data.model.user

import com.google.gson.annotations.SerializedName

data class AuthError(

    @SerializedName("base")
    var error: List<String>? = null
)
