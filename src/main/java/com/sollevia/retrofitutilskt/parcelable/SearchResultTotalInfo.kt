/*
 * Search summary response with status, message and a nested data bean, parcelable via PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * data is itself PaperParcelable, so it is written within this object's parcel.
 */
@PaperParcel
data class SearchResultTotalInfo(val status: Boolean, val message: String, val data: SearchResultTotalInfoDataBean):PaperParcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultTotalInfo> = PaperParcelSearchResultTotalInfo.CREATOR
    }
}
