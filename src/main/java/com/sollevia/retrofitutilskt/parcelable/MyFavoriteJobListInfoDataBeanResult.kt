/*
 * Holds one favorited job as decoded by Gson and lets it pass between Android components as a
 * Parcelable built by code that PaperParcel generates.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Gson reads the SerializedName keys placed on the backing fields, while FavorDate and LogUrl have
 * none, so their JSON keys must match those names exactly.
 */
@PaperParcel
data class MyFavoriteJobListInfoDataBeanResult(@field:SerializedName("JobId") val jobId: Int,

        @field:SerializedName("JobName") val jobName: String,

        @field:SerializedName("CorpName") val corpName: String,

        val FavorDate: Long,

        val LogUrl: String,

        @field:SerializedName("CorpLogo") val corpLogo: String,

        @field:SerializedName("Bonus") val bonus: Int,

        @field:SerializedName("JobRequireDegree") val jobRequireDegree: String,

        @field:SerializedName("JobRequireWorkYears") val jobRequireWorkYears: String,

        @field:SerializedName("JobSalaryRange") val jobSalaryRange: Int,

        @field:SerializedName("JobTreatment") val jobTreatment: String) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MyFavoriteJobListInfoDataBeanResult> = PaperParcelMyFavoriteJobListInfoDataBeanResult.CREATOR
    }
}
