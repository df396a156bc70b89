/*
 * Thin wrappers around SimpleDateFormat and Calendar that convert between epoch milliseconds,
 * Dates and text, using the time zone of the given format.
 */
package com.jalroren.job.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {
    fun currentMillis(): Long = System.currentTimeMillis()

    /**
     * Throws ParseException when the start of the text does not match the pattern.
     */
    fun parseDate(date: String, dateFormat: SimpleDateFormat): Date = dateFormat.parse(date)

    fun parseMillis(date: String, dateFormat: SimpleDateFormat): Long = parseDate(date, dateFormat).time

    fun format(millis: Long, dateFormat: SimpleDateFormat): String = dateFormat.format(Date(millis))

    fun formatCurrentDate(dateFormat: SimpleDateFormat): String = format(currentMillis(), dateFormat)

    /**
     * Calendar.DAY_OF_WEEK: 1 is Sunday, 7 is Saturday.
     */
    fun getWeekday(millis: Long): Int = Calendar.getInstance().apply { timeInMillis = millis }.get(Calendar.DAY_OF_WEEK)
}
