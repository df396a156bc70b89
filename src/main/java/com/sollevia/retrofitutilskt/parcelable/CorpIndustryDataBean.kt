/*
 * Holds an industry's numeric Id and name for Gson parsing and for parceling through PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class CorpIndustryDataBean(val Id: Int,@field:SerializedName("Name") val name: String):PaperParcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CorpIndustryDataBean> = PaperParcelCorpIndustryDataBean.CREATOR
    }
}
