/*
 * The view does not close itself on cancel; onItemClick arrives after it has closed.
 */
package com.jalroren.job.widget.searchview.interfaces

/**
 * What MaterialSearchView reports about its suggestion list: a suggestion picked, or the search
 * cancelled (the cancel button or back).
 */
interface SearchResultsListener {
    fun onItemClick(item: String)

    fun onCancelSearch()
}
