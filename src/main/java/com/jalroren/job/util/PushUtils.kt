/*
 * JPush setAlias takes the user id twice: as the sequence number and, as text, as the alias.
 */
package com.jalroren.job.util

import android.content.Context
import cn.jpush.android.api.JPushInterface

/**
 * After a login: pushes for the user reach this device under the user id as its alias.
 */
object PushUtils {
    fun bind(context: Context, userId: Int) = JPushInterface.setAlias(context, userId, userId.toString())
}
