package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class UserInfoDataBean(
        val FullName: String,
        var AvatarUrl: String,
        val HopeJobs: String,
        val Rank: Int
) : PaperParcelable {
    companion object {
        /**
         * Android reads a static field named CREATOR, so expose it without a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoDataBean> = PaperParcelUserInfoDataBean.CREATOR
    }
}
