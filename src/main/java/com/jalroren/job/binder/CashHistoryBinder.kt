/*
 * Renders cash history entries as rows of a MultiType RecyclerView list. The binder inflates one
 * row per view holder and passes along the click callback given to its constructor. Each bind
 * fills the date, status label, amount and status colour from the bean.
 */
package com.jalroren.job.binder

import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalroren.job.R
import com.jalroren.job.util.DateUtils
import com.sollevia.retrofitutilskt.parcelable.CashHistoryListInfoDataBean
import com.sollevia.util.contextOf

import me.drakeet.multitype.ItemViewBinder

import java.text.SimpleDateFormat
import java.util.Locale

class CashHistoryBinder(private val itemClick: (CashHistoryListInfoDataBean) -> Unit) : ItemViewBinder<CashHistoryListInfoDataBean, CashHistoryBinder.CashHistoryViewHolder>(

) {
    override fun onBindViewHolder(holder: CashHistoryViewHolder, item: CashHistoryListInfoDataBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CashHistoryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.contextOf())
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still applies the root's layout params.
        val view = layoutInflater
                .inflate(R.layout.binder_cashhistory_list_item, parent, false)
        return CashHistoryViewHolder(view, itemClick)
    }

    class CashHistoryViewHolder(view: View, itemClick: (CashHistoryListInfoDataBean) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(mCashHistoryListInfoDataBean: CashHistoryListInfoDataBean) {
            // The created value goes to DateUtils.format with a year-month-day pattern in the
            // default locale, and a new SimpleDateFormat is built on every bind.
            itemView.findViewById<AppCompatTextView>(R.id.text_timeline_date).text = DateUtils.format(mCashHistoryListInfoDataBean.created, SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()))
            itemView.findViewById<AppCompatTextView>(R.id.text_timeline_status).text = getStatusText(mCashHistoryListInfoDataBean.status)
            // deposit is shown through toString with no currency or decimal formatting.
            itemView.findViewById<AppCompatTextView>(R.id.text_timeline_price).text = mCashHistoryListInfoDataBean.deposit.toString()
            // getStatusColor yields a resource id, so it is resolved against the row's context
            // first, because setTextColor would read a raw id as a colour value.
            itemView.findViewById<AppCompatTextView>(R.id.text_timeline_status).setTextColor(ContextCompat.getColor(itemView.context, getStatusColor(mCashHistoryListInfoDataBean.status)))
        }

        /**
         * Codes 1, 2 and 3 map to fixed labels, and any other code returns an empty string, so
         * status 0 leaves the status view blank while its colour falls back to the plain text
         * colour.
         */
        fun getStatusText(status: Int): String {
            var text = ""
            when (status) {
                1 -> text = "提现中"
                2 -> text = "提现成功"
                3 -> text = "被驳回"
            }
            return text
        }

        /**
         * Returns a colour resource id that the caller resolves through ContextCompat.getColor;
         * codes outside 1 to 3 return the plain text colour.
         */
        fun getStatusColor(status: Int): Int {
            var color = R.color.primary_text
            when (status) {
                1 -> color = R.color.colorAccent
                2 -> color = R.color.green
                3 -> color = R.color.error
            }
            return color
        }
    }
}
