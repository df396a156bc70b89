package com.cretin.www.externalmaputilslibrary

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView

/**
 * Stand-in for the ExternalMapUtils library: finds an installed map app through the
 * PackageManager and starts its route to a destination, or opens the AMap web navigation page.
 * Coordinates are strings, longitude first.
 */
object ExternalMapUtils {
    /** The installed app's file, or null when the app is not installed. */
    @JvmStatic
    fun getMapAppPath(context: Context, packageName: String): String? = try {
        context.packageManager.getApplicationInfo(packageName, 0).sourceDir
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun openGaodeMap(context: Context, sLng: String, sLat: String, sName: String, dLng: String, dLat: String,
                     dName: String, appName: String) {
        open(context, "com.autonavi.minimap", "androidamap://route?sourceApplication=${Uri.encode(appName)}" +
                "&slat=$sLat&slon=$sLng&sname=${Uri.encode(sName)}&dlat=$dLat&dlon=$dLng&dname=${Uri.encode(dName)}&dev=0&t=0")
    }

    @JvmStatic
    fun openBaiduMap(context: Context, sLng: String, sLat: String, sName: String, dLng: String, dLat: String, dName: String) {
        open(context, "com.baidu.BaiduMap", "baidumap://map/direction?origin=latlng:$sLat,$sLng|name:${Uri.encode(sName)}" +
                "&destination=latlng:$dLat,$dLng|name:${Uri.encode(dName)}&coord_type=gcj02&mode=driving")
    }

    /** The page opens in the browser with useOutWeb, else in a full-screen web view; region is not needed by it. */
    @JvmStatic
    fun openWebNavigation(context: Context, dLng: String, dLat: String, appName: String, dName: String, region: String,
                          useOutWeb: Boolean) {
        val url = "https://uri.amap.com/navigation?to=$dLng,$dLat,${Uri.encode(dName)}&mode=car&src=${Uri.encode(appName)}&callnative=0"
        if (useOutWeb) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            val page = WebView(context)
            page.settings.javaScriptEnabled = true
            page.loadUrl(url)
            Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen).apply { setContentView(page) }.show()
        }
    }

    private fun open(context: Context, packageName: String, uri: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName))
    }
}
