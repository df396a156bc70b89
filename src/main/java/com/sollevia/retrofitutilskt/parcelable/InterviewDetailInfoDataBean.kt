package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Every constructor property goes into the parcel, so each new property must be a type PaperParcel
 * can write.
 */
@PaperParcel
data class InterviewDetailInfoDataBean(
        val Id: Int,
        val InterViewDate: Long,
        val JobName: String,
        val CorpName: String,
        val InterviewLocation: String,
        val Cash: Int,
        var Status: String,
        val JobId: Int,
        val JobType: Int,
        val JobSalaryRange: Int,
        val JobRequireWorkYears: String,
        val JobRequireDegree: Int,
        val CityName: String,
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
