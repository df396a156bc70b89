/*
 * Supplies the footer row of a MultiType list by inflating layout_custom_footer into a bare
 * holder. Binding is empty because the footer shows no per-item data.
 */
package com.jalroren.job.binder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalroren.job.R
import com.sollevia.retrofitutilskt.parcelable.FootViewInfo
import com.sollevia.util.contextOf
import me.drakeet.multitype.ItemViewBinder

/**
 * RecycleViewBinder for Footer View item.
 */
class FootViewBinder :
    ItemViewBinder<FootViewInfo, FootViewBinder.FootViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FootViewHolder {
        // Inflates from parent.contextOf() instead of the passed-in inflater, and with
        // attachToRoot false because the RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.contextOf())
            .inflate(R.layout.layout_custom_footer, parent, false)
        return FootViewHolder(view)
    }

    override fun onBindViewHolder(holder: FootViewHolder, item: FootViewInfo) {

    }

    class FootViewHolder(view: View) : RecyclerView.ViewHolder(view) {}
}
