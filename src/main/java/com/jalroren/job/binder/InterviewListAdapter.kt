/*
 * Binds interview entries to list rows. The binder inflates the row layout and gives each holder
 * the click callback, and the holder fills every view of a row from one entry. The status code
 * decides the row's look: the background colour of the info panel, which panels and icons show,
 * and whether the row shows a start time or a status label. The row's date comes from the
 * interview date, or from the creation time when the interview date is not positive.
 */
package com.jalroren.job.binder

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalroren.job.R
import com.jalroren.job.util.DateUtils
import com.jalroren.job.widget.MyElideTextView
import com.sollevia.util.contextOf
import com.sollevia.retrofitutilskt.parcelable.InterviewListInfoResultBean
import me.drakeet.multitype.ItemViewBinder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InterviewListAdapter(private val itemClick: (InterviewListInfoResultBean) -> Unit) : ItemViewBinder<InterviewListInfoResultBean, InterviewListAdapter.InterviewViewHolder>() {

    override fun onBindViewHolder(holder: InterviewViewHolder, item: InterviewListInfoResultBean) {

        holder.bind(item)
    }

    /**
     * Inflating with attachToRoot false leaves it to the RecyclerView to attach the row.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): InterviewViewHolder =
            InterviewViewHolder(LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_interview_list_item, parent,false), itemClick)

    /**
     * Each holder keeps the callback it was given, so every row reports clicks to the same
     * handler.
     */
    class InterviewViewHolder(itemView: View, private val itemClick: (InterviewListInfoResultBean) -> Unit) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: InterviewListInfoResultBean) {
            // Example: an interViewDate of 0 or below makes the row show createDateTime instead.
            var datetime: Long = if (item.interViewDate <= 0) item.createDateTime else item.interViewDate
            // A new formatter is built on each bind. Its pattern gives the year, a zero-padded
            // month and a zero-padded day, each followed by its Chinese unit character.
            itemView.findViewById<TextView>(R.id.interview_date).text = DateUtils.format(datetime, SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()))
            itemView.findViewById<TextView>(R.id.interview_week).text = formatWeekday(datetime)
            itemView.findViewById<MyElideTextView>(R.id.interview_job).text = String.format("%s - %s", item.jobName, item.corpName)
            // The calendar holds the same timestamp and is read again below for the hour and
            // minute of the start time.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = datetime
            itemView.findViewById<TextView>(R.id.interview_day).text = calendar.get(Calendar.DAY_OF_MONTH).toString()
            itemView.findViewById<TextView>(R.id.interview_action).text = getStatusText(item.status.toInt())
            // Rows inflated from one layout share the background's state, so each row recolours
            // its own mutated copy.
            var bg = itemView.findViewById<LinearLayout>(R.id.layout_interview_info).background.mutate()
            if (bg is GradientDrawable) {
                bg.setColor(ContextCompat.getColor(itemView.context, getStatusColor(item.status.toInt())))
            }

            // A new listener is set on every bind, so a recycled row reports its current item and
            // not the one it showed before.
            itemView.setOnClickListener { itemClick(item) }

            // Each branch sets both visible and gone. Rows are recycled, so setting only VISIBLE
            // would leave these views showing on a row later rebound to another status.
            if (item.status.toInt() == 1) {
                itemView.findViewById<LinearLayout>(R.id.layout_interview_desc).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.interview_mark).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.layout_interview_desc).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.interview_mark).visibility = View.GONE
            }

            if (item.status.toInt() == 3) {
                itemView.findViewById<RelativeLayout>(R.id.layout_progress).visibility = View.VISIBLE
            } else {
                itemView.findViewById<RelativeLayout>(R.id.layout_progress).visibility = View.GONE
            }

            if (item.status.toInt() == 1 || item.status.toInt() == 3) {
                itemView.findViewById<ImageView>(R.id.iv_interview_job).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.iv_interview_job).visibility = View.GONE
            }

            if (item.status.toInt() == 5) {
                itemView.findViewById<MyElideTextView>(R.id.interview_job).showLine()
            } else {
                itemView.findViewById<MyElideTextView>(R.id.interview_job).hideLine()
            }

            // Both action views are hidden first, so a status outside 1 to 5 shows neither of
            // them. Example: status 3 at 14:05 shows "14:05 开始面试", and status 4 shows its label in
            // the second view.
            itemView.findViewById<TextView>(R.id.interview_action2).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.interview_action).visibility = View.GONE
            when (item.status.toInt()) {
                1, 3 -> {
                    itemView.findViewById<TextView>(R.id.interview_action).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.interview_action).text = String.format("%02d:%02d 开始面试", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
                }
                2, 4, 5 -> {
                    itemView.findViewById<TextView>(R.id.interview_action2).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.interview_action2).text = getStatusText(item.status.toInt())
                }
            }

            // Assigning flags replaces all paint flags with the underline flag alone, which clears
            // antialiasing, so the next line sets it again.
            itemView.findViewById<TextView>(R.id.tv_interview_desc).paint.flags = Paint.UNDERLINE_TEXT_FLAG
            itemView.findViewById<TextView>(R.id.tv_interview_desc).paint.isAntiAlias = true

        }


        // Maps 1 to Sunday and counts up to 7 for Saturday. Any other value returns an empty
        // string.
        fun formatWeekday(millis: Long): String {
            val weekday = DateUtils.getWeekday(millis)
            var temp = ""
            when (weekday) {
                1 -> temp = "周日"
                2 -> temp = "周一"
                3 -> temp = "周二"
                4 -> temp = "周三"
                5 -> temp = "周四"
                6 -> temp = "周五"
                7 -> temp = "周六"
                else -> {
                }
            }

            return temp
        }

        // A code outside 1 to 5 returns an empty string.
        fun getStatusText(status: Int):String {
            var temp  = ""
            when(status){
                1 -> temp = "等待求职者响应"
                2 -> temp = "等待HR响应"
                3 -> temp = "面试进行中"
                4 -> temp = "面试完成"
                5 -> temp = "面试取消"
            }
            return temp
        }

        // Returns a colour resource id, not a colour; bind resolves it through ContextCompat.
        // Status 1, status 2 and unknown codes all get the default resource.
        fun getStatusColor(status: Int):Int {
            var res = R.color.interview_job_color
            when(status){
                3 -> res = R.color.interview_job_color4
                4 -> res = R.color.interview_job_color3
                5 -> res = R.color.interview_job_color2
            }

            return res
        }
    }
}
