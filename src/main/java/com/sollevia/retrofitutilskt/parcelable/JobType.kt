/*
 * Models a job category with child categories and two mutable selection flags, parcelled through
 * the generated PaperParcelJobType.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobType(val Id: Int,
                   @field:SerializedName("Name") val name: String,
                   @field:SerializedName("Children") val children: List<JobTypeChildren>,
                   var isSelected: Boolean,
                   var isChildrenCheck: Boolean) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobType> = PaperParcelJobType.CREATOR
    }
}
