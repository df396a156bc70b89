/*
 * Holds an area id, its name and its counties, parcelable as a single value.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class City(val areaId: String, val areaName: String, val counties: List<County>): PaperParcelable{
    companion object {
        @JvmField val CREATOR = PaperParcelCity.CREATOR
    }
}
