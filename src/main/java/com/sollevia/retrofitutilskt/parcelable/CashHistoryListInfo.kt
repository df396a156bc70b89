/*
 * Wraps a cash history response as a status flag, a message and the list of entries, made
 * Parcelable by PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class CashHistoryListInfo(val status: Boolean, val message: String, val data: List<CashHistoryListInfoDataBean>):PaperParcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashHistoryListInfo> = PaperParcelCashHistoryListInfo.CREATOR
    }
}
