/*
 * Shows job items as rows in a RecyclerView list built with the MultiType ItemViewBinder, where
 * layoutType picks both the row layout and the text colours. onCreateViewHolder inflates the row
 * and hands layoutType and the click callback to the holder. onBindViewHolder passes each item to
 * holder.bind, which sets the colours, the job name, the salary text and the click listener. The
 * binder and every holder it creates share one layoutType, so rows from the same binder always
 * look the same.
 */
package com.jalroren.job.binder3

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalroren.job.R
import com.jalroren.job.util.AppUtils
import com.sollevia.retrofitutilskt.parcelable.BaoJobDataBean
import com.sollevia.util.contextOf
import me.drakeet.multitype.ItemViewBinder

class BetterJobBinder(private val layoutType: Int, private val itemClick: (BaoJobDataBean) -> Unit) : ItemViewBinder<BaoJobDataBean, BetterJobBinder.BetterJobViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BetterJobViewHolder {
        // A layoutType of 1, and any value other than 2, uses binder_better_list_item; only 2 uses
        // binder_better_list_item2.
        val layout = when (layoutType) {
            1 -> R.layout.binder_better_list_item
            2 -> R.layout.binder_better_list_item2
            else -> R.layout.binder_better_list_item
        }
        val view = LayoutInflater.from(parent.contextOf()).inflate(layout, parent, false)
        return BetterJobViewHolder(view, layoutType, itemClick)
    }

    override fun onBindViewHolder(holder: BetterJobViewHolder, item: BaoJobDataBean) {
        holder.bind(item)
    }

    class BetterJobViewHolder(view: View, private val layoutType: Int, private val itemClick: (BaoJobDataBean) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(mBaoJobDataBean: BaoJobDataBean) {
            // For a layoutType other than 1 or 2, title and pay keep the colours set in the layout
            // file.
            when (layoutType) {
                1 -> {
                    itemView.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<TextView>(R.id.pay).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                }
                2 -> {
                    itemView.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(itemView.context, R.color.primary_text))
                    itemView.findViewById<TextView>(R.id.pay).setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
                }
                else -> {
                }
            }
            itemView.findViewById<TextView>(R.id.title).setText(mBaoJobDataBean.jobName)
            // The salary text is built from salaryRange by AppUtils.getSalaryText rather than
            // shown raw.
            itemView.findViewById<TextView>(R.id.pay).setText(AppUtils.getSalaryText(mBaoJobDataBean.salaryRange))
            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now.
            itemView.setOnClickListener { itemClick(mBaoJobDataBean) }
        }
    }
}
