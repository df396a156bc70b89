/*
 * A pull-to-refresh MaterialHeader whose color scheme is fixed to the app's primary color. The
 * one- and two-argument constructors chain into the three-argument one, so every way of creating
 * it applies that color.
 */
package com.jalroren.job.widget.refreshlayout

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet

import com.jalroren.job.R
import com.scwang.smartrefresh.header.MaterialHeader

class CustomMaterialHeader : MaterialHeader {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The same color fills all four entries, so no step of the scheme shows any other color.
        setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary), ContextCompat.getColor(getContext(), R.color.colorPrimary), ContextCompat.getColor(getContext(), R.color.colorPrimary), ContextCompat.getColor(getContext(), R.color.colorPrimary))
    }
}
