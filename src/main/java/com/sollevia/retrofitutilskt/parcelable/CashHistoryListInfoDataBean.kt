package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class CashHistoryListInfoDataBean(val Created: Long, val Deposit: Int, val Status: Int):PaperParcelable{
    companion object {
        /**
         * Static CREATOR lets Android rebuild each list element from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CashHistoryListInfoDataBean> = PaperParcelCashHistoryListInfoDataBean.CREATOR
    }
}
