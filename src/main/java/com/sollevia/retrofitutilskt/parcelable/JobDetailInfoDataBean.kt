/*
 * Job detail data class: Gson reads JSON keys from `@SerializedName` where present and otherwise
 * uses the property name as it stands. `PaperParcel` generated code handles the `Parcel` writing
 * and reading of the bean through `PaperParcelable`. `isAppliedInterview`, `isFavorJob`,
 * `themeColor`, `latitude` and `longitude` are `var`, so they can change after parsing.
 * `@get:JvmName` keeps the Java getters of the two `is` booleans as `getIsAppliedInterview` and
 * `getIsFavorJob`, where Kotlin would otherwise name them `isAppliedInterview` and `isFavorJob`.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * 工作详情数据类
 */
@PaperParcel
data class JobDetailInfoDataBean(
    @field:SerializedName("CorpId") val corpId: String,
    val CorpMemberId: String,
    @field:SerializedName("CorpName") val corpName: String,
    val CorpAbout: String,
    @field:SerializedName("CorpAddress") val corpAddress: String,
    val CorpIsLicenseAuthed: Boolean,
    @field:SerializedName("CorpNature") val corpNature: String,
    @field:SerializedName("CorpScale") val corpScale: String,
    @field:SerializedName("CorpIndustry") val corpIndustry: CorpIndustryDataBean,
    val CorpUrl: String,
    @field:SerializedName("JobId") val jobId: String,
    @field:SerializedName("JobName") val jobName: String,
    @field:SerializedName("JobDescription") val jobDescription: String,
    val JobRequireOther: String,
    @field:SerializedName("JobTreatment") val jobTreatment: String,
    @field:SerializedName("JobType") val jobType: JobTypeDataBean,
    val CityJobTypeUrl: String,
    val JobNature: String,
    val JobRefresheDate: String,
    @field:SerializedName("JobRequireWorkYears") val jobRequireWorkYears: String,
    @field:SerializedName("JobRequireDegree") val jobRequireDegree: String,
    val JobNeedPerson: String,
    @field:SerializedName("JobSalaryRange") val jobSalaryRange: Int,
    val JobWorkZoneId: Int,
    val JobWorkZone: String,
    val JobLinkWay: String,
    val JobUrl: String,
    val SourceUrl: String,
    val IsAudit: Boolean,
    val AuditAdmin: String,
    @field:SerializedName("CitySite") val citySite: JobDetailCitySiteDataBean,
    val IsGather: Boolean,
    @field:SerializedName("Bonus") val bonus: Int,
    @field:SerializedName("LogoUrl") val logoUrl: String,
    @field:SerializedName("MobilePhone") val mobilePhone: String,
    @field:SerializedName("IsAppliedInterview") @get:JvmName("getIsAppliedInterview") var isAppliedInterview: Boolean,
    @field:SerializedName("IsFavorJob") @get:JvmName("getIsFavorJob") var isFavorJob: Boolean,
    @field:SerializedName("CorpPhotos") val corpPhotos: List<String>,
    @field:SerializedName("Interview") val interview: InterviewDataBean,
    var themeColor: Int,
    var latitude: Double,
    var longitude: Double
) : PaperParcelable {

    // Android's `Parcel` framework looks up a static field named exactly `CREATOR` on a
    // `Parcelable` class, so the name must not change.
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JobDetailInfoDataBean> = PaperParcelJobDetailInfoDataBean.CREATOR
    }
}
