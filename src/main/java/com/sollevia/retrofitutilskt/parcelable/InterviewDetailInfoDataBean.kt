/*
 * Carries the details of one interview, read from JSON keys by Gson and written to an Android
 * Parcel through the creator PaperParcel generates. The JSON field names and the Kotlin property
 * names differ only where SerializedName maps them.
 */
package com.sollevia.retrofitutilskt.parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class InterviewDetailInfoDataBean(
        @field:SerializedName("Id") val id: Int,
        @field:SerializedName("InterViewDate") val interViewDate: Long,
        @field:SerializedName("JobName") val jobName: String,
        @field:SerializedName("CorpName") val corpName: String,
        @field:SerializedName("InterviewLocation") val interviewLocation: String,
        val Cash: Int,
        @field:SerializedName("Status") var status: String,
        @field:SerializedName("JobId") val jobId: Int,
        @field:SerializedName("JobType") val jobType: Int,
        @field:SerializedName("JobSalaryRange") val jobSalaryRange: Int,
        val JobRequireWorkYears: String,
        val JobRequireDegree: Int,
        @field:SerializedName("CityName") val cityName: String,
        val CorpScale: Int,
        val CreateDateTime: Long,
        var themeColor: Int,
        var latitude: Double,
        var longitude: Double
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelInterviewDetailInfoDataBean.CREATOR
    }
}
