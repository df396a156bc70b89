/*
 * Describes one job posting that Gson reads from JSON and that passes between Android components
 * as a Parcelable through PaperParcel's generated code.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class BaoJobDataBean(
    @field:SerializedName("JobId") val jobId: String,
    @field:SerializedName("JobName") val jobName: String,
    val JobUrl: String,
    val CorpId: String,
    @field:SerializedName("CorpName") val corpName: String,
    @field:SerializedName("CorpUrl") var corpUrl: String,
    val IsEmergency: Boolean,
    val IsNew: Boolean,
    @field:SerializedName("SalaryRange") val salaryRange: Int,
    val RefreshDate: String,
    val NeedPerson: String,
    val IsGather: Boolean,
    @field:SerializedName("RequireDegree") val requireDegree: Int,
    @field:SerializedName("RequireWorkYears") val requireWorkYears: Int,
    @field:SerializedName("Treatment") val treatment: String
) : PaperParcelable {
    companion object {
        /**
         * Kept as a static field for Android's Parcelable lookup.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BaoJobDataBean> = PaperParcelBaoJobDataBean.CREATOR
    }
}
