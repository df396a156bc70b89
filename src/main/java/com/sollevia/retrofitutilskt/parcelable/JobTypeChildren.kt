package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Toggling isCheck changes equals and hashCode, because data-class equality covers every
 * constructor property.
 */
@PaperParcel
data class JobTypeChildren(
        val Id: Int,
        val Name: String,
        var categoryName: String,
        var isCheck: Boolean
) : PaperParcelable{

    companion object {
        @JvmField val CREATOR = PaperParcelJobTypeChildren.CREATOR
    }
}
