package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class IndustryDataBean(
        @field:SerializedName("Id") val id: Int,
        @field:SerializedName("Name") val name: String
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndustryDataBean> = PaperParcelIndustryDataBean.CREATOR
    }
}
