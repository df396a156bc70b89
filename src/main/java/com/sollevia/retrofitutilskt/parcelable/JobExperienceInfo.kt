/*
 * Wraps a status flag, a message and one work-experience record into a Parcelable response; the
 * nested record is parcelled along with it.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobExperienceInfo(
        val status: Boolean,
        val message: String,
        val data: JobExperienceInfoDataBean
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JobExperienceInfo> = PaperParcelJobExperienceInfo.CREATOR
    }
}
