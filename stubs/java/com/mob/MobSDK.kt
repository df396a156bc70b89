package com.mob

import android.content.Context

/** Stand-in for the MobSDK start of the ShareSDK sharing service (see OneKeyShare): nothing to start. */
object MobSDK {
    @JvmStatic
    fun init(context: Context, appKey: String?, appSecret: String?) {
    }
}
