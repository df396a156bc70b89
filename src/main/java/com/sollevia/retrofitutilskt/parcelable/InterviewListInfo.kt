/*
 * Holds a status flag, a message and one InterviewListInfoDataBean, and PaperParcel makes the
 * whole object parcelable.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class InterviewListInfo(
        val status: Boolean,
        val message: String,
        val data: InterviewListInfoDataBean
) : PaperParcelable {

    companion object {
        @JvmField
        val CREATOR = PaperParcelInterviewListInfo.CREATOR
    }
}
