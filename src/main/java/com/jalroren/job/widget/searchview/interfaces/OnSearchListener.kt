/*
 * onSearch receives the trimmed, non-empty text, after onSearchViewClosed has already fired.
 */
package com.jalroren.job.widget.searchview.interfaces

/**
 * What MaterialSearchView reports about the search itself: a query sent from the keyboard, and
 * the view opening and closing.
 */
interface OnSearchListener {
    fun onSearch(query: String)

    fun onSearchViewOpened()

    fun onSearchViewClosed()
}
