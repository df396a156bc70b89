/*
 * Supplies a ViewPager with three fragment pages through FragmentPagerAdapter, one fixed fragment
 * type per position from 0 to 2.
 */
package com.jalroren.job.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

import com.jalroren.job.fragment.HomeFragment
import com.jalroren.job.fragment.MyFragment
import com.jalroren.job.fragment.ScheduleFragment

class JobPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * getCount returns this, so the pager only requests positions 0, 1 and 2 and never reaches the
     * null branch of getItem.
     */
    private val pageCount = 3

    /**
     * Titles use the zero-based position, so the second page reads "Page 1".
     */
    override fun getPageTitle(position: Int): CharSequence = "Page $position"

    override fun instantiateItem(container: ViewGroup, position: Int): Any
            = super.instantiateItem(container, position)

    override fun getCount(): Int = pageCount

    /**
     * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
     * position yet; otherwise the stored fragment is reattached.
     */
    override fun getItem(position: Int): Fragment? {
        return when (position) {
            0 -> HomeFragment().newInstance(position)
            1 -> ScheduleFragment().newInstance(position)
            2 -> MyFragment().newInstance(position)
            else -> null
        }
    }
}
