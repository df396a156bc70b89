/*
 * Carries a sort status and a refresh flag in a Parcelable whose parceling code PaperParcel
 * generates.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class InterviewListSortEvent(
        val sortStatus: Int,
        val isRefresh: Boolean
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InterviewListSortEvent> = PaperParcelInterviewListSortEvent.CREATOR
    }
}
