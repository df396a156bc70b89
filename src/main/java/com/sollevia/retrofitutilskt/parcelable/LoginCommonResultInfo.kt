/*
 * Response carrying a status flag, a message and a plain string payload, read by Gson and made
 * Parcelable by PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class LoginCommonResultInfo(
        val status: Boolean,
        val message: String,
        val data: String
) : PaperParcelable{

    companion object {
        @JvmField val CREATOR = PaperParcelLoginCommonResultInfo.CREATOR
    }
}
