package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class BaoJobDataBean(
    val JobId: String,
    val JobName: String,
    val JobUrl: String,
    val CorpId: String,
    val CorpName: String,
    var CorpUrl: String,
    val IsEmergency: Boolean,
    val IsNew: Boolean,
    val SalaryRange: Int,
    val RefreshDate: String,
    val NeedPerson: String,
    val IsGather: Boolean,
    val RequireDegree: Int,
    val RequireWorkYears: Int,
    val Treatment: String
) : PaperParcelable {
    companion object {
        /**
         * Static CREATOR field lets Android rebuild this bean from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BaoJobDataBean> = PaperParcelBaoJobDataBean.CREATOR
    }
}
