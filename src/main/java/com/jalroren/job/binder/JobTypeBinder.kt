/*
 * Renders one job type row for a MultiType adapter. The binder inflates the row and passes each
 * JobType to its holder, which shows the name and a check mark driven by isChildrenCheck.
 * Payload-carrying updates refresh only that mark.
 */
package com.jalroren.job.binder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalroren.job.R
import com.sollevia.retrofitutilskt.parcelable.JobType
import com.sollevia.util.contextOf
import me.drakeet.multitype.ItemViewBinder

class JobTypeBinder(private val itemClick: (JobType) -> Unit) : ItemViewBinder<JobType, JobTypeBinder.JobTypeViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): JobTypeViewHolder {
        val itemView = LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_job_types_list_item_left, parent, false)
        return JobTypeViewHolder(itemView, itemClick)
    }

    override fun onBindViewHolder(holder: JobTypeViewHolder, item: JobType) {
        holder.bind(item)
    }

    /**
     * Any non-empty payload list, whatever it contains, skips the full bind. The name text and its
     * click listener stay as set by the last full bind.
     */
    override fun onBindViewHolder(holder: JobTypeViewHolder, item: JobType, payloads: MutableList<Any>) {
        if(payloads.isEmpty()){
            onBindViewHolder(holder, item)
        }else{
            // Partial update: only the check mark changes
            (holder.itemView.findViewById(R.id.item_mark) as ImageView).setVisibility(if(item.isChildrenCheck)View.VISIBLE else View.GONE)
        }
    }

    class JobTypeViewHolder(view: View, private val itemClick: (JobType) -> Unit) : RecyclerView.ViewHolder(view) {

        /**
         * The click listener sits on the name text view, not on the whole row. It is replaced on
         * each bind, so it always reports the JobType currently shown.
         */
        fun bind(mJobType: JobType) {

            (itemView.findViewById(R.id.item_name) as TextView).text = mJobType.name
            (itemView.findViewById(R.id.item_mark) as ImageView).setVisibility(if(mJobType.isChildrenCheck)View.VISIBLE else View.GONE)

            (itemView.findViewById(R.id.item_name) as TextView).setOnClickListener { itemClick(mJobType) }
        }
    }

}
