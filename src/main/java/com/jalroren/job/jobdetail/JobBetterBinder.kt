/*
 * Renders a company row: a header with a logo and name above a horizontal, snapping list of that
 * company's jobs. Each holder owns a nested MultiTypeAdapter and a reused Items list. Header
 * clicks go to headItemClick, and job clicks are forwarded from BetterJobBinder to itemClick. A
 * scroll listener, set up once per holder, fades the header out as the nested list scrolls, and
 * bind refills the header and jobs for each new item.
 */
package com.jalroren.job.jobdetail

import android.content.ContentValues
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.LinearSnapHelper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalroren.job.R
import com.jalroren.job.binder3.BetterJobBinder
import com.jalroren.job.util.DensityUtils
import com.jalroren.job.widget.SpaceItemDecoration
import com.bumptech.glide.Glide
import com.sollevia.retrofitutilskt.parcelable.BaoJobDataBean
import com.sollevia.retrofitutilskt.parcelable.CorpDetailInfoDataBean
import com.sollevia.util.contextOf
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * headType is not used here except to be passed through to the BetterJobBinder that each holder
 * creates.
 */
class JobBetterBinder(private val headType: Int, private val headItemClick: (CorpDetailInfoDataBean) -> Unit, private val itemClick: (BaoJobDataBean) -> Unit) : ItemViewBinder<CorpDetailInfoDataBean, JobBetterBinder.JobBetterViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): JobBetterBinder.JobBetterViewHolder {
        val context = parent.contextOf()
        val view = LayoutInflater.from(context).inflate(R.layout.binder_job_better, parent, false)
        return JobBetterViewHolder(view, headType, headItemClick, itemClick)
    }

    override fun onBindViewHolder(holder: JobBetterBinder.JobBetterViewHolder, item: CorpDetailInfoDataBean) {
        holder.bind(item)
    }

    class JobBetterViewHolder(view: View, private val headType: Int, private val headItemClick: (CorpDetailInfoDataBean) -> Unit, private val itemClick: (BaoJobDataBean) -> Unit) : RecyclerView.ViewHolder(view) {
        /**
         * The adapter is created once per holder, so it and its registration survive recycling;
         * only its items change in bind.
         */
        private val adapter = MultiTypeAdapter()
        private val jobs = Items()

        init {
            val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            itemView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
            itemView.findViewById<RecyclerView>(R.id.recyclerview).setHasFixedSize(true)
            itemView.findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(itemView.context, 210f)))

            // The snap helper makes a job item settle centered after a fling.
            LinearSnapHelper().attachToRecyclerView(itemView.findViewById<RecyclerView>(R.id.recyclerview))
            adapter.register(BaoJobDataBean::class.java, BetterJobBinder(headType, { itemClick(it) }))
            itemView.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

            // 给RecyclerView加滚动监听
            itemView.findViewById<RecyclerView>(R.id.recyclerview).setOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Running sum of horizontal scroll in pixels; it lives as long as the holder, and
                // bind does not reset it.
                private var overallXScroll: Float = 0f
                override fun onScrolled(view: RecyclerView?, dx: Int, dy: Int) {
                    super.onScrolled(view, dx, dy)
                    overallXScroll += dx.toFloat()
                    Log.i(ContentValues.TAG, "--- overallXScroll ---" + overallXScroll)
                    Log.i(ContentValues.TAG, "--- dx ---" + dx)
                    Log.i(ContentValues.TAG, "--- overallXScroll2 ---" + DensityUtils.dpToPx(itemView.context, 164f))
                    Log.i(ContentValues.TAG, "--- overallXScroll3 ---" + DensityUtils.spToPx(itemView.context, 12f))
                    // Header opacity falls linearly over the first 164dp of scroll. If 164dp
                    // converts to 492px, a total of 246px gives alpha 0.5 and opacity 0.5. At or
                    // below zero the header is fully shown, and past 164dp it is hidden with GONE.
                    if (overallXScroll <= 0) {
                        itemView.findViewById<RelativeLayout>(R.id.layout_topview).visibility = View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.layout_topview).alpha = 1f
                    } else if (overallXScroll > 0 && overallXScroll <= DensityUtils.dpToPx(itemView.context, 164f)) {
                        itemView.findViewById<RelativeLayout>(R.id.layout_topview).visibility = View.VISIBLE
                        var alpha = overallXScroll / DensityUtils.dpToPx(itemView.context, 164f)
                        Log.i(ContentValues.TAG, "--- alpha ---" + alpha)
                        itemView.findViewById<RelativeLayout>(R.id.layout_topview).alpha = 1f - alpha

                    } else {
                        itemView.findViewById<RelativeLayout>(R.id.layout_topview).visibility = View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.layout_topview).alpha = 0f
                    }
                }
            })
        }

        fun bind(info: CorpDetailInfoDataBean) {
            // Glide loads this item's logo into the image view.
            Glide.with(itemView.context).load(info.logoUrl).into(itemView.findViewById<ImageView>(R.id.imageview))
            itemView.findViewById<TextView>(R.id.title).text = info.corpName
            // The listener captures this item, so after recycling the header reports the company
            // currently shown.
            itemView.findViewById<RelativeLayout>(R.id.layout_topview).setOnClickListener { headItemClick(info) }


            // a recycled holder must not keep the previous item's jobs
            jobs.clear()
            jobs.addAll(info.baoJobs)
            // The same Items instance is reassigned, and notifyDataSetChanged redraws the whole
            // nested list.
            adapter.items = jobs
            adapter.notifyDataSetChanged()
        }
    }
}
