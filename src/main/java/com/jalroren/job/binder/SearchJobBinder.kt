/*
 * Binds job rows in a multitype RecyclerView list and runs a selection mode in which a selected
 * row's logo card flips to show its back face. The binder keeps selected and pending rows in two
 * SparseBooleanArrays keyed by position. toggleSelection updates both arrays, records the row to
 * animate and asks the adapter to rebind that row. onBindViewHolder then shows the face that
 * matches the selection state, runs CardFlipAnimator only for the recorded row or a pending one,
 * and clears the record. JobViewHolder fills the texts, the logo and up to three welfare tags, and
 * passes taps to the callback and listener given to the binder.
 */
package com.jalroren.job.binder

import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalroren.job.R
import com.bumptech.glide.Glide
import com.jalroren.job.util.AppUtils
import com.jalroren.job.widget.CardFlipAnimator
import com.sollevia.retrofitutilskt.parcelable.MyFavoriteJobListInfoDataBeanResult
import com.sollevia.util.contextOf
import kotlinx.android.synthetic.main.binder_search_job_list_item.view.*
import me.drakeet.multitype.ItemViewBinder

/**
 *  搜索 item
 */

class SearchJobBinder(private val listener: OnItemActionListener, private val itemClick: (position: Int, MyFavoriteJobListInfoDataBeanResult) -> Unit) : ItemViewBinder<MyFavoriteJobListInfoDataBeanResult, SearchJobBinder.JobViewHolder>() {
    /**
     * True from enterSelectionMode until exitSelectionMode. It only gates the flip-back animation
     * of pending rows in onBindViewHolder.
     */
    private var selectMode = false
    private val selectedItems = SparseBooleanArray()
    /**
     * Follows selectedItems on each toggle, but enterSelectionMode does not clear it. Rows
     * selected before that call stay pending and get flipped back on the next full rebind.
     */
    private val pendingItems = SparseBooleanArray()
    /**
     * The row most recently toggled. onBindViewHolder animates it once and then resets this to
     * NO_POSITION, so later rebinds of the same row, such as during scrolling, show the face
     * without replaying the flip.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): JobViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_search_job_list_item, parent, false)
        return JobViewHolder(itemView, itemClick, listener)
    }

    override fun onBindViewHolder(holder: JobViewHolder, item: MyFavoriteJobListInfoDataBeanResult) {
        holder.bind(item)
        // Used as the key into selectedItems and pendingItems, which are indexed by position
        // rather than by item.
        val position = getPosition(holder)
        val itemView = holder.itemView
        itemView.container.isActivated = selectedItems.get(position, false)
        if (selectedItems.get(position, false)) {
            // 若被选中则显示背面！
            itemView.iv_job.visibility = View.GONE

            // A recycled view may still have a leftover rotationY, so it is zeroed before the back
            // face is shown.
            resetRotation(itemView.icon_back)

            itemView.icon_back.visibility = View.VISIBLE
            itemView.icon_back.alpha = 1f
            // Example: toggleSelection(3) sets selectedPosition to 3 and calls
            // notifyItemChanged(3). The rebind of row 3 flips it from logo to back, then clears
            // the record, so a later rebind of row 3 shows the back without animating.
            if (selectedPosition == position) {
                CardFlipAnimator.flip(itemView.context, itemView.icon_back, itemView.iv_job, true)
                clearFocusedPosition()
            }
        } else {
            itemView.icon_back.visibility = View.GONE

            resetRotation(itemView.iv_job)

            itemView.iv_job.visibility = View.VISIBLE
            itemView.iv_job.alpha = 1f
            // Flip back either the row just deselected, or, in selection mode, a row still pending
            // after enterSelectionMode cleared selectedItems. Any flip here also clears
            // selectedPosition.
            if ((selectMode && pendingItems.get(position, false)) || selectedPosition == position) {
                CardFlipAnimator.flip(itemView.context, itemView.icon_back, itemView.iv_job, false)
                clearFocusedPosition()
            }
        }
    }

    private fun resetRotation(icon: View) {
        // The property is only written when it is non-zero.
        if (0f != icon.rotationY) {
            icon.rotationY = 0f
        }
    }

    /**
     * Keeps selectedItems and does not notify the adapter, so rows change on screen only when the
     * caller refreshes them.
     */
    fun exitSelectionMode() {
        selectMode = false
        pendingItems.clear()
    }

