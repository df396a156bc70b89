/*
 * Base class for the app's activities, built on RxAppCompatActivity so subclasses can bind Rx
 * streams to their lifecycle. Every activity gets a light status bar in onCreate. The other
 * helpers run only when a subclass calls them. setupToolbar makes a toolbar the action bar with an
 * up arrow. showShareDialog builds a OneKeyShare for one job. showMapNavigationDialog offers the
 * installed map apps in a bottom sheet, closed by DialogDismissListener, or falls back to web
 * navigation.
 */
package com.jalroren.job

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.wechat.favorite.WechatFavorite
import com.cretin.www.externalmaputilslibrary.ExternalMapUtils
import com.sollevia.retrofitutilskt.ApiService
import com.interactive.sharesdk.onekeyshare.OneKeyShare
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * @ function: 所有Activity的基类
 */
open class BaseActivity : RxAppCompatActivity() {

    /**
     * The status bar is styled before super.onCreate, so it is already set when a subclass later
     * calls setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val activity:Activity = this@BaseActivity
        val decorView = window.decorView
        applyLightStatusBar(activity, decorView)
        super.onCreate(savedInstanceState)

    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(): Int {
        // getIdentifier returns 0 when the system has no such dimen, so the method then returns 0
        // instead of a height.
        var result = 0
        val resourceId = this@BaseActivity.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = this@BaseActivity.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * 黑色状态栏
     */
    fun applyLightStatusBar(activity: Activity, view: View) {
        // Below API 23 nothing changes. The assignment replaces every other system UI flag with
        // the light-status-bar flag alone, which gives dark icons over colorPrimaryDark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
        }
    }

    /**
     * 白色状态栏
     */
    fun applyDarkStatusBar(activity: Activity, view: View) {
        // SYSTEM_UI_FLAG_VISIBLE clears all flags, including the light-status-bar one, so the
        // icons turn light over primary_text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            window.statusBarColor = ContextCompat.getColor(activity, R.color.primary_text)
        }
    }

    /**
     * Toolbar
     */
    fun setupToolbar(toolbar: Toolbar, title: String) {
        // After setSupportActionBar the action bar is the toolbar, which is why the !! calls are
        // expected to succeed. The title is written both to the action bar and to the toolbar.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = title
        toolbar.title = title

    }

    /**
     * 显示分享dialog
     */
    fun showShareDialog(mShareTitle: String, jobId: Int) {
        val oneKeyShare = OneKeyShare()
        oneKeyShare.addPlatform(SinaWeibo.NAME)
        oneKeyShare.addPlatform(WechatFavorite.NAME)
        oneKeyShare.prepare()

        val shareTitle = String.format("邀你面试职位：%s", mShareTitle)
        oneKeyShare.setText(shareTitle)

        // The base URL is joined to the path with no separator, so it must end in a slash. For
        // example, a base ending in a slash with jobId 42 gives a link ending in job/BaoJob/42.
        // The same link is built again for titleUrl and siteUrl.
        val url = String.format("%sjob/BaoJob/%d", ApiService.getBaseUrl(), jobId)
        oneKeyShare.setUrl(url)

        oneKeyShare.comment = "全国首创保面试，易面轻轻松松让你面试。"

        oneKeyShare.imageUrl = "http://img.zcool.cn/community/031d5c757b66e160000012e7e1504f0.jpg@250w_188h_1c_1e_2o_100sh.jpg"

        val titleUrl = String.format("%sjob/BaoJob/%d", ApiService.getBaseUrl(), jobId)
        oneKeyShare.titleUrl = titleUrl

        oneKeyShare.site = "易面轻轻松松让你面试。"

        val title = String.format("邀你面试职位：%s", mShareTitle)
        oneKeyShare.title = title

        val siteUrl = String.format("%sjob/BaoJob/%d", ApiService.getBaseUrl(), jobId)
        oneKeyShare.setSiteUrl(siteUrl)

        // 启动分享
        oneKeyShare.show(this)
    }

    /**
     * 显示百度，高德地图
     */
    fun showMapNavigationDialog(context: Context, startName: String, startLat: Double, startLng:Double, dName:String, endLat: Double, endLng: Double){
        val dialog = BottomSheetDialog(context)
        val view = layoutInflater.inflate(R.layout.dialog_bottom_sheet, null)
        val mGaodeDialogItem: TextView = view.findViewById(R.id.dialog_navigation_gaode_map)
        val mBaiduDialogItem: TextView = view.findViewById(R.id.dialog_navigation_baidu_map)

        //高德地图
        val gaodePath = ExternalMapUtils.getMapAppPath(context, "com.autonavi.minimap")
        // Each map entry is shown and given a click handler only when its app path is non-empty.
        // The coordinates are passed as strings, longitude before latitude.
        if (!gaodePath.isNullOrEmpty()) {
            mGaodeDialogItem.visibility = View.VISIBLE
            mGaodeDialogItem.setOnClickListener({
                ExternalMapUtils.openGaodeMap(this,startLng.toString(), startLat.toString(), startName, endLng.toString(),
                        endLat.toString(),dName,"易面")
            })
        }
        //百度地图
        val baiduPath = ExternalMapUtils.getMapAppPath(context, "com.baidu.BaiduMap")
        if (!baiduPath.isNullOrEmpty()) {
            mBaiduDialogItem.visibility = View.VISIBLE
            mBaiduDialogItem.setOnClickListener {
                ExternalMapUtils.openBaiduMap(this, startLng.toString(), startLat.toString(), startName, endLng.toString(),
                        endLat.toString(), dName)
            }
        }
        // Web navigation replaces the dialog only when both path lookups returned null. Otherwise
        // the sheet with its cancel button is shown.
        if (gaodePath == null && baiduPath == null){
            ExternalMapUtils.openWebNavigation(this,endLng.toString(),endLat.toString(),"易面",dName,"",false)
        }else {
            val cancel: TextView = view.findViewById(R.id.dialog_cancel)
            cancel.setOnClickListener(DialogDismissListener(dialog))
            dialog.setContentView(view)
            // This container is looked up after setContentView, which is where the dialog wraps
            // the view in it. Making it transparent lets the layout's own background show.
            val mDialogBehavior = dialog.window!!.findViewById<View>(android.support.design.R.id.design_bottom_sheet)
            mDialogBehavior.setBackgroundResource(android.R.color.transparent)
            dialog.show()
        }

    }
}
