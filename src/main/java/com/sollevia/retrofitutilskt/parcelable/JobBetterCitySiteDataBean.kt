/*
 * Describes one city site record read from JSON and made Parcelable by PaperParcel's generated
 * code, reached through CREATOR.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Only cityName has an explicit JSON key. The other properties keep capitalised names that must
 * match their keys exactly.
 */
@PaperParcel
data class JobBetterCitySiteDataBean(
        val ZoneId: Int,
        val HomeUrl: String,
        val Domain: String,
        val Status: Int,
        @field:SerializedName("CityName") val cityName: String,
        val XmlGroup: Int,
        val XmlFileNum: Int,
        val DomainPrefix: String,
        val IsOpen: Boolean
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobBetterCitySiteDataBean> = PaperParcelJobBetterCitySiteDataBean.CREATOR
    }
}
