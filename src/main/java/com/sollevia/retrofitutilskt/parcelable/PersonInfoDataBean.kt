package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class PersonInfoDataBean(var FullName: String,
        val MobilePhone: String,
        val Gender: Boolean,
        val Birthday: String,
        val WorkYears: Int,
        val CityName: String): PaperParcelable {
    companion object {
        /**
         * CREATOR comes from the class PaperParcel generates from this constructor, which is
         * rebuilt when the properties change.
         */
        @JvmField val CREATOR: Parcelable.Creator<PersonInfoDataBean> = PaperParcelPersonInfoDataBean.CREATOR
    }
}
