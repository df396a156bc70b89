/*
 * A search overlay built in code. Typing refilters the suggestions, and a picked suggestion or a
 * submitted query closes the view before the listener hears of it. Cancel and back only report
 * onCancelSearch and leave closing to the listener. openSearch and closeSearch switch the
 * visibility and the keyboard, and getSearchViewLayoutParams gives params for a top panel window.
 */
package com.jalroren.job.widget.searchview.widgets

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.jalroren.job.widget.searchview.interfaces.OnSearchListener
import com.jalroren.job.widget.searchview.interfaces.SearchResultsListener

/**
 * A search box laid over the toolbar in a window of its own: a text field with a cancel button,
 * and below it the suggestions that contain the typed text. It stays GONE until openSearch.
 */
class MaterialSearchView(context: Context) : LinearLayout(context) {
    val searchEditText = EditText(context)
    private val suggestionList = ListView(context)
    private val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ArrayList<String>())
    /**
     * The full list that showMatches filters; the adapter holds only the current matches.
     */
    private var suggestions: List<String> = ArrayList()
    private var onSearchListener: OnSearchListener? = null
    private var searchResultsListener: SearchResultsListener? = null
    private var onDetectScrollListener: OnDetectScrollListener? = null
    /**
     * The first visible row at the last scroll callback, compared with the next one to tell the
     * scroll direction.
     */
    private var firstVisible = 0

    interface OnDetectScrollListener {
        fun onUpScrolling()

        fun onDownScrolling()
    }

    init {
        orientation = VERTICAL
        visibility = View.GONE
        setBackgroundColor(Color.WHITE)
        val bar = LinearLayout(context)
        searchEditText.setSingleLine()
        searchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        val cancel = TextView(context)
        cancel.text = "取消"
        cancel.setPadding(24, 24, 24, 24)
        // The cancel button only reports; the view stays open until the listener calls
        // closeSearch.
        cancel.setOnClickListener { searchResultsListener?.onCancelSearch() }
        bar.addView(searchEditText, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(cancel)
        addView(bar)
        addView(suggestionList)
        suggestionList.adapter = adapter
        suggestionList.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position)!!
            // The item is read before this call, because clearing the text refilters the adapter
            // and the position could then point at another suggestion.
            closeSearch()
            searchResultsListener?.onItemClick(item)
        }
        suggestionList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(view: AbsListView, first: Int, visibleCount: Int, totalCount: Int) {
                // Example: if the first visible row moves from 3 to 5, onUpScrolling is called; an
                // unchanged row calls neither.
                if (first > firstVisible) onDetectScrollListener?.onUpScrolling()
                if (first < firstVisible) onDetectScrollListener?.onDownScrolling()
                firstVisible = first
            }
        })
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Every edit refilters, including the clearing done by closeSearch, which restores the
            // full list.
            override fun afterTextChanged(s: Editable) = showMatches()
        })
        // The keyboard's search key sends the query
        searchEditText.setOnEditorActionListener { _, _, _ ->
            val query = searchEditText.text.toString().trim()
            // Any editor action counts, since the action id is ignored. A blank query does
            // nothing, but the action is still consumed. The query is read before closeSearch
            // empties the field.
            if (query.isNotEmpty()) {
                closeSearch()
                onSearchListener?.onSearch(query)
            }
            true
        }
    }

    private fun showMatches() {
        val text = searchEditText.text.toString().trim()
        adapter.clear()
        // Matching is a case-sensitive substring test, so "an" does not match "Android"; empty
        // text matches every suggestion.
        adapter.addAll(suggestions.filter { it.contains(text) })
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key-up of back is taken, and it does not close the view; the key-down and all
        // other keys pass on as usual.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            searchResultsListener?.onCancelSearch()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun setOnSearchListener(listener: OnSearchListener) {
        onSearchListener = listener
    }

    fun setSearchResultsListener(listener: SearchResultsListener) {
        searchResultsListener = listener
    }

    fun setOnDetectScrollListener(listener: OnDetectScrollListener) {
        onDetectScrollListener = listener
    }

    fun setSuggestions(suggestions: ArrayList<String>) {
        // The list is kept by reference, so later changes by the caller show at the next refilter.
        this.suggestions = suggestions
        showMatches()
    }

    fun openSearch() {
        // The view is made visible first, because a GONE view cannot take focus or the keyboard.
        visibility = View.VISIBLE
        searchEditText.requestFocus()
        showMatches()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(searchEditText, 0)
        onSearchListener?.onSearchViewOpened()
    }

    fun closeSearch() {
        hideKeyboard(searchEditText)
        // Clearing the text also refills the suggestions with the whole list for the next
        // openSearch.
        searchEditText.setText("")
        visibility = View.GONE
        onSearchListener?.onSearchViewClosed()
    }

    fun hideKeyboard(view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        /**
         * A panel of the activity's window across the top of the screen; while the view is GONE
         * the window shows nothing and takes no touches or keys.
         */
        fun getSearchViewLayoutParams(activity: Activity): WindowManager.LayoutParams {
            // FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it.
            // Without FLAG_NOT_FOCUSABLE, the panel can take key focus for typing.
            val params = WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT)
            params.gravity = Gravity.TOP
            // The panel keeps its size and place when the keyboard opens.
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            return params
        }
    }
}
