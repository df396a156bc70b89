/*
 * Shows the confirmation of a submitted withdrawal: the amount and Alipay account passed in as
 * intent extras, and an expected arrival time of 23:59 on the day after today. Today's date is
 * formatted as yyyy-MM-dd, parsed back into a Calendar, moved forward one day and formatted again
 * for the label.
 */
package com.jalroren.job

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import com.jalroren.job.util.DateUtils
import com.sollevia.util.ViewUtils.setupHideKeyboard
import kotlinx.android.synthetic.main.activity_withdraw_success.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WithdrawSuccessActivity : BaseActivity() {
    val tag = WithdrawSuccessActivity::class.java.simpleName
    val instance by lazy { this }
    lateinit var mAlipayAccount: String
    var withdrawValue: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_success)
        setupToolbar(toolbar, "")
        toolbar.setBackgroundColor(resources.getColor(R.color.white))
        toolbar.navigationIcon!!.setColorFilter(resources.getColor(R.color.primary_text), PorterDuff.Mode.SRC_ATOP)
        setupHideKeyboard(this@WithdrawSuccessActivity, this@WithdrawSuccessActivity, container)
        mAlipayAccount = intent.getStringExtra("alipayAccount")
        // If the extra is missing the amount defaults to 0, shown as ￥0.
        withdrawValue = intent.getIntExtra("withdrawValue", 0)

        withdraw_value.text = String.format("￥%d", withdrawValue)
        withdraw_account.text = mAlipayAccount
        val dateStr = DateUtils.formatCurrentDate(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))

        // Uses the same yyyy-MM-dd pattern as dateStr so that parse reads it back correctly.
        val format = SimpleDateFormat("yyyy-MM-dd")

        val cal = Calendar.getInstance()
        cal.setTime(format.parse(dateStr))
        // Calendar.add carries over month and year boundaries, so the last day of a month moves to
        // the first day of the next month.
        cal.add(Calendar.DATE, 1)

        val nextDay = format.format(cal.getTime())
        withdraw_time.text = String.format("预计 %s %s到账", nextDay, "23:59")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home arrow behaves like Back.
                onBackPressed()
                return true
            }
            else -> {
                return false
            }
        }
    }
}
