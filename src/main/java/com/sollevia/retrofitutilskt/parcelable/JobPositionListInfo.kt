/*
 * Wraps a response of a status flag, a message and plain string entries, and delegates its
 * Parcelable creation to the generated PaperParcelJobPositionListInfo.CREATOR.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobPositionListInfo(val status: Boolean,
                               val message: String,
                               val data: List<String>) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobPositionListInfo> = PaperParcelJobPositionListInfo.CREATOR
    }
}
