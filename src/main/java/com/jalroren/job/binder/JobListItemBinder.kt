/*
 * Renders one job search result row in a MultiType-driven RecyclerView. The binder inflates the
 * row layout and hands each JobListInfoDataBean to a view holder. The holder fills in the logo,
 * title, education, experience, salary and company texts, and reports taps through the callback
 * given to the binder. Up to three welfare tags are built from the comma-separated jobTreatment
 * ids: ids 1, 2 and 6 are pinned to the first, second and third tag, and other ids fill whichever
 * tags remain. Holders are recycled, so bind resets every tag and rebinds the click listener on
 * each call.
 */
package com.jalroren.job.binder

import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalroren.job.R
import com.bumptech.glide.Glide
import com.jalroren.job.util.AppUtils
import com.sollevia.retrofitutilskt.parcelable.JobListInfoDataBean
import com.sollevia.util.contextOf
import com.mikhaellopez.circularimageview.CircularImageView
import me.drakeet.multitype.ItemViewBinder

/**
 * The itemClick callback is passed unchanged into every holder this binder creates, so all rows
 * share one handler.
 */
class JobListItemBinder(private val itemClick: (JobListInfoDataBean) -> Unit) : ItemViewBinder<JobListInfoDataBean, JobListItemBinder.JobListItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): JobListItemViewHolder {
        // The context is taken from the parent through contextOf rather than from the inflater
        // argument, and attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_search_job_list_item, parent, false)
        return JobListItemViewHolder(view, itemClick)
    }

    override fun onBindViewHolder(holder: JobListItemViewHolder, item: JobListInfoDataBean) {
        holder.bind(item)
    }

    class JobListItemViewHolder(view: View, private val itemClick: (JobListInfoDataBean) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(mJobListInfoDataBean: JobListInfoDataBean) {
            // The gray circle drawable is shown while the logo loads and again if the load fails.
            Glide.with(itemView.context)
                    .load(mJobListInfoDataBean.corpLogo)
                    .placeholder(R.drawable.bg_item_icon_circle_gray)
                    .error(R.drawable.bg_item_icon_circle_gray)
                    .into(itemView.findViewById<CircularImageView>(R.id.iv_job))

            itemView.findViewById<AppCompatTextView>(R.id.text_title).text = mJobListInfoDataBean.jobName
            itemView.findViewById<TextView>(R.id.education).text = AppUtils.getEducationText(mJobListInfoDataBean.requireDegree)
            itemView.findViewById<TextView>(R.id.experience).text = AppUtils.getExperienceText(mJobListInfoDataBean.requireWorkYears)

            itemView.findViewById<AppCompatTextView>(R.id.text_pay).text = AppUtils.getSalaryText(mJobListInfoDataBean.salaryRange)
            itemView.findViewById<AppCompatTextView>(R.id.text_corp).text = mJobListInfoDataBean.corpName
            // The listener is set on every bind, so a recycled row reports its current item and
            // not the one it showed before.
            itemView.setOnClickListener { itemClick.invoke(mJobListInfoDataBean) }
            //职位福利
            itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare).visibility = View.GONE
            // All three tags start hidden on each bind; otherwise a recycled row would keep tags
            // from the job it showed before.
            itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare2).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare3).visibility = View.GONE
            // A null or empty jobTreatment yields null, which skips all tag logic and leaves the
            // three tags hidden; otherwise the string is split on commas into id tokens, so
            // "3,1,11" becomes [3, 1, 11].
            val welfare = mJobListInfoDataBean.jobTreatment?.let {
                if (it.isNotEmpty()) {
                    it.split(",")
                } else {
                    null
                }
            }

            welfare?.let {
                // indexOf on the list matches whole tokens, so in [3, 1, 11] it finds "1" at index
                // 1, while "11" never counts as 1. This pre-pass claims the reserved tags for ids
                // 1, 2 and 6 before the loop runs, so the else branch below only fills tags those
                // ids leave free.
                if (it.indexOf("1") != -1) {
                    itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare).text = "五险一金"
                }
                if (it.indexOf("2") != -1) {
                    itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare2).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare2).text = "周末双休"

                }
                if (it.indexOf("6") != -1) {
                    itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare3).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare3).text = "年底双薪"
                }
                // Each token must parse as an Int, since toInt throws on anything else, such as an
                // empty token from a trailing comma. Cases 1, 2 and 6 set the same tag and text
                // that the pre-pass already set.
                for (i in 0..(it.size - 1)) {
                    when (it[i].toInt()) {
                        1 -> {
                            itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare).visibility = View.VISIBLE
                            itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare).text = "五险一金"
                        }
                        2 -> {
                            itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare2).visibility = View.VISIBLE
                            itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare2).text = "周末双休"

                        }
                        6 -> {
                            itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare3).visibility = View.VISIBLE
                            itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare3).text = "年底双薪"
                        }
                        else -> {
                            // Any other id goes into the first still-hidden tag, in the order one,
                            // two, three; if all three are already visible, the id is dropped.
                            if (itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare).visibility == View.GONE) {
                                itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare).visibility = View.VISIBLE
                                itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare).text = getWelfareName(it[i].toInt())
                            } else if (itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare2).visibility == View.GONE) {
                                itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare2).visibility = View.VISIBLE
                                itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare2).text = getWelfareName(it[i].toInt())
                            } else if (itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare3).visibility == View.GONE) {
                                itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare3).visibility = View.VISIBLE
                                itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare3).text = getWelfareName(it[i].toInt())
                            }
                            // For "3,4,1,5", the pre-pass shows tag one for id 1. Then 3 takes tag
                            // two and 4 takes tag three, all three are visible and the loop stops,
                            // so 5 is never shown. This check sits only in this branch, so ids 1,
                            // 2 and 6 never end the loop.
                            if (itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare).visibility == View.VISIBLE
                                    && itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare2).visibility == View.VISIBLE
                                    && itemView.findViewById<AppCompatTextView>(R.id.text_job_welfare3).visibility == View.VISIBLE) {
                                break
                            }
                        }
                    }
                }
            }

        }

        //职位福利
        fun getWelfareName(welfareId: Int): String {
            // Ids 1 to 15 map to fixed labels, and the labels for 1, 2 and 6 match the ones bind
            // writes directly. Any other id returns the empty string, which bind still shows as a
            // visible but blank tag.
            var welfare = ""
            when (welfareId) {
                1 -> welfare = "五险一金"
                2 -> welfare = "周末双休"
                3 -> welfare = "员工旅游"
                4 -> welfare = "弹性工作"
                5 -> welfare = "带薪休假"
                6 -> welfare = "年底双薪"
                7 -> welfare = "生日福利"
                8 -> welfare = "免费健身"
                9 -> welfare = "股票期权"
                10 -> welfare = "下午茶"
                11 -> welfare = "全勤奖"
                12 -> welfare = "特色午餐"
                13 -> welfare = "提供住宿"
                14 -> welfare = "员工体检"
                15 -> welfare = "交通补助"
            }
            return welfare
        }
    }
}
