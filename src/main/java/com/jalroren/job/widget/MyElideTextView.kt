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

class MyElideTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0)
    : TextView(context, attrs, defStyleAttr) {

    private var lineColor: Int = Color.RED
    private var strokeWidth: Float = 2f
    private var inset = 5f
    private var paint: Paint? = null

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ElideTextViewStyle, 0, 0)
        // Indices follow ElideTextViewStyle: 0 is the inset, 1 the color, 2 the stroke width.
        // Inset and stroke are in dp.
        lineColor = typedArray.getColor(1, Color.RED)
        strokeWidth = typedArray.getFloat(2, 2f)
        inset = typedArray.getFloat(0, 5f)
        typedArray.recycle()
    }

    fun showLine() {
        // A new Paint on each call picks up lineColor again.
        paint = Paint()
        paint!!.color = lineColor
        paint!!.strokeWidth = DensityUtils.dpToPx(context, strokeWidth)
        invalidate()
    }

    fun hideLine() {
        if (paint != null) {
            // Color 0 is fully transparent, so nothing visible is drawn while the Paint is kept.
            paint!!.color = 0
            paint!!.strokeWidth = 0f
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (paint != null) {
            // Diagonal from top-left to bottom-right, each end inset vertically. For example, 5dp
            // at density 2 spans y 10px to height minus 10px.
            canvas!!.drawLine(0f, DensityUtils.dpToPx(context, inset),
                    measuredWidth.toFloat(), measuredHeight.toFloat() - DensityUtils.dpToPx(context, inset), paint!!)
        }
    }
}
