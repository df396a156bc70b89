/*
 * Holds the return code of an interview action and serves as the data field of
 * InterviewActionResultInfo.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class InterviewActionResultInfoDataBean(
        val ErrorCode:Int//返回码
):PaperParcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InterviewActionResultInfoDataBean> = PaperParcelInterviewActionResultInfoDataBean.CREATOR
    }
}
