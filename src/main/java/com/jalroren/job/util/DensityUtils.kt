/*
 * Scales dp by density and sp by scaledDensity; dp2px truncates, so 1.5 dp at density 1.5 gives 2
 * px.
 */
package com.jalroren.job.util

import android.content.Context

object DensityUtils {
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    fun dp2px(mContext: Context?, dip: Float): Int = dpToPx(mContext!!, dip).toInt()

    fun spToPx(context: Context, sp: Float): Float = sp * context.resources.displayMetrics.scaledDensity
}
