/*
 * A TextView that can draw a straight diagonal line across its text, from near its top-left to
 * near its bottom-right. The color, width and inset come from ElideTextViewStyle. No line is drawn
 * until showLine creates the Paint. hideLine then makes the line invisible, and showLine restores
 * it with a fresh Paint.
 */
package com.jalroren.job.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import com.jalroren.job.R
import com.jalroren.job.util.DensityUtils

/**
 * attrs is non-null, so this view can only be built with an AttributeSet, as in layout inflation.
 */
class MyElideTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0)
    : TextView(context, attrs, defStyleAttr) {

    private var lineColor: Int = Color.RED
    private var strokeWidth: Float = 2f
    private var inset = 5f
    private var paint: Paint? = null

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ElideTextViewStyle, 0, 0)
        // Inset and stroke are in dp.
        lineColor = typedArray.getColor(R.styleable.ElideTextViewStyle_lineColor, Color.RED)
        // These are raw floats read as dp and only converted to pixels when the line is drawn.
        strokeWidth = typedArray.getFloat(R.styleable.ElideTextViewStyle_lineWidth, 2f)
        inset = typedArray.getFloat(R.styleable.ElideTextViewStyle_inset, 5f)
        typedArray.recycle()
    }

    fun showLine() {
        // A new Paint each time resets the color and width that hideLine cleared.
        paint = Paint()
        paint!!.color = lineColor
        paint!!.strokeWidth = DensityUtils.dpToPx(context, strokeWidth)
        invalidate()
    }

    fun hideLine() {
        if (paint != null) {
            // A transparent color draws nothing visible while the Paint is kept.
            paint!!.color = Color.TRANSPARENT
            paint!!.strokeWidth = 0f
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (paint != null) {
            // Example: a 200×60 px view with inset 5dp at density 2 gives a 10 px inset. The line
            // then runs from (0,10) to (200,50).
            canvas!!.drawLine(0f, DensityUtils.dpToPx(context, inset),
                    measuredWidth.toFloat(), measuredHeight.toFloat() - DensityUtils.dpToPx(context, inset), paint!!)
        }
    }
}
