/*
 * Job search list header, made parcelable through the CREATOR that PaperParcel generates.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Only mSearchTotal is var, so the total can change after construction.
 */
@PaperParcel
data class SearchJobListHead(var mSearchTotal: Int, val mSearchType: Int, val mSearchLastDesc:String):PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchJobListHead> = PaperParcelSearchJobListHead.CREATOR
    }
}
