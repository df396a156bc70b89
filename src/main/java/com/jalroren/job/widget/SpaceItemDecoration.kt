/*
 * Pushes the first item of a RecyclerView right by leftOffset pixels and leaves all other items as
 * they are.
 */
package com.jalroren.job.widget

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class SpaceItemDecoration(private val leftOffset:Int):RecyclerView.ItemDecoration(){

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // getChildAdapterPosition returns -1 for a view with no adapter position, so such a view
        // gets no offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left += leftOffset
        }
    }
}
