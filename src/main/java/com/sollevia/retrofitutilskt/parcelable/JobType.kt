package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * isSelected and isChildrenCheck are mutable but still feed equals and hashCode, so don't change
 * them while a JobType is a hash key.
 */
@PaperParcel
data class JobType(val Id: Int,
                   val Name: String,
                   val Children: List<JobTypeChildren>,
                   var isSelected: Boolean,
                   var isChildrenCheck: Boolean) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobType> = PaperParcelJobType.CREATOR
    }
}
