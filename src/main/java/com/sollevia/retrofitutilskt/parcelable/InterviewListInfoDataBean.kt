/*
 * Pairs an ErrorCode with a list of InterviewListInfoResultBean items, and PaperParcel generates
 * its Parcel support.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class InterviewListInfoDataBean(
        val ErrorCode: Int,
        val result: List<InterviewListInfoResultBean>
) : PaperParcelable {

    companion object {
        @JvmField
        val CREATOR = PaperParcelInterviewListInfoDataBean.CREATOR
    }
}
