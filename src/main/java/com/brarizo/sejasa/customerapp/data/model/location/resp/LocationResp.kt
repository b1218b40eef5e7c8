/*
 * Wraps the list found under the JSON key "locations"; it stays null when that key is missing.
 */
package com.brarizo.sejasa.customerapp.data.model.location.resp

import com.google.gson.annotations.SerializedName
import com.brarizo.sejasa.customerapp.data.model.location.Location

data class LocationResp(

    @SerializedName("locations")
    var locations: List<Location>? = null
)
