package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * PaperParcel generates PaperParcelJobExperienceInfoDataBean from this constructor; adding or
 * reordering properties changes the parcel layout.
 */
@PaperParcel
data class JobExperienceInfoDataBean(
    val CorpName: String,
    val JobName: String,
    val BeginYear: Int,
    val BeginMonth: Int,
    val EndYear: Int,
    val EndMonth: Int,
    val Intro: String
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JobExperienceInfoDataBean> = PaperParcelJobExperienceInfoDataBean.CREATOR
    }
}
