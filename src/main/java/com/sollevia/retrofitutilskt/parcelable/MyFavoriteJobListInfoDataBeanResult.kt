package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class MyFavoriteJobListInfoDataBeanResult(val JobId: Int,

        val JobName: String,

        val CorpName: String,

        val FavorDate: Long,

        val LogUrl: String,

        val CorpLogo: String,

        val Bonus: Int,

        val JobRequireDegree: String,

        val JobRequireWorkYears: String,

        val JobSalaryRange: Int,

        val JobTreatment: String) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MyFavoriteJobListInfoDataBeanResult> = PaperParcelMyFavoriteJobListInfoDataBeanResult.CREATOR
    }
}
