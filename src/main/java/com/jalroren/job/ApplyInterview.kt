/*
 * Registers an activity whose onCreate only runs the BaseActivity setup, so no layout is set here.
 */
package com.jalroren.job

import android.os.Bundle

/**
 * @ function:报名应聘页面
 */
class ApplyInterview : BaseActivity() {

    private val tag: String = ApplyInterview::class.java.simpleName
    private val instance: ApplyInterview by lazy { this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}
