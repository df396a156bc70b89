/*
 * Renders one job search result row for a MultiType RecyclerView adapter. The binder inflates the
 * row layout and hands each JobListInfoDataBean to its view holder. The holder fills in the logo,
 * title, degree, experience, salary and company, then decides which of three welfare tag views to
 * show. The click lambda given to the binder is passed into every holder it creates and is invoked
 * with the bound item when the row is tapped.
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

class JobListBinder2( private val itemClick: (JobListInfoDataBean) -> Unit )
    : ItemViewBinder<JobListInfoDataBean, JobListBinder2.JobListViewHolder>() {

    /**
     * The supplied inflater argument is not used; an inflater is built from the parent instead.
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): JobListViewHolder {
        val itemView = LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_search_job_list_item, parent, false)
        return JobListViewHolder(itemView, itemClick)
    }

    override fun onBindViewHolder(holder: JobListViewHolder, item: JobListInfoDataBean) {
        holder.bind(item)
    }

    class JobListViewHolder(view: View, private val itemClick: (JobListInfoDataBean) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(mJobListInfoDataBean: JobListInfoDataBean) {

            // Placeholder and error share one gray circle drawable, so a logo that is still
            // loading looks the same as one that failed to load.
            Glide.with(itemView.context).load(mJobListInfoDataBean.corpLogo)
                    .placeholder(R.drawable.bg_item_icon_circle_gray)
                    .error(R.drawable.bg_item_icon_circle_gray)
                    .into(itemView.findViewById(R.id.iv_job) as CircularImageView)

            //职位名称
            (itemView.findViewById(R.id.text_title) as AppCompatTextView).text = mJobListInfoDataBean.jobName
            (itemView.findViewById(R.id.education) as TextView).text = AppUtils.getEducationText(mJobListInfoDataBean.requireDegree)//文凭
            (itemView.findViewById(R.id.experience) as TextView).text = AppUtils.getExperienceText(mJobListInfoDataBean.requireWorkYears)//工作经验

            //薪资范围
            (itemView.findViewById(R.id.text_pay) as AppCompatTextView).text = AppUtils.getSalaryText(mJobListInfoDataBean.salaryRange)
            //倾斜
            (itemView.findViewById(R.id.text_pay) as AppCompatTextView).paint.setTextSkewX(-0.25f)
            //公司名称
            (itemView.findViewById(R.id.text_corp) as AppCompatTextView).text = mJobListInfoDataBean.corpName

            // This is registered before the welfare handling so that the early return further down
            // cannot leave a recycled row holding the previous item's listener.
            itemView.setOnClickListener{itemClick(mJobListInfoDataBean)}

            (itemView.findViewById(R.id.text_job_welfare) as AppCompatTextView).visibility = View.GONE
            (itemView.findViewById(R.id.text_job_welfare2) as AppCompatTextView).visibility = View.GONE
            (itemView.findViewById(R.id.text_job_welfare3) as AppCompatTextView).visibility = View.GONE
            // All three tags were hidden just above because holders are recycled. A null or empty
            // jobTreatment therefore leaves every tag hidden instead of showing the previous row's
            // tags.
            mJobListInfoDataBean.jobTreatment?.let { jobTreatment ->
                if (!jobTreatment.isEmpty()) {
                    // Tokens are later parsed with toInt. A token that is not a plain integer,
                    // such as one with a space after a comma or the empty token from a trailing
                    // comma, throws NumberFormatException out of bind.
                    val mList = jobTreatment.split(",")
                    // Ids 1, 2 and 6 each own a fixed slot: one, two and three. Claiming them
                    // before the loop keeps other ids out of those slots. For "3,4,2", slot two
                    // already holds id 2's label, so 3 fills slot one and 4 fills slot three.
                    if(mList.indexOf("1") != -1){
                        (itemView.findViewById(R.id.text_job_welfare) as AppCompatTextView).visibility = View.VISIBLE
                        (itemView.findViewById(R.id.text_job_welfare) as AppCompatTextView).text = "五险一金"
                    }
                    if(mList.indexOf("2") != -1){
                        (itemView.findViewById(R.id.text_job_welfare2) as AppCompatTextView).visibility = View.VISIBLE
                        (itemView.findViewById(R.id.text_job_welfare2) as AppCompatTextView).text = "周末双休"
                    }
                    if(mList.indexOf("6") != -1){
                        (itemView.findViewById(R.id.text_job_welfare3) as AppCompatTextView).visibility = View.VISIBLE
                        (itemView.findViewById(R.id.text_job_welfare3) as AppCompatTextView).text = "年底双薪"
                    }
                    // Tokens are walked in order. Ids 1, 2 and 6 rewrite their own slot again, and
                    // any other id fills the first slot that is still hidden.
                    for (i in 0..(mList.size - 1)) {
                        when (mList[i].toInt()){
                            1 -> {
                                (itemView.findViewById(R.id.text_job_welfare) as AppCompatTextView).visibility = View.VISIBLE
                                (itemView.findViewById(R.id.text_job_welfare) as AppCompatTextView).text = "五险一金"
                            }
                            2 -> {
                                (itemView.findViewById(R.id.text_job_welfare2) as AppCompatTextView).visibility = View.VISIBLE
                                (itemView.findViewById(R.id.text_job_welfare2) as AppCompatTextView).text = "周末双休"
                            }
                            6 -> {
                                (itemView.findViewById(R.id.text_job_welfare3) as AppCompatTextView).visibility = View.VISIBLE
                                (itemView.findViewById(R.id.text_job_welfare3) as AppCompatTextView).text = "年底双薪"
                            }
                            else -> {
                                // Slots are tried in order one, two, three. An id without a label
                                // still makes a slot visible, with empty text.
                                if((itemView.findViewById(R.id.text_job_welfare) as AppCompatTextView).visibility == View.GONE){
                                    (itemView.findViewById(R.id.text_job_welfare) as AppCompatTextView).visibility = View.VISIBLE
                                    (itemView.findViewById(R.id.text_job_welfare) as AppCompatTextView).text = getWelfareName(mList[i].toInt())
                                }else if((itemView.findViewById(R.id.text_job_welfare2) as AppCompatTextView).visibility == View.GONE){
                                    (itemView.findViewById(R.id.text_job_welfare2) as AppCompatTextView).visibility = View.VISIBLE
                                    (itemView.findViewById(R.id.text_job_welfare2) as AppCompatTextView).text = getWelfareName(mList[i].toInt())
                                }else if((itemView.findViewById(R.id.text_job_welfare3) as AppCompatTextView).visibility == View.GONE){
                                    (itemView.findViewById(R.id.text_job_welfare3) as AppCompatTextView).visibility = View.VISIBLE
                                    (itemView.findViewById(R.id.text_job_welfare3) as AppCompatTextView).text = getWelfareName(mList[i].toInt())
                                }
                                // Once all three slots are visible, bind returns and later tokens
                                // are neither shown nor parsed. For example, "1,3,5,8" shows ids
                                // 1, 3 and 5 and stops before 8. This check runs only after an id
                                // other than 1, 2 or 6.
                                if(((itemView.findViewById(R.id.text_job_welfare) as AppCompatTextView).visibility == View.VISIBLE) &&
                                        ((itemView.findViewById(R.id.text_job_welfare2) as AppCompatTextView).visibility == View.VISIBLE) &&
                                        ((itemView.findViewById(R.id.text_job_welfare3) as AppCompatTextView).visibility == View.VISIBLE)){
                                    return
                                }
                            }
                        }
                    }
                }
            }

        }

        /**
         * Maps welfare ids 1 through 15 to their display labels. Any other id, including zero or a
         * negative number, gives an empty string.
         */
        fun getWelfareName(welfareId:Int):String{
            return when(welfareId){
                1 -> "五险一金"
                2 -> "周末双休"
                3 -> "员工旅游"
                4 -> "弹性工作"
                5 -> "带薪休假"
                6 -> "年底双薪"
                7 -> "生日福利"
                8 -> "免费健身"
                9 -> "股票期权"
                10 -> "下午茶"
                11 -> "全勤奖"
                12 -> "特色午餐"
                13 -> "提供住宿"
                14 -> "员工体检"
                15 -> "交通补助"
                else -> ""
            }
        }
    }

}
