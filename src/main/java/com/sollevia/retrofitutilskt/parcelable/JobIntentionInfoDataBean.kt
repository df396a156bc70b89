/*
 * Holds a job-intention record from JSON: three work-type flags, a salary, five job values and a
 * zone value, made Parcelable through PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobIntentionInfoDataBean(
        @field:SerializedName("HopeFullTime") val hopeFullTime: Boolean,
        @field:SerializedName("HopePartTime") val hopePartTime: Boolean,
        @field:SerializedName("HopePractice") val hopePractice: Boolean,
        @field:SerializedName("HopeSalary") var hopeSalary: Int,
        @field:SerializedName("HopeJob1") val hopeJob1: Int,
        @field:SerializedName("HopeJob2") val hopeJob2: Int,
        @field:SerializedName("HopeJob3") val hopeJob3: Int,
        @field:SerializedName("HopeJob4") val hopeJob4: Int,
        @field:SerializedName("HopeJob5") val hopeJob5: Int,
        val HopeZone1: Int
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JobIntentionInfoDataBean> = PaperParcelJobIntentionInfoDataBean.CREATOR
    }
}
