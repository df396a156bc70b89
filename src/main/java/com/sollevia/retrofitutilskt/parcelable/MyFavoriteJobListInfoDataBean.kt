package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Unparceling rebuilds result as a new list, so list identity is not preserved.
 */
@PaperParcel
data class MyFavoriteJobListInfoDataBean(
        val result: List<MyFavoriteJobListInfoDataBeanResult>,
        val NewestDate: String,
        val count: Int
) : PaperParcelable{

    companion object {
        @JvmField val CREATOR = PaperParcelMyFavoriteJobListInfoDataBean.CREATOR
    }
}
