/*
 * A BetterRecyclerView that ignores requests from its children to stop it intercepting touches.
 */
package com.jalroren.job.widget

import android.content.Context
import android.util.AttributeSet

class RootRecyclerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BetterRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Without a super call, the request also never reaches any ancestor views.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // DO Nothing
    }
}
