/*
 * Renders a CommonHeadViewInfo as a row with two buttons and reports taps through the callback
 * given to the binder. The holder receives that callback when it is created. Each bind sets fresh
 * listeners that capture the current item, so a recycled row reports the item it now shows.
 */
package com.jalroren.job.binder2

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalroren.job.R
import com.sollevia.retrofitutilskt.parcelable.CommonHeadViewInfo
import com.sollevia.util.contextOf
import me.drakeet.multitype.ItemViewBinder

class ResumeTipsBinder(private val itemClick: (Int, CommonHeadViewInfo) -> Unit) : ItemViewBinder<CommonHeadViewInfo, ResumeTipsBinder.ResumeTipsViewHolder>() {


    class ResumeTipsViewHolder(view: View, private val itemClick: (Int, CommonHeadViewInfo) -> Unit) : RecyclerView.ViewHolder(view) {


        fun bind(info: CommonHeadViewInfo) {
            itemView.findViewById<TextView>(R.id.btn_do).setOnClickListener {
                // The first argument tells the callback which button was pressed: this button
                // passes -99, and the cancel button passes -98.
                itemClick.invoke(-99, info)
            }
            itemView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                itemClick.invoke(-98, info)
            }
        }

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ResumeTipsBinder.ResumeTipsViewHolder {
        val context = parent.contextOf()
        val view = LayoutInflater.from(context).inflate(R.layout.binder_resume_tips, parent, false)
        return ResumeTipsViewHolder(view, itemClick)
    }

    override
    fun onBindViewHolder(holder: ResumeTipsBinder.ResumeTipsViewHolder, item: CommonHeadViewInfo) {
        holder.bind(item)
    }
}
