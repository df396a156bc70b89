/*
 * Wraps an education-list response: status flag, message and a JobEducationsInfoDataBean payload,
 * parcelled through PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobEducationsInfo(val status: Boolean, val message: String, val data: JobEducationsInfoDataBean) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR = PaperParcelJobEducationsInfo.CREATOR
    }
}
