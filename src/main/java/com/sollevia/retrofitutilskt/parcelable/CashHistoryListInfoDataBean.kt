/*
 * Holds one cash history entry with its creation time, deposit amount and status code, mapped from
 * capitalized JSON keys and made Parcelable through PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class CashHistoryListInfoDataBean(@field:SerializedName("Created") val created: Long, @field:SerializedName("Deposit") val deposit: Int, @field:SerializedName("Status") val status: Int):PaperParcelable{
    companion object {
        /**
         * Static field for Android's CREATOR lookup.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CashHistoryListInfoDataBean> = PaperParcelCashHistoryListInfoDataBean.CREATOR
    }
}
