/*
 * A TextView that expands to show every line and collapses back by animating maxLines, then tells
 * each registered listener which way it went.
 */
package com.jalroren.job.widget

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

/**
 * A text that toggle() opens to all its lines and closes again to the maxLines it was given,
 * animating the line count.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /**
     * position is the text's place in a list; a text that stands alone is 0.
     */
    interface OnExpandListener {
        fun onExpand(view: ExpandableTextView, position: Int)
        fun onCollapse(view: ExpandableTextView, position: Int)
    }

    /**
     * Read once at construction, after the XML attributes are applied, so later setMaxLines calls
     * do not change the collapsed height.
     */
    private val collapsedLines = maxLines
    private val listeners = ArrayList<OnExpandListener>()
    /**
     * Zero by default, so the line count changes without visible animation until a duration is
     * set.
     */
    var animationDuration = 0L
    var expandInterpolator: TimeInterpolator = LinearInterpolator()
    var collapseInterpolator: TimeInterpolator = LinearInterpolator()
    var isExpanded = false
        private set

    fun setInterpolator(interpolator: TimeInterpolator) {
        expandInterpolator = interpolator
        collapseInterpolator = interpolator
    }

    fun addOnExpandListener(listener: OnExpandListener) = listeners.add(listener)

    fun toggle() {
        isExpanded = !isExpanded
        // ObjectAnimator finds setMaxLines through the property name and animates from the current
        // maxLines to the target.
        ObjectAnimator.ofInt(this, "maxLines", if (isExpanded) lineCount else collapsedLines).apply {
            duration = animationDuration
            interpolator = if (isExpanded) expandInterpolator else collapseInterpolator
        }.start()
        // Listeners hear at once, before the animation ends, and always with position 0.
        listeners.forEach { if (isExpanded) it.onExpand(this, 0) else it.onCollapse(this, 0) }
    }
}
