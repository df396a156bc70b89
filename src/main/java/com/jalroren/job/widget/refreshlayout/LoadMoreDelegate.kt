/*
 * Watches the scrolling of each RecyclerView attached to it and asks the listener for the next
 * page.
 */
package com.jalroren.job.widget.refreshlayout

import android.support.v7.widget.RecyclerView

/**
 * Asks the listener for more when the attached list is scrolled down to its end, while enabled
 * and not already loading.
 */
class LoadMoreDelegate(private val listener: LoadMoreListener) {
    private var loadMoreEnabled = true

    interface LoadMoreListener {
        fun onLoadMore()
        fun isLoadingMore(): Boolean
    }

    fun attach(recyclerView: RecyclerView) = recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            // Only downward scrolls that reach the bottom count, and the isLoadingMore check stops
            // repeat requests while a load is still running.
            if (dy > 0 && loadMoreEnabled && !view.canScrollVertically(1) && !listener.isLoadingMore()) listener.onLoadMore()
        }
    })

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }
}
