/*
 * Wraps a status flag, a message and one job-intention record into a Parcelable response; the
 * nested record is parcelled along with it.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobIntentionInfo(
        val status: Boolean,
        val message: String,
        val data: JobIntentionInfoDataBean
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JobIntentionInfo> = PaperParcelJobIntentionInfo.CREATOR
    }
}
