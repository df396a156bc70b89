/*
 * Wraps a job-detail response: status flag, message and a JobDetailInfoDataBean payload, parcelled
 * through PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobDetailInfo(val status: Boolean, val message: String, val data: JobDetailInfoDataBean) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelJobDetailInfo.CREATOR
    }
}
