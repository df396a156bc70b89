/*
 * Holds one push message, made parcelable by delegating Parcel reads and writes to the
 * PaperParcel-generated class.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * 推送的消息类
 */
@PaperParcel
data class PushMessageInfo(val msgName: String, val msgContent: String, val msgType: Int,
                           val msgUrl: String, val msgTime: Long) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMessageInfo> = PaperParcelPushMessageInfo.CREATOR
    }
}
