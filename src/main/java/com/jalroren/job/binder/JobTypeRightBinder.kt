/*
 * Shows job-type child entries as checkable rows in a MultiType-backed RecyclerView, with a
 * category title over each group. onCreateViewHolder inflates the row and hands the click callback
 * to the holder. The full bind first sets title visibility by comparing the item's categoryName
 * with the item above it, then bindData fills the row and wires its click. A click flips the
 * checkbox, writes that state back into the item's isCheck and reports the adapter position and
 * item. A non-empty payload refreshes only the checkbox.
 */
package com.jalroren.job.binder

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.jalroren.job.R
import com.sollevia.retrofitutilskt.parcelable.JobTypeChildren
import com.sollevia.util.contextOf
import me.drakeet.multitype.ItemViewBinder

class JobTypeRightBinder(private val itemClick: (Int, JobTypeChildren) -> Unit) : ItemViewBinder<JobTypeChildren, JobTypeRightBinder.JobTypeRightHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): JobTypeRightHolder {
        val view = LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_job_types_list_item_right, parent, false)
        return JobTypeRightHolder(view, itemClick)
    }

    override fun onBindViewHolder(holder: JobTypeRightHolder, item: JobTypeChildren) {
        // The category title is shown only on the first item of each category
        if (getPosition(holder) == 0) {
            holder.itemView.findViewById<TextView>(R.id.item_title).visibility = View.VISIBLE
        } else {
            // The previous adapter item is cast to JobTypeChildren, so the item above must be of
            // this type. For example, with items Sales, Sales, Tech, the title shows at positions
            // 0 and 2 and is hidden at 1.
            if (!TextUtils.equals(item.categoryName, (adapter.items[getPosition(holder) - 1] as JobTypeChildren).categoryName)) {
                holder.itemView.findViewById<TextView>(R.id.item_title).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.item_title).visibility = View.GONE
            }
        }
        holder.bindData(item)
    }

    /**
     * Any non-empty payload list only copies item.isCheck into the checkbox and skips the title,
     * text and listener work. An empty list falls back to the full bind.
     */
    override fun onBindViewHolder(holder: JobTypeRightHolder, item: JobTypeChildren, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            holder.itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = item.isCheck
        }
    }

    class JobTypeRightHolder(view: View, private val itemClick: (Int, JobTypeChildren) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bindData(mJobTypeChildren: JobTypeChildren) {
            // These calls set fixed colour and weight on every bind, so a recycled row looks the
            // same whatever it showed before.
            itemView.findViewById<TextView>(R.id.item_name).setBackgroundColor(Color.parseColor("#f1f1f1"))
            itemView.findViewById<TextView>(R.id.item_name).setTextColor(Color.parseColor("#333333"))
            itemView.findViewById<TextView>(R.id.item_name).paint.isFakeBoldText = false
            itemView.findViewById<TextView>(R.id.item_name).text = mJobTypeChildren.name
            itemView.findViewById<TextView>(R.id.item_title).text = mJobTypeChildren.categoryName

            itemView.findViewById<CheckBox>(R.id.checkBox).visibility = View.VISIBLE
            itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = mJobTypeChildren.isCheck

            // Each bind replaces the listener, so a click always acts on the item currently bound.
            // The item's isCheck is updated before the callback runs, so the callback and later
            // payload rebinds see the new state.
            itemView.setOnClickListener {
                itemView.findViewById<CheckBox>(R.id.checkBox).isChecked = !itemView.findViewById<CheckBox>(R.id.checkBox).isChecked
                mJobTypeChildren.isCheck = itemView.findViewById<CheckBox>(R.id.checkBox).isChecked
                itemClick(adapterPosition, mJobTypeChildren)

            }

        }

    }
}
