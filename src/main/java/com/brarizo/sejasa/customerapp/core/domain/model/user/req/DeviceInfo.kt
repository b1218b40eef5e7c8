/*
 * Holds four required device identifiers as strings, which Gson serializes under the snake_case
 * keys given in each annotation.
 */
package com.brarizo.sejasa.customerapp.core.domain.model.user.req

import com.google.gson.annotations.SerializedName

/**
 * All four fields are non-null and have no defaults.
 */
data class DeviceInfo (
    @SerializedName("hash_code")
    val hashCode: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("installation_id")
    val installationId: String,
    @SerializedName("platform")
    val platform: String
)
