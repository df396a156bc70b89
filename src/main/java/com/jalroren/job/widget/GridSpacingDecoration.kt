/*
 * Fixed offsets for every item: the gap between two stacked items is spaceSize plus top, so
 * spaceSize 8 and top 4 leave 12 px.
 */
package com.jalroren.job.widget

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Gives every item the same offsets in px: left, top, right, and spaceSize below it.
 */
class GridSpacingDecoration(private val left: Int, private val top: Int, private val right: Int, private val spaceSize: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
            outRect.set(left, top, right, spaceSize)
}
