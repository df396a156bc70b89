/*
 * Describes one job entry from the list response, read by Gson from JSON and passed between
 * Android components through the PaperParcel-generated Parcelable code.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobListInfoDataBean(@field:SerializedName("JobId") val jobId: Int,
                               @field:SerializedName("JobName") val jobName: String,
                               @field:SerializedName("CorpName") val corpName: String,
                               @field:SerializedName("SalaryRange") val salaryRange: Int,
                               val CorpHtmlFileName: String,
                               val HtmlFileName: String,
                               @field:SerializedName("Refreshed") val refreshed: String,
                               val MemberId: Int,
                               val SourceUrl: String,
                               val EmailStatus: Int,
                               val isBaoJob: Int,
                               @field:SerializedName("Bonus") val bonus: Int,
                               @field:SerializedName("CorpLogo") val corpLogo: String,
                               val ZoneName: String,
                               @field:SerializedName("RequireWorkYears") val requireWorkYears: Int,
                               @field:SerializedName("RequireDegree") val requireDegree: Int,
                               @field:SerializedName("JobTreatment") val jobTreatment: String,
                               val NeedSourcePost: Boolean) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobListInfoDataBean> = PaperParcelJobListInfoDataBean.CREATOR
    }
}
