/*
 * Wraps the outcome of an interview action as a status flag, a message and a nested bean holding
 * the return code, which is itself PaperParcelable.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class InterviewActionResultInfo(
        val status: Boolean,
        val message: String,
        val data: InterviewActionResultInfoDataBean
):PaperParcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InterviewActionResultInfo> = PaperParcelInterviewActionResultInfo.CREATOR
    }
}