    /**
     * Both arrays change together. The notifyItemChanged call leads to onBindViewHolder, which
     * reads selectedPosition to pick the row to animate.
     */
    fun toggleSelection(position: Int) {
        selectedPosition = position
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position)
            pendingItems.delete(position)
        } else {
            selectedItems.put(position, true)
            pendingItems.put(position, true)
        }
        adapter.notifyItemChanged(position)
    }

    /**
     * notifyDataSetChanged rebinds every row. Rows left in pendingItems then animate back to the
     * logo side.
     */
    fun enterSelectionMode() {
        selectMode = true
        selectedItems.clear()
        adapter.notifyDataSetChanged()
    }

    fun getSelectedCount() = selectedItems.size()

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come out in ascending order. The list
     * is empty when nothing is selected.
     */
    fun getSelectedPositions(): MutableList<Int> {
        var items = mutableListOf<Int>()
        for (i in 0 until selectedItems.size()) {
            items.add(selectedItems.keyAt(i))
        }
        return items
    }

    /**
     * Changes only the adapter's list. It neither notifies the adapter nor touches selectedItems
     * or pendingItems, so the caller must do both.
     */
    fun removeItem(layoutPosition: Int) {
        adapter.items.removeAt(layoutPosition)
        clearFocusedPosition()
    }

    /**
     * The unchecked cast throws if the item at that index is of another type.
     */
    fun getItem(layoutPosition: Int) = adapter.items[layoutPosition] as MyFavoriteJobListInfoDataBeanResult

    /**
     * onItemClick fires from a tap on the icon container, and onItemLongClick fires from a long
     * press on the row.
     */
    interface OnItemActionListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
    }

    private fun clearFocusedPosition() {
        this.selectedPosition = RecyclerView.NO_POSITION
    }

    class JobViewHolder(view: View, private val itemClickCallback: (position: Int, job: MyFavoriteJobListInfoDataBeanResult) -> Unit, private val listener: OnItemActionListener) : RecyclerView.ViewHolder(view) {
        fun bind(item: MyFavoriteJobListInfoDataBeanResult) {
            // The same gray drawable shows while the logo loads and when loading fails.
            Glide.with(itemView.context).load(item.corpLogo).placeholder(R.drawable.bg_item_icon_circle_gray)
                    .error(R.drawable.bg_item_icon_circle_gray).into(itemView.iv_job)
            itemView.text_title.text = item.jobName

            // Only the exact value 不限 is replaced with a fuller phrase. Null and all other values
            // are shown as they are.
            itemView.education.text = if (item.jobRequireDegree != null && item.jobRequireDegree == "不限") "学历不限" else item.jobRequireDegree
            itemView.experience.text = if (item.jobRequireWorkYears != null && item.jobRequireWorkYears == "不限") "经验不限" else item.jobRequireWorkYears
            itemView.text_pay.text = AppUtils.getSalaryText(item.jobSalaryRange)
            // A negative skew slants the salary text. It is set on the view's paint at every bind.
            itemView.text_pay.paint.textSkewX = -0.25f
            itemView.text_corp.text = item.corpName
            // Each bind makes a listener that holds this item. The position is read when the tap
            // happens.
            itemView.setOnClickListener(JobClickListener(item, this))
            // This tap goes to the listener, not to itemClick. Because the child consumes the
            // touch, the row's own click does not fire as well.
            itemView.icon_container.setOnClickListener {
                listener.onItemClick(adapterPosition)
            }
            itemView.setOnLongClickListener {
                listener.onItemLongClick(adapterPosition)
                // The long click is consumed whether or not haptic feedback is on, so no click
                // follows it.
                it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                true
            }

            // A recycled row starts with no tags.
            itemView.text_job_welfare.visibility = View.GONE
            itemView.text_job_welfare2.visibility = View.GONE
            itemView.text_job_welfare3.visibility = View.GONE
            // jobTreatment holds comma-separated numeric welfare IDs, for example "3,1,6".
            if (item.jobTreatment != null && item.jobTreatment!!.isNotEmpty()) {
                var list = item.jobTreatment!!.split(",")
                if (list.indexOf("1") != -1) {
                    itemView.text_job_welfare.visibility=View.VISIBLE
                    itemView.text_job_welfare.text = "五险一金"
                }
                if (list.indexOf("2") != -1) {
                    itemView.text_job_welfare2.visibility=View.VISIBLE
                    itemView.text_job_welfare2.text = "周末双休"
                }
                if (list.indexOf("6") != -1) {
                    itemView.text_job_welfare3.visibility=View.VISIBLE
                    itemView.text_job_welfare3.text = "年底双薪"
                }

                // IDs 1, 2 and 6 own slots one, two and three. Any other ID takes the first slot
                // still hidden, in list order. Example with "3,1,6": the checks above fill slot
                // one with ID 1 and slot three with ID 6. In the loop, ID 3 finds slot one visible
                // and slot two hidden, so slot two gets getWelfareName(3), and the loop then
                // stops.
                for (index in 0..list.size - 1) {
                    when (list[index].toInt()) {
                        1 -> {
                            itemView.text_job_welfare.visibility=View.VISIBLE
                            itemView.text_job_welfare.text = "五险一金"
                        }
                        2 -> {
                            itemView.text_job_welfare2.visibility=View.VISIBLE
                            itemView.text_job_welfare2.text = "周末双休"

                        }
                        6 -> {
                            itemView.text_job_welfare3.visibility=View.VISIBLE
                            itemView.text_job_welfare3.text = "年底双薪"

                        }
                        else -> {
                            if (itemView.text_job_welfare.visibility==View.GONE){
                                itemView.text_job_welfare.visibility=View.VISIBLE
                                itemView.text_job_welfare.text = getWelfareName(list[index].toInt())
                            }else if (itemView.text_job_welfare2.visibility==View.GONE){
                                itemView.text_job_welfare2.visibility=View.VISIBLE
                                itemView.text_job_welfare2.text = getWelfareName(list[index].toInt())
                            }else if (itemView.text_job_welfare3.visibility==View.GONE){
                                itemView.text_job_welfare3.visibility=View.VISIBLE
                                itemView.text_job_welfare3.text = getWelfareName(list[index].toInt())
                            }
                            // Once all three slots are visible, any later IDs are dropped. The
                            // check runs only after an ID other than 1, 2 or 6.
                            if ((itemView.text_job_welfare.visibility == View.VISIBLE) && itemView.text_job_welfare2.visibility == View.VISIBLE && itemView.text_job_welfare3.visibility == View.VISIBLE) {
                                break
                            }
                        }
                    }
                }
            }
        }

        /**
         * Holds the job bound at that time and asks the holder for its position at click time, so
         * the callback gets the row's current adapter position.
         */
        private class JobClickListener(private val job: MyFavoriteJobListInfoDataBeanResult, val holder: JobViewHolder) : View.OnClickListener {
            override fun onClick(v: View) {
                holder.itemClickCallback(holder.adapterPosition, job)
            }
        }

        /**
         * Maps welfare IDs 1 through 15 to the label shown in a tag slot. The else branch covers
         * every other ID.
         */
        fun getWelfareName(welfareId: Int): String {
            when (welfareId) {
                1 -> {
                    return "五险一金"
                }
                2 -> {
                    return "周末双休"
                }
                3 -> {
                    return "员工旅游"
                }
                4 -> {
                    return "弹性工作"
                }
                5 -> {
                    return "带薪休假"
                }
                6 -> {
                    return "年底双薪"
                }
                7 -> {
                    return "生日福利"
                }
                8 -> {
                    return "免费健身"
                }
                9 -> {
                    return "股票期权"
                }
                10 -> {
                    return "下午茶"
                }
                11 -> {
                    return "全勤奖"
                }
                12 -> {
                    return "特色午餐"
                }
                13 -> {
                    return "提供住宿"
                }
                14 -> {
                    return "员工体检"
                }
                15 -> {
                    return "交通补助"
                }
                else -> return ""
            }
        }
    }
}
