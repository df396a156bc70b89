/*
 * Count and HighSalary payload nested inside SearchResultTotalInfo, parcelable through
 * PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class SearchResultTotalInfoDataBean(val Count: Int, val HighSalary: Int):PaperParcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultTotalInfoDataBean> = PaperParcelSearchResultTotalInfoDataBean.CREATOR
    }
}
