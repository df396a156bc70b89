package com.scwang.smartrefresh.header

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Stand-in for SmartRefreshLayout's Material pull-to-refresh header: a plain view that draws no
 * progress ring, so its colours are not used.
 */
open class MaterialHeader(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {
    fun setColorSchemeColors(vararg colors: Int) = this
}
