/*
 * Holds one location's id and name, both nullable and mapped by Gson from the JSON keys "id" and
 * "name".
 */
package com.brarizo.sejasa.customerapp.core.domain.model.location

import com.google.gson.annotations.SerializedName

data class Location(

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("name")
    var name: String? = null
)
