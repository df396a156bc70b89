package com.sollevia.retrofitutilskt.parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class JobTypeDataBean(
        val Id: Int,
        val Name: String,
        val ListOrder: Int,
        val ParentId: Int,
        val ChildrenRange: ChildrenRangeDataBean
) : PaperParcelable{

    companion object {
        @JvmField val CREATOR = PaperParcelJobTypeDataBean.CREATOR
    }
}
