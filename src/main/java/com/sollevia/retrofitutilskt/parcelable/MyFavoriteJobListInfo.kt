/*
 * Response with a status flag, a message and a nested MyFavoriteJobListInfoDataBean, which
 * PaperParcel writes as a nested Parcelable.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class MyFavoriteJobListInfo(
        val status: Boolean,
        val message: String,
        val data: MyFavoriteJobListInfoDataBean
) : PaperParcelable{

    companion object {
        @JvmField val CREATOR = PaperParcelMyFavoriteJobListInfo.CREATOR
    }
}
