/*
 * Pairs an area id with its name as a Parcelable value, with its code generated by PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class County(
        val areaId: String,
        val areaName: String
) : PaperParcelable{

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<County> = PaperParcelCounty.CREATOR
    }
}
