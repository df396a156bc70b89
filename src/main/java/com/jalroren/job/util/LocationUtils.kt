/*
 * Keeps a single location client built from the application context. init must come before
 * startLocation, which otherwise throws on the still-null client, and a later init replaces the
 * client.
 */
package com.jalroren.job.util

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener

/**
 * The one location client: init gives it the listener that receives each fix.
 */
object LocationUtils {
    private var client: AMapLocationClient? = null

    fun getInstance() = this

    fun init(context: Context, listener: AMapLocationListener) {
        client = AMapLocationClient(context.applicationContext).apply { setLocationListener(listener) }
    }

    fun startLocation() = client!!.startLocation()
}
