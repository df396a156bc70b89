/*
 * Renders the header row of the cash history list as the MultiType item for CommonHeadViewInfo.
 * The header is inflated from its own layout with attachToRoot false. Its content comes from that
 * layout alone, since bind receives the info object but changes no views.
 */
package com.jalroren.job.binder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalroren.job.R
import com.sollevia.retrofitutilskt.parcelable.CommonHeadViewInfo
import com.sollevia.util.contextOf

import me.drakeet.multitype.ItemViewBinder

class CashHistoryHeadBinder : ItemViewBinder<CommonHeadViewInfo, CashHistoryHeadBinder.HeadViewHolder>(

) {
    override fun onBindViewHolder(holder: HeadViewHolder, item: CommonHeadViewInfo) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeadViewHolder {
        val layoutInflater = LayoutInflater.from(parent.contextOf())
        val view = layoutInflater
                .inflate(R.layout.binder_cashhistory_list_head_item, parent, false)
        // The holder keeps only the inflated view, so RecyclerView can rebind it to any later
        // header item without per-item state.
        return HeadViewHolder(view)
    }

    class HeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(info: CommonHeadViewInfo) {
        }
    }

}
