/*
 * Holds one work-experience entry whose capitalized JSON keys map to Kotlin properties through
 * Gson annotations, and makes it Parcelable through PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobExperienceInfoDataBean(
    @field:SerializedName("CorpName") val corpName: String,
    @field:SerializedName("JobName") val jobName: String,
    @field:SerializedName("BeginYear") val beginYear: Int,
    @field:SerializedName("BeginMonth") val beginMonth: Int,
    @field:SerializedName("EndYear") val endYear: Int,
    @field:SerializedName("EndMonth") val endMonth: Int,
    @field:SerializedName("Intro") val intro: String
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JobExperienceInfoDataBean> = PaperParcelJobExperienceInfoDataBean.CREATOR
    }
}
