/*
 * Renders the header row above the job search results. The binder inflates the header layout, and
 * its holder shows the result total in the title and the last description text below it. Taps on
 * the sort button go to the callback the binder was built with, which receives both the header
 * item and the button view.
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

class SearchJobListHeadBinder2(private val itemClick: (SearchJobListHead, View) -> Unit) : ItemViewBinder<SearchJobListHead, SearchJobListHeadBinder2.SearchJobListHeadViewHolder2>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchJobListHeadViewHolder2 {
        val view = LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_search_job_list_head, parent, false)
        return SearchJobListHeadViewHolder2(view, itemClick)
    }

    override fun onBindViewHolder(holder: SearchJobListHeadViewHolder2, item: SearchJobListHead) {
        holder.bind(item)
    }

    class SearchJobListHeadViewHolder2(view: View, private val itemClick: (SearchJobListHead, View) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(mSearchJobListHead: SearchJobListHead) {
            // String.format fills %d with mSearchTotal using the default locale, so a total of 12
            // appears as 12 inside the parentheses.
            itemView.findViewById<AppCompatTextView>(R.id.text_title).text = String.format("搜索结果(%d)", mSearchJobListHead.mSearchTotal)
            itemView.findViewById<AppCompatTextView>(R.id.text_desc).text = mSearchJobListHead.mSearchLastDesc
            // The listener is replaced on every bind, so a recycled header reports its current
            // item.
            itemView.findViewById<ImageView>(R.id.btn_sort).setOnClickListener {
                itemClick.invoke(mSearchJobListHead, itemView.findViewById<ImageView>(R.id.btn_sort))
            }
        }

    }
}
