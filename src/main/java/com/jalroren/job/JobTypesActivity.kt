/*
 * Lets the user pick up to five job subcategories from a two-pane list and returns the picks to
 * the caller. onCreate reads the earlier picks from the intent and parses the category tree from
 * cached JSON. It fills the left list with categories and the right list with every category's
 * children, flattened in order, and marks the earlier picks. Tapping a child updates
 * selectedChildren and then recomputes each category's has-selection flag. Tapping a category
 * scrolls the right list to it, scrolling the right list moves the left list and title through
 * sectionPositions, and the save button returns selectedChildren.
 */
package com.jalroren.job

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.MenuItem
import android.widget.TextView
import com.jalroren.job.binder.JobTypeBinder
import com.jalroren.job.binder.JobTypeRightBinder
import com.jalroren.job.data.cache.JsonCache
import com.jalroren.job.widget.CenteredToolbar
import com.jalroren.job.widget.GridSpacingDecoration
import com.google.gson.Gson
import com.sollevia.retrofitutilskt.parcelable.JobType
import com.sollevia.retrofitutilskt.parcelable.JobTypeChildren
import com.sollevia.retrofitutilskt.parcelable.JobTypesListInfo
import com.sollevia.util.showToast
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import java.util.ArrayList

class JobTypesActivity : BaseActivity() {

