/*
 * Job type entry: Gson reads id from the "Id" key and the other properties from keys named like
 * them, such as "ParentId"; PaperParcel makes it Parcelable.
 */
package com.sollevia.retrofitutilskt.parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobTypeDataBean(
        @field:SerializedName("Id") val id: Int,
        val Name: String,
        val ListOrder: Int,
        val ParentId: Int,
        val ChildrenRange: ChildrenRangeDataBean
) : PaperParcelable{

    companion object {
        @JvmField val CREATOR = PaperParcelJobTypeDataBean.CREATOR
    }
}
