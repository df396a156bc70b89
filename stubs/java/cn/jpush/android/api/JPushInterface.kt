package cn.jpush.android.api

import android.content.Context

/**
 * Stand-in for the JPush push service, which can't be had here: starting it and binding an alias
 * do nothing, so no push arrives. The ACTION_* and EXTRA_* names are those of a push's intent.
 */
object JPushInterface {
    const val ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED"
    const val ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED"
    const val EXTRA_MESSAGE = "cn.jpush.android.MESSAGE"
    const val EXTRA_EXTRA = "cn.jpush.android.EXTRA"

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
    }

    @JvmStatic
    fun init(context: Context) {
    }

    @JvmStatic
    fun setAlias(context: Context, sequence: Int, alias: String) {
    }
}
