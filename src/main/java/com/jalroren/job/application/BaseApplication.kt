/*
 * Application class that installs MultiDex support and then, on startup, initialises MobSDK with
 * the key and secret from its two getters before setting up JPush with debug logging off.
 */
package com.jalroren.job.application

import android.content.Context
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication

import cn.jpush.android.api.JPushInterface

import com.mob.MobSDK
import com.mob.tools.proguard.ProtectedMemberKeeper

class BaseApplication : MultiDexApplication(), ProtectedMemberKeeper {

    private val tag = BaseApplication::class.java.simpleName;

    protected fun getAppKey(): String? = null

    protected fun getAppSecret(): String? = null

    override fun onCreate() {
        super.onCreate()
        MobSDK.init(this, getAppKey(), getAppSecret())

        //关闭调试日志
        JPushInterface.setDebugMode(false)

        // 初始化 JPush
        JPushInterface.init(this)
    }

    // 安装Multidex支持
    override fun attachBaseContext(base: Context) {
        // attachBaseContext runs before onCreate, so MultiDex is installed before the SDK classes
        // used there are loaded.
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

}
