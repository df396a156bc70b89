package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * 工作详情数据类
 */
@PaperParcel
data class JobDetailInfoDataBean(
    val CorpId: String,
    val CorpMemberId: String,
    val CorpName: String,
    val CorpAbout: String,
    val CorpAddress: String,
    val CorpIsLicenseAuthed: Boolean,
    val CorpNature: String,
    val CorpScale: String,
    val CorpIndustry: CorpIndustryDataBean,
    val CorpUrl: String,
    val JobId: String,
    val JobName: String,
    val JobDescription: String,
    val JobRequireOther: String,
    val JobTreatment: String,
    val JobType: JobTypeDataBean,
    val CityJobTypeUrl: String,
    val JobNature: String,
    val JobRefresheDate: String,
    val JobRequireWorkYears: String,
    val JobRequireDegree: String,
    val JobNeedPerson: String,
    val JobSalaryRange: Int,
    val JobWorkZoneId: Int,
    val JobWorkZone: String,
    val JobLinkWay: String,
    val JobUrl: String,
    val SourceUrl: String,
    val IsAudit: Boolean,
    val AuditAdmin: String,
    val CitySite: JobDetailCitySiteDataBean,
    val IsGather: Boolean,
    val Bonus: Int,
    val LogoUrl: String,
    val MobilePhone: String,
    var IsAppliedInterview: Boolean,
    var IsFavorJob: Boolean,
    val CorpPhotos: List<String>,
    val Interview: InterviewDataBean,
    var themeColor: Int,
    var latitude: Double,
    var longitude: Double
) : PaperParcelable {

    /**
     * The companion holds the Parcelable creator so it becomes a static member of this class.
     */
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JobDetailInfoDataBean> = PaperParcelJobDetailInfoDataBean.CREATOR
    }
}
