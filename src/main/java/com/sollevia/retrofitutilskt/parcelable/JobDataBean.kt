/*
 * Holds one job listing as an immutable value that PaperParcel can flatten into an Android Parcel
 * and rebuild.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * paperparcel 基本数据类，必须实现 PaperParcelable 接口，并且在伴生对象里实现 CREATOR
 */
@PaperParcel
data class JobDataBean(
    val JobId: String,
    val JobName: String,
    val JobUrl: String,
    val CorpId: String,
    val CorpName: String,
    val CorpUrl: String,
    val IsEmergency: Boolean,
    val IsNew: Boolean,
    val SalaryRange: String,
    val RefreshDate: String,
    val NeedPerson: String,
    val IsGather: Boolean
) : PaperParcelable {
    companion object {
        /**
         * Static via JvmField so that Android's Parcelable lookup finds the generated creator.
         */
        @JvmField val CREATOR = PaperParcelJobDataBean.CREATOR
    }
}
