/*
 * Binds the header row of a job search list: a title carrying the total count, a description line
 * and a sort button. onCreateViewHolder inflates the row and passes the click callback to the
 * holder. Each bind sets both texts and attaches a new SortClickListener. That listener forwards
 * the bound header and the sort button view to the callback.
 */
package com.jalroren.job.binder

import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalroren.job.R
import com.sollevia.retrofitutilskt.parcelable.SearchJobListHead
import com.sollevia.util.contextOf
import me.drakeet.multitype.ItemViewBinder

class SearchJobListHeadBinder(private val itemClick: (SearchJobListHead, view: View) -> Unit) : ItemViewBinder<SearchJobListHead, SearchJobListHeadBinder.SearchJobListHeadHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchJobListHeadHolder {
        val view = LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_search_job_list_head, parent, false)
        return SearchJobListHeadHolder(view, itemClick)
    }

    override fun onBindViewHolder(holder: SearchJobListHeadHolder, item: SearchJobListHead) {
        holder.bindData(item)
    }

    class SearchJobListHeadHolder(view: View, private val itemClick: (SearchJobListHead, view: View) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bindData(mSearchJobListHead: SearchJobListHead) {
            // The %d placeholder takes mSearchTotal, so a total of 12 puts (12) into the title.
            itemView.findViewById<AppCompatTextView>(R.id.text_title).text = String.format("收藏的职位(%d)", mSearchJobListHead.mSearchTotal)
            itemView.findViewById<AppCompatTextView>(R.id.text_desc).text = mSearchJobListHead.mSearchLastDesc

            // A new listener is attached on each bind and replaces the old one, so a tap reports
            // the header currently bound to this recycled holder.
            itemView.findViewById<ImageView>(R.id.btn_sort).setOnClickListener(SortClickListener(mSearchJobListHead, this))
        }

        /**
         * Keeps the bound header and its holder, so onClick can reach the holder's private
         * itemClick callback.
         */
        private class SortClickListener(private val head: SearchJobListHead, val holder: SearchJobListHeadHolder) : View.OnClickListener {
            override fun onClick(view: View) {
                // The button is looked up again through itemView rather than taken from the click
                // argument. Because the listener is attached only to btn_sort, both refer to the
                // same view.
                holder.itemClick(head, holder.itemView.findViewById<ImageView>(R.id.btn_sort))

            }
        }

    }
}
