package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class CorpIndustryDataBean(val Id: Int,val Name: String):PaperParcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CorpIndustryDataBean> = PaperParcelCorpIndustryDataBean.CREATOR
    }
}
