/*
 * Pairs a title with a description so both travel together through a Parcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Pojo Model
 */
@PaperParcel
data class CommonHeadViewInfo(val title: String, val desc: String): PaperParcelable{
    companion object {
        @JvmField val CREATOR = PaperParcelCommonHeadViewInfo.CREATOR
    }
}
