/*
 * Carries a person's profile, which Gson fills from capitalized JSON keys through the
 * SerializedName annotations on the backing fields and PaperParcel-generated code parcels;
 * fullName is the only var, so only it can change after construction.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class PersonInfoDataBean(@field:SerializedName("FullName") var fullName: String,
        @field:SerializedName("MobilePhone") val mobilePhone: String,
        @field:SerializedName("Gender") val gender: Boolean,
        @field:SerializedName("Birthday") val birthday: String,
        @field:SerializedName("WorkYears") val workYears: Int,
        @field:SerializedName("CityName") val cityName: String): PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PersonInfoDataBean> = PaperParcelPersonInfoDataBean.CREATOR
    }
}
