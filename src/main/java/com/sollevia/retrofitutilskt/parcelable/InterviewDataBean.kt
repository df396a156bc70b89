package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Status is the only var, and changing it changes equals and hashCode. An instance used as a set
 * or map key must not be updated in place. A parcel carries the Status held when it was written.
 */
@PaperParcel
data class InterviewDataBean(
        @field:SerializedName("Id") val id:Int,//面试Id
        @field:SerializedName("InterViewDate") val interViewDate:Long,//面试时间
        @field:SerializedName("JobName") val jobName:String,//职位名称
        @field:SerializedName("CorpName") val corpName:String,//公司名称
        @field:SerializedName("InterviewLocation") val interviewLocation:String,//面试地址
        val Cash:Int,//赏金额
        @field:SerializedName("Status") var status:Int,
        @field:SerializedName("JobId") val jobId:Int,
        @field:SerializedName("JobType") val jobType: Int,
        //JobType: 职位类型
        @field:SerializedName("JobSalaryRange") val jobSalaryRange: Int,
        //JobSalaryRange: 薪资范围ID
        @field:SerializedName("JobRequireWorkYears") val jobRequireWorkYears: String,
        //JobRequireWorkYears: 职位要求工作年限
        @field:SerializedName("JobRequireDegree") val jobRequireDegree: Int,
        //JobRequireDegree: 职位要求学历ID
        @field:SerializedName("CityName") val cityName: String,
        //CityName: 职位所在城市
        @field:SerializedName("CorpScale") val corpScale: Int,
        @field:SerializedName("CreateDateTime") val createDateTime:Long//创建时间
):PaperParcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InterviewDataBean> = PaperParcelInterviewDataBean.CREATOR
    }
}
