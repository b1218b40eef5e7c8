/*
 * Reads the JSON "base" key, a list of strings, into error.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.user

import com.google.gson.annotations.SerializedName

data class AuthError(
        @SerializedName("base")
        var error : List<String>? = null
)
