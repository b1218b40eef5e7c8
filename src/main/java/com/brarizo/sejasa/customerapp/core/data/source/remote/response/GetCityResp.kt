/*
 * Models a city-list reply whose JSON keys match the property names exactly, as no SerializedName
 * is used.
 */
package com.brarizo.sejasa.customerapp.core.data.source.remote.response

data class GetCityResp(
    val cities: List<City> = emptyList()
) {

    data class City(
        val id: Int,
        val name: String
    )
}
