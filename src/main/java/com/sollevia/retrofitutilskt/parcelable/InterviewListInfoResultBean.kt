/*
 * Holds one interview-list entry that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. PaperParcel generates the parceling code at build time, and the
 * companion's CREATOR hands out that generated creator.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class InterviewListInfoResultBean(
        @field:SerializedName("Status") var status: String,
        @field:SerializedName("InterViewDate") val interViewDate: Long,
        @field:SerializedName("CreateDateTime") val createDateTime: Long,
        @field:SerializedName("Id") val id: Int,
        @field:SerializedName("JobId") val jobId: Int,
        val JobType: Int,       // 职位类型，1全职，2兼职
        val JobRequireDegree: Int,  // 学历要求(0学历不限 1初中，2高中，3中专，4大专，5本科，6研究生）
        @field:SerializedName("JobName") val jobName: String,   // 职位名
        @field:SerializedName("CorpName") val corpName: String,  // 公司名称
        val InterviewLocation: String,    // 面试地点
        val Cash: Int,      // 是否支持现金兑换，1不支持，2支持
        val JobSalaryRange: String,
        val JobRequireWorkYears: String,   // 工作经验，如（无经验 / 一年经验 / 二年经验 / 三至五年经验 / 五至十年 /十年以上）
        val CityName: String,  // 城市名
        val CorpScale: Int,     // 规模范围：0-3>0-50人 4>50-200人 5>200-500人 6>500-1000人 7>1000-5000人 8>5000~10000 9>1W以上
        var themeColor: Int,
        var latitude: Double,
        var longitude: Double

) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InterviewListInfoResultBean> = PaperParcelInterviewListInfoResultBean.CREATOR
    }
}
