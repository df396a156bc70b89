/*
 * Shows job items as list rows through the MultiType ItemViewBinder, always in
 * binder_more_list_item, with layoutType only changing the title colour. onCreateViewHolder
 * inflates the row and hands layoutType and the click callback to the holder. onBindViewHolder
 * passes each item to holder.bind, which sets the title colour, the text and the click listener.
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

class MoreJobBinder(private val layoutType: Int, private val itemClick: ((BaoJobDataBean) -> Unit)) : ItemViewBinder<BaoJobDataBean, MoreJobBinder.MoreJobViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MoreJobViewHolder {
        // The layout does not depend on layoutType.
        val view = LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_more_list_item, parent, false)
        return MoreJobViewHolder(view, layoutType, itemClick)
    }

    override fun onBindViewHolder(holder: MoreJobViewHolder, item: BaoJobDataBean) {
        holder.bind(item)
    }

    class MoreJobViewHolder(view: View, private val layoutType: Int, private val itemClick: (BaoJobDataBean) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(mBaoJobDataBean: BaoJobDataBean) {
            // Only the title colour is set, to white for 1 or primary_text for 2; other values
            // keep the layout's colour, and pay always keeps it.
            when (layoutType) {
                1 -> {
                    itemView.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(itemView.context,R.color.white))
                }
                2 -> {
                    itemView.findViewById<TextView>(R.id.title).setTextColor(ContextCompat.getColor(itemView.context,R.color.primary_text))
                }
            }
            itemView.findViewById<TextView>(R.id.title).setText(mBaoJobDataBean.jobName)
            itemView.findViewById<TextView>(R.id.pay).setText(AppUtils.getSalaryText(mBaoJobDataBean.salaryRange))
            // The listener is replaced on each bind, so a reused row calls back with its current
            // item.
            itemView.setOnClickListener {
                itemClick(mBaoJobDataBean)
            }
        }
    }
}
