/*
 * Wraps a status flag, a message and a string payload, parcelable as one value.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class CommonResultInfo(val status: Boolean, val message: String, val data: String): PaperParcelable{
    companion object {
        @JvmField val CREATOR = PaperParcelCommonResultInfo.CREATOR
    }
}
