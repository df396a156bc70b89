/*
 * Carries a city site's zone, domain and status settings as a parcelable value, with Gson filling
 * cityName from the JSON key CityName.
 */
package com.sollevia.retrofitutilskt.parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * paperparcel 基本数据类
 * 必须实现 PaperParcelable 接口，并且在伴生对象里实现 CREATOR
 */
@PaperParcel
data class JobDetailCitySiteDataBean(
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
        /**
         * JvmField makes this a static field, which Android requires of Parcelable creators.
         */
        @JvmField
        val CREATOR = PaperParcelJobDetailCitySiteDataBean.CREATOR
    }
}
