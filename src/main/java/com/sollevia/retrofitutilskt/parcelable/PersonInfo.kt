/*
 * Pairs a status flag and message with a PersonInfoDataBean payload; with no SerializedName, Gson
 * expects the JSON keys status, message and data.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class PersonInfo(val status: Boolean,
        val message: String,
        val data: PersonInfoDataBean): PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PersonInfo> = PaperParcelPersonInfo.CREATOR
    }
}
