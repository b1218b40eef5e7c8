/*
 * Wraps the JSON "locations" array; the list defaults to null, not an empty list.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.location.resp

import com.google.gson.annotations.SerializedName
import com.brarizo.sejasa.customerapp.core.domain.model.location.Location

data class LocationResp (
        @SerializedName("locations")
        var locations: List<Location>? = null
)
