/*
 * Holds one education entry parsed from JSON by Gson and made Parcelable through PaperParcel, so
 * it can pass between Android components.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobEducationsInfoDataBean(
        @field:SerializedName("School") val school: String,
        @field:SerializedName("Degree") val degree: Int,
        @field:SerializedName("Subject") val subject: String,
        @field:SerializedName("BeginYear") val beginYear: Int,
        @field:SerializedName("BeginMonth") val beginMonth: Int,
        @field:SerializedName("EndYear") val endYear: Int,
        @field:SerializedName("EndMonth") val endMonth: Int
) : PaperParcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JobEducationsInfoDataBean> = PaperParcelJobEducationsInfoDataBean.CREATOR
    }
}
