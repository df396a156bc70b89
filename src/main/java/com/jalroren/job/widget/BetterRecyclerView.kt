/*
 * A RecyclerView open for subclassing that adds no behaviour and needs a non-null context.
 */
package com.jalroren.job.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

open class BetterRecyclerView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : RecyclerView(context!!, attrs, defStyleAttr)
