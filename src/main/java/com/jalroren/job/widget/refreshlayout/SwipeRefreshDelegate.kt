/*
 * Keeps the attached layout so setRefreshing can drive its spinner; before attach, setRefreshing
 * does nothing.
 */
package com.jalroren.job.widget.refreshlayout

import android.support.v4.widget.SwipeRefreshLayout

/**
 * Hands a pull on the attached layout to the listener; setRefreshing shows or hides the spinner.
 */
class SwipeRefreshDelegate(private val listener: SwipeRefreshListener) {
    private var layout: SwipeRefreshLayout? = null

    interface SwipeRefreshListener {
        fun onRefresh()
    }

    fun attach(host: Any?, layout: SwipeRefreshLayout) {
        this.layout = layout
        // After a pull, the layout stays refreshing until setRefreshing(false) is called.
        layout.setOnRefreshListener { listener.onRefresh() }
    }

    fun setRefreshing(refreshing: Boolean) {
        layout?.isRefreshing = refreshing
    }
}
