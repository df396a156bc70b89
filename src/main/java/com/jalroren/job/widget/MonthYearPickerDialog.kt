/*
 * A DialogFragment that builds its wheels from values set before it is shown. It reports the
 * choice through a DatePickerDialog listener with a null picker view, so the listener must not use
 * that view.
 */
package com.jalroren.job.widget

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Year and month wheels, plus a day wheel when setDate gets a day above 0. The listener gets the
 * month as 1 to 12, as the callers print it. A negative title ("至今") answers year 0.
 */
class MonthYearPickerDialog : DialogFragment() {
    private var title = ""
    private var negativeTitle = ""
    private var year = 0
    private var month = 0
    private var day = 0
    private var listener: DatePickerDialog.OnDateSetListener? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setNegativeTitle(negativeTitle: String) {
        this.negativeTitle = negativeTitle
    }

    fun setDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
    }

    fun setListener(listener: DatePickerDialog.OnDateSetListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val now = Calendar.getInstance()
        // Years run from 1900 to ten years past the current one; a year of 0 or less opens at the
        // current year.
        val yearPicker = wheel(1900, now.get(Calendar.YEAR) + 10, if (year > 0) year else now.get(Calendar.YEAR))
        // Calendar.MONTH is zero-based, hence the +1; a month outside 1 to 12 opens at the current
        // month.
        val monthPicker = wheel(1, 12, if (month in 1..12) month else now.get(Calendar.MONTH) + 1)
        val dayPicker = wheel(1, 31, day)
        val wheels = LinearLayout(requireContext())
        wheels.gravity = Gravity.CENTER
        wheels.addView(yearPicker)
        wheels.addView(monthPicker)
        if (day > 0) wheels.addView(dayPicker)
        return AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(wheels)
                .setPositiveButton("确定") { _, _ ->
                    // A day past the month's end, such as 31 in April, becomes its last day.
                    val lastDay = GregorianCalendar(yearPicker.value, monthPicker.value - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
                    // lastDay is computed from value - 1 because GregorianCalendar months start at
                    // 0. For example, month 2 in a leap year gives 29, so a day wheel at 31
                    // reports 29. Without a day wheel the day is sent as 0.
                    listener?.onDateSet(null, yearPicker.value, monthPicker.value, if (day > 0) Math.min(dayPicker.value, lastDay) else 0)
                }
                .setNegativeButton(if (negativeTitle.isEmpty()) "取消" else negativeTitle) { _, _ ->
                    if (negativeTitle.isNotEmpty()) listener?.onDateSet(null, 0, 0, 0)
                }
                .create()
    }

    /**
     * The range is set before the value because NumberPicker clamps a value to the range in force
     * when it is set.
     */
    private fun wheel(min: Int, max: Int, value: Int): NumberPicker {
        val picker = NumberPicker(requireContext())
        picker.minValue = min
        picker.maxValue = max
        picker.value = value
        return picker
    }
}
