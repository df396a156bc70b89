/*
 * Wraps a single tip string as a Parcelable, so the text can be passed between Android components.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class SnackbarInfo(val tip: String):PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnackbarInfo> = PaperParcelSnackbarInfo.CREATOR
    }
}
