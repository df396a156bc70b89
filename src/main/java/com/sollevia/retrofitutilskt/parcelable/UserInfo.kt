/*
 * User info response wrapping status, message and a UserInfoDataBean, made parcelable through the
 * CREATOR that PaperParcel generates.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * 个人信息的bean类
 */
@PaperParcel
data class UserInfo(val status: Boolean, val message: String, val data: UserInfoDataBean):PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = PaperParcelUserInfo.CREATOR
    }
}
