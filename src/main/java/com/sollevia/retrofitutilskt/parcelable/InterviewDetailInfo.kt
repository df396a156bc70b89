/*
 * Holds a status flag, a message and one InterviewDetailInfoDataBean, and PaperParcel makes the
 * whole object passable through an Android Parcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class InterviewDetailInfo(
        val status: Boolean,
        val message: String,
        val data: InterviewDetailInfoDataBean
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelInterviewDetailInfo.CREATOR
    }
}
