package com.sollevia.retrofitutilskt.parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * paperparcel 基本数据类，必须实现 PaperParcelable 接口，并且在伴生对象里实现 CREATOR
 */
@PaperParcel
data class JobDataBean(
    @field:SerializedName("JobId") val jobId: String,
    @field:SerializedName("JobName") val jobName: String,
    val JobUrl: String,
    @field:SerializedName("CorpId") val corpId: String,
    @field:SerializedName("CorpName") val corpName: String,
    @field:SerializedName("CorpUrl") val corpUrl: String,
    val IsEmergency: Boolean,
    val IsNew: Boolean,
    @field:SerializedName("SalaryRange") val salaryRange: String,
    val RefreshDate: String,
    val NeedPerson: String,
    val IsGather: Boolean
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR = PaperParcelJobDataBean.CREATOR
    }
}
