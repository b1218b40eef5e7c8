/*
 * A Room row in the city table, keyed by cityId, with a mutable selected flag.
 */
package com.brarizo.sejasa.customerapp.core.data.source.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "city")
data class CityEntity(
    @PrimaryKey
    val cityId: Int,
    val cityName: String,
    var selected: Boolean = false
)
