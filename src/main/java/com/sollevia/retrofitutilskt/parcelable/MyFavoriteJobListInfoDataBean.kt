/*
 * Holds favorite job results, a count and a newest-date string; Gson reads newestDate from
 * "NewestDate", result and count from keys of the same name.
 */
package com.sollevia.retrofitutilskt.parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class MyFavoriteJobListInfoDataBean(
        val result: List<MyFavoriteJobListInfoDataBeanResult>,
        @field:SerializedName("NewestDate") val newestDate: String,
        val count: Int
) : PaperParcelable{

    companion object {
        @JvmField val CREATOR = PaperParcelMyFavoriteJobListInfoDataBean.CREATOR
    }
}