    private val tag: String = JobTypesActivity::class.java.simpleName
    val instance by lazy {
        this
    }
    private var leftAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private var rightAdapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * Categories shown in the left list; they are the same JobType objects Gson parsed, so flags
     * set on them later show up in the adapter's items.
     */
    private var jobTypes: Items = Items()
    /**
     * Every category's children, joined in category order; this is the right adapter's item list.
     */
    private var rightItems: Items = Items()
    /**
     * Positions in rightItems where each category's first child sits; entry k is treated as
     * category k of jobTypes, which lines up while every category has at least one child.
     */
    private var sectionPositions: MutableList<Int> = ArrayList()
    /**
     * Index into sectionPositions and jobTypes of the category last synced from scrolling the
     * right list.
     */
    private var selectedIndex: Int = 0
    /**
     * Current picks, seeded from the intent, capped at five by the right-hand click handler and
     * returned by the save button.
     */
    private var selectedChildren: MutableList<JobTypeChildren> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_types)
        val toolbar = findViewById<CenteredToolbar>(R.id.toolbar)
        setupToolbar(toolbar, "期望职位")
        val extras = intent!!.extras
        selectedChildren = extras.getParcelableArrayList("selectedJobTypes")

        val leftLayoutManager = LinearLayoutManager(instance,
                OrientationHelper.VERTICAL,
                false)
        findViewById<RecyclerView>(R.id.rv_left).layoutManager = leftLayoutManager
        findViewById<RecyclerView>(R.id.rv_left).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_left).addItemDecoration(GridSpacingDecoration(0, 0, 1, 1))

        val rightLayoutManager = LinearLayoutManager(instance,
                OrientationHelper.VERTICAL,
                false)
        findViewById<RecyclerView>(R.id.rv_right).layoutManager = rightLayoutManager
        findViewById<RecyclerView>(R.id.rv_right).setHasFixedSize(true)

        // Finds the first right item whose categoryName equals the tapped category's name, scrolls
        // the right list there and sets the title; categoryName is filled in further down in
        // onCreate.
        leftAdapter.register(JobType::class.java, JobTypeBinder { item ->
            for (i in 0..(rightItems.size - 1)) {
                var child: JobTypeChildren = rightItems.get(i) as JobTypeChildren
                if (child.categoryName == item.name) {
                    rightLayoutManager.scrollToPositionWithOffset(i, rightItems.size)
                    findViewById<TextView>(R.id.tv_titile).text = item.name
                    break
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_left).adapter = leftAdapter
        rightAdapter.register(JobTypeChildren::class.java, JobTypeRightBinder { position, item ->
            //子项checked
            if (selectedChildren.size == 5 && item.isCheck) {
                item.isCheck = false
                rightItems[position] = item
                rightAdapter.notifyItemRangeChanged(position, 1, 1)
                showToast("只能选择5个")
            } else {
                when {
                    selectedChildren.isNotEmpty() -> {
                        // Unchecking removes the first pick with the same name and scans the whole
                        // list for it; checking adds the item on the first pass. Either way, break
                        // leaves the loop before the iterator is advanced over the changed list.
                        val iterator = selectedChildren.iterator()
                        while (iterator.hasNext()) {
                            val selected = iterator.next()
                            if (selected.name == item.name && !item.isCheck) {
                                iterator.remove()
                                break
                            }
                            if (item.isCheck) {
                                selectedChildren.add(item)
                                break
                            }
                        }
                    }
                    else -> {
                        if (item.isCheck) {
                            selectedChildren.add(item)
                        }
                    }
                }

                //group checked
                for (i in 0..(jobTypes.size - 1)) {
                    run {
                        var jobType = jobTypes[i] as JobType
                        var hasSelectedChild = false
                        loop@ for (child in selectedChildren) {
                            when {
                                jobType.children.indexOf(child) >= 0 -> {
                                    hasSelectedChild = true
                                    break@loop
                                }
                            }
                        }
                        when {
                            // These two empty branches mean hasSelectedChild already matches, so no
                            // row is refreshed. Only categories whose flag flips are notified.
                            hasSelectedChild && jobType.isChildrenCheck -> {
                            }
                            !hasSelectedChild && !jobType.isChildrenCheck -> {
                            }
                            hasSelectedChild -> {
                                jobType.isChildrenCheck = true
                                jobTypes[i] = jobType
                                leftAdapter.notifyItemRangeChanged(i, 1, 1)
                            }
                            else -> {
                                jobType.isChildrenCheck = false
                                jobTypes[i] = jobType
                                leftAdapter.notifyItemRangeChanged(i, 1, 1)
                            }
                        }
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_right).adapter = rightAdapter
        // The category tree is read from the JSON cached under "JobTypes".
        val jobTypesStr: String = JsonCache.getJson(instance, "JobTypes")
        // Gson maps the cached JSON onto JobTypesListInfo, whose jobTypes list feeds both panes.
        val jobTypesListInfo = Gson().fromJson(jobTypesStr, JobTypesListInfo::class.java)
        jobTypes.addAll(jobTypesListInfo.jobTypes)

        leftAdapter.items = jobTypes
        leftAdapter.notifyDataSetChanged()


        // map runs only for its side effects, and its results are dropped. A child whose id
        // matches an earlier pick is checked and its category flagged. Every child gets its
        // category's name so the two panes can be matched by name.
        jobTypesListInfo.jobTypes.map {
            jobType ->
            jobType.children.map {
                child ->
                selectedChildren.forEach {
                    selected ->
                    if (selected.id == child.id) {
                        child.isCheck = true
                        jobType.isChildrenCheck = true
                    }
                }
                child.categoryName = jobType.name
            }
            rightItems.addAll(jobType.children)
        }
        rightAdapter.items = rightItems
        rightAdapter.notifyDataSetChanged()

        // The title starts at the first category, so at least one category is expected; an empty
        // list throws here.
        findViewById<TextView>(R.id.tv_titile).text = jobTypesListInfo.jobTypes[0].name
        // Example: categories A with three children and B with two give rightItems A1 A2 A3 B1 B2.
        // A section starts at 0 and wherever categoryName differs from the row before, so
        // sectionPositions becomes [0, 3].
        for (i in 0..(rightItems.size - 1)) {
            when (i) {
                0 -> sectionPositions.add(i)
                else -> {
                    var current: JobTypeChildren = rightItems.get(i) as JobTypeChildren
                    var previous: JobTypeChildren = rightItems.get(i - 1) as JobTypeChildren
                    if (!TextUtils.equals(current.categoryName, previous.categoryName)) {
                        sectionPositions.add(i)
                    }
                }
            }
        }


        findViewById<RecyclerView>(R.id.rv_right).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrollState: Int = 0
            private var firstVisible = 0
            private var lastVisible = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                firstVisible = rightLayoutManager.findFirstVisibleItemPosition()
                lastVisible = rightLayoutManager.findLastVisibleItemPosition()
                // Scroll callbacks that arrive while the list is idle are ignored, so only
                // dragging or settling moves the left pane.
                when (scrollState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                    }
                    else ->
                        when (sectionPositions.indexOf(firstVisible)) {
                            selectedIndex -> {
                            }
                            -1 -> {
                            }
                            else -> {
                                selectedIndex = sectionPositions.indexOf(firstVisible)
                                findViewById<TextView>(R.id.tv_titile).text = (jobTypes[selectedIndex] as JobType).name
                                leftLayoutManager.scrollToPositionWithOffset(selectedIndex, jobTypes.size)
                            }
                        }
                }
            }
        })
        // Returns the picks under the same "selectedJobTypes" key with RESULT_OK and closes.
        findViewById<TextView>(R.id.action_save).setOnClickListener {
            val intent = Intent()
            val bundle = Bundle().apply { putParcelableArrayList("selectedJobTypes", selectedChildren as ArrayList<JobTypeChildren>) }
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home button acts like back, so setResult is not called on this path.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }
}
