/*
 * Holds a parsed job list response (status flag, message, job entries) and makes it Parcelable
 * through PaperParcel's generated PaperParcelJobListInfo class.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobListInfo(val status: Boolean,
                       val message: String,
                       val data: List<JobListInfoDataBean>) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobListInfo> = PaperParcelJobListInfo.CREATOR
    }
}
