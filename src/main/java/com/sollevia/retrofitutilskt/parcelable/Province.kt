/*
 * Groups an area id and name with its list of City entries, all parceled together by code that
 * PaperParcel generates.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class Province(val areaId: String,

        val areaName: String,

        val cities: List<City>) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Province> = PaperParcelProvince.CREATOR
    }
}
