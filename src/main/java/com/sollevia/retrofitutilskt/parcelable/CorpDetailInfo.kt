/*
 * Wraps a status flag and message around a nested CorpDetailInfoDataBean payload, parcelable as
 * one object.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class CorpDetailInfo(val status: Boolean, val message: String, val data: CorpDetailInfoDataBean): PaperParcelable{
    companion object {
        @JvmField val CREATOR = PaperParcelCorpDetailInfo.CREATOR
    }
}
