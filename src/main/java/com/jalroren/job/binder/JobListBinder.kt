/*
 * Binds job search results into list rows for a MultiType adapter. onCreateViewHolder inflates the
 * row and hands the click callback to JobViewHolder, and each onBindViewHolder call forwards the
 * bean to bind. bind fills the logo, title, requirement and salary texts, then turns the
 * comma-separated treatment codes into up to three welfare labels. Those labels use the visibility
 * of three views as shared slot state, so bind must reset them before any slot is chosen.
 */
package com.jalroren.job.binder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalroren.job.R
import com.bumptech.glide.Glide
import com.jalroren.job.util.AppUtils
import com.sollevia.retrofitutilskt.parcelable.BaoJobDataBean
import com.sollevia.util.contextOf
import kotlinx.android.synthetic.main.binder_search_job_list_item.view.*
import me.drakeet.multitype.ItemViewBinder

/**
 * itemClick is called with the bean of whichever row is tapped.
 */
class JobListBinder(private val itemClick: (BaoJobDataBean) -> Unit) :
    ItemViewBinder<BaoJobDataBean, JobListBinder.JobViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): JobViewHolder {
        val view = LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_search_job_list_item, parent, false)
        return JobViewHolder(view,itemClick)
    }

    /**
     * onBindViewHolder delegates all work to the holder, so one holder serves every bean it is
     * recycled for.
     */
    override fun onBindViewHolder(holder: JobViewHolder, item: BaoJobDataBean) = holder.bind(item)

    class JobViewHolder(view: View, private val itemClick: (BaoJobDataBean) -> Unit) :
        RecyclerView.ViewHolder(view) {

        // bind must overwrite every view it touches, because the holder may still show a previous
        // job.
        fun bind(mBaoJobDataBean: BaoJobDataBean) {
            // The same placeholder drawable is used while loading and on load error, so a failed
            // logo looks the same as one still loading.
            Glide.with(itemView.context)
                .load(mBaoJobDataBean.corpUrl)
                .placeholder(R.drawable.placeholder_cricle)
                .error(R.drawable.placeholder_cricle)
                .into(itemView.iv_job)
            with(itemView){
                text_title.text=mBaoJobDataBean.jobName
                education.text=AppUtils.getEducationText(mBaoJobDataBean.requireDegree)
                experience.text =AppUtils.getExperienceText(mBaoJobDataBean.requireWorkYears)
                text_pay.text =AppUtils.getSalaryText(mBaoJobDataBean.salaryRange)
                // A negative skew slants the salary text like italic, and it is set again on every
                // bind.
                text_pay.paint.textSkewX =-0.25f
                text_corp.text=mBaoJobDataBean.corpName
                // The listener captures this bean, so a recycled row reports its current job
                // rather than an earlier one.
                setOnClickListener {
                    itemClick(mBaoJobDataBean)
                }
                // All three slots start GONE on each bind, because the free-slot search below
                // treats GONE as empty. Without this reset, stale labels from a recycled row would
                // block or survive.
                text_job_welfare.visibility=View.GONE
                text_job_welfare2.visibility=View.GONE
                text_job_welfare3.visibility=View.GONE
            }
            // A null or empty treatment leaves all three slots hidden. The empty check matters
            // because splitting "" gives [""], and toInt would then throw.
            mBaoJobDataBean.treatment?.let {
                if (!it.isEmpty()) {
                    // Entries are not trimmed, so "1, 2" yields " 2", which fails toInt.
                    val splitList = it.split(",")

                    // Types 1, 2 and 6 have fixed slots; any other type fills the first free slot
                    if (splitList.indexOf("1")!= -1) {
                        // This pre-pass claims the fixed slots before the loop runs. For "3,1",
                        // slot 1 is already visible when 3 is read, so 3 goes to slot 2 and is not
                        // overwritten later by code 1.
                        itemView.text_job_welfare.visibility=View.VISIBLE
                        itemView.text_job_welfare.text="\u4e94\u9669\u4e00\u91d1"
                    }

                    if (splitList.indexOf("2")!= -1) {
                        itemView.text_job_welfare2.visibility=View.VISIBLE
                        itemView.text_job_welfare2.text="\u5468\u672b\u53cc\u4f11"
                    }

                    if (splitList.indexOf("6")!= -1) {
                        itemView.text_job_welfare3.visibility=View.VISIBLE
                        itemView.text_job_welfare3.text="\u5e74\u5e95\u53cc\u85aa"
                    }

                    // Trace of "3,1,7": 3 takes slot 2, 1 rewrites slot 1, 7 takes slot 3. All
                    // three slots are then visible, so bind returns.
                    for(i in 0..splitList.size-1){
                        // A non-numeric entry throws NumberFormatException out of bind.
                        when(splitList[i].toInt()){
                            1 ->{
                                itemView.text_job_welfare.visibility=View.VISIBLE
                                itemView.text_job_welfare.text="\u4e94\u9669\u4e00\u91d1"
                            }
                            2 ->{
                                itemView.text_job_welfare2.visibility=View.VISIBLE
                                itemView.text_job_welfare2.text="\u5468\u672b\u53cc\u4f11"
                            }
                            6 ->{
                                itemView.text_job_welfare3.visibility=View.VISIBLE
                                itemView.text_job_welfare3.text="\u5e74\u5e95\u53cc\u85aa"
                            }
                            else ->{
                                // The first GONE slot receives the label. If none is GONE, as with
                                // "1,2,6,4", the entry is dropped.
                                if (itemView.text_job_welfare.visibility == View.GONE){
                                    itemView.text_job_welfare.visibility=View.VISIBLE
                                    itemView.text_job_welfare.text=welfareLabel(splitList[i].toInt())
                                }else if(itemView.text_job_welfare2.visibility == View.GONE){
                                    itemView.text_job_welfare2.visibility=View.VISIBLE
                                    itemView.text_job_welfare2.text=welfareLabel(splitList[i].toInt())
                                }else if(itemView.text_job_welfare3.visibility == View.GONE){
                                    itemView.text_job_welfare3.visibility=View.VISIBLE
                                    itemView.text_job_welfare3.text=welfareLabel(splitList[i].toInt())
                                }
                                if(itemView.text_job_welfare.visibility == View.VISIBLE && itemView.text_job_welfare2.visibility ==View.VISIBLE && itemView.text_job_welfare3.visibility ==View.VISIBLE){
                                    // The return leaves bind itself, skipping the remaining codes,
                                    // and no work follows the loop.
                                    return
                                }
                            }
                        }
                    }
                }

            }

        }
        // Maps codes 1 to 15 to fixed labels and returns an empty string for any other code. Even
        // then, the caller still makes the slot visible.
        fun welfareLabel(type: Int):String {
                 return when (type) {
                     1 -> "\u4e94\u9669\u4e00\u91d1"
                     2 -> "\u5468\u672b\u53cc\u4f11"
                     3 -> "\u5458\u5de5\u65c5\u6e38"
                     4 -> "\u5f39\u6027\u5de5\u4f5c"
                     5 -> "\u5e26\u85aa\u4f11\u5047"
                     6 -> "\u5e74\u5e95\u53cc\u85aa"
                     7 -> "\u751f\u65e5\u798f\u5229"
                     8 -> "\u514d\u8d39\u5065\u8eab"
                     9 -> "\u80a1\u7968\u671f\u6743"
                     10 -> "\u4e0b\u5348\u8336"
                     11 -> "\u5168\u52e4\u5956"
                     12 -> "\u7279\u8272\u5348\u9910"
                     13 -> "\u63d0\u4f9b\u4f4f\u5bbf"
                     14 -> "\u5458\u5de5\u4f53\u68c0"
                     15 -> "\u4ea4\u901a\u8865\u52a9"
                     else -> {
                          ""
                     }
                 }
        }

    }
}
