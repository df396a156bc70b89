/*
 * Describes one interview entry with its job, company, location and reward details, filled by Gson
 * from JSON and parcelled through the PaperParcel-generated creator.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class InterviewDataBean(
        @field:SerializedName("Id") val id:Int,//面试Id
        @field:SerializedName("InterViewDate") val interViewDate:Long,//面试时间
        val JobName:String,//职位名称
        val CorpName:String,//公司名称
        val InterviewLocation:String,//面试地址
        val Cash:Int,//赏金额
        @field:SerializedName("Status") var status:Int,
        val JobId:Int,
        val JobType: Int,
        //JobType: 职位类型
        val JobSalaryRange: Int,
        //JobSalaryRange: 薪资范围ID
        val JobRequireWorkYears: String,
        //JobRequireWorkYears: 职位要求工作年限
        val JobRequireDegree: Int,
        //JobRequireDegree: 职位要求学历ID
        val CityName: String,
        //CityName: 职位所在城市
        val CorpScale: Int,
        val CreateDateTime:Long//创建时间
):PaperParcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InterviewDataBean> = PaperParcelInterviewDataBean.CREATOR
    }
}
