/*
 * Child job type that Gson decodes and PaperParcel makes Parcelable.
 */
package com.sollevia.retrofitutilskt.parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobTypeChildren(
        @field:SerializedName("Id") val id: Int,
        @field:SerializedName("Name") val name: String,
        var categoryName: String,
        var isCheck: Boolean
) : PaperParcelable{

    companion object {
        @JvmField val CREATOR = PaperParcelJobTypeChildren.CREATOR
    }
}
