/*
 * Carries an optional tip string as a Parcelable.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class FootViewInfo(
        val tips: String? = ""
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FootViewInfo> = PaperParcelFootViewInfo.CREATOR
    }
}
