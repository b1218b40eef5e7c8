/*
 * Pairs a city id with its name and implements Parcelable by hand, so it can travel through
 * Bundles and Intents.
 */
package com.brarizo.sejasa.customerapp.core.domain.model

import android.os.Parcel
import android.os.Parcelable

data class City(
        val cityId: Int,

        val cityName: String
) : Parcelable {

    /**
     * The write order of an int then a string must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cityId)
        parcel.writeString(cityName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel): City {
            // The non-null assertion throws if the parcel holds a null string in the name slot.
            return City(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<City?> {
            return arrayOfNulls(size)
        }
    }

}
