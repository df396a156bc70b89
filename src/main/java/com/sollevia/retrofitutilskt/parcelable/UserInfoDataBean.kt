/*
 * Holds a user's profile fields, which Gson reads from JSON under the capitalized keys, and makes
 * them Parcelable through PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class UserInfoDataBean(
        @field:SerializedName("FullName") val fullName: String,
        @field:SerializedName("AvatarUrl") var avatarUrl: String,
        @field:SerializedName("HopeJobs") val hopeJobs: String,
        @field:SerializedName("Rank") val rank: Int
) : PaperParcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcel unmarshalling
         * requires, and it reuses the creator that PaperParcel generates.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoDataBean> = PaperParcelUserInfoDataBean.CREATOR
    }
}
