/*
 * Shows job search results for a keyword taken from the launching intent, in a RecyclerView whose
 * multi-type adapter draws a sort header, job rows and a footer row. onCreate sets up the
 * swipe-refresh and load-more delegates, registers the three binders and requests page 1.
 * loadJobList is the single path for every request: onLoadMore calls it for the next page, and the
 * header's popup menu calls it when the sort order changes. Each call raises a shared counter that
 * isLoadingMore reports to the load-more delegate. On success it either rebuilds the item list or
 * extends a copy of it, then swaps that list into the adapter.
 */
package com.jalroren.job

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import com.jalroren.job.binder.FootViewBinder
import com.jalroren.job.binder.JobListItemBinder
import com.jalroren.job.binder.SearchJobListHeadBinder2
import com.jalroren.job.util.AppUtils
import com.jalroren.job.util.DateUtils
import com.jalroren.job.util.DensityUtils
import com.jalroren.job.widget.GridSpacingDecoration
import com.jalroren.job.widget.refreshlayout.LoadMoreDelegate
import com.jalroren.job.widget.refreshlayout.SwipeRefreshDelegate
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.FootViewInfo
import com.sollevia.retrofitutilskt.parcelable.JobListInfo
import com.sollevia.retrofitutilskt.parcelable.JobListInfoDataBean
import com.sollevia.retrofitutilskt.parcelable.SearchJobListHead
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.ViewUtils.checkLogin
import com.sollevia.util.cleanJsonDate
import com.sollevia.util.showToast

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.android.synthetic.main.activity_search.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class SearchActivity : BaseActivity(), LoadMoreDelegate.LoadMoreListener, SwipeRefreshDelegate.SwipeRefreshListener {
    /**
     * Lazily returns the activity itself, so listeners and lambdas below can pass it as a Context
     * without qualifying this.
     */
    val instance: SearchActivity by lazy { this }
    override fun onRefresh() {
    }

    /**
     * While any request counted by loadingCount is unfinished this is true, so the delegate can
     * tell that a page is still loading.
     */
    override fun isLoadingMore(): Boolean = hasLoadingRequests()

    lateinit var refreshDelegate: SwipeRefreshDelegate
    lateinit var mLoadMoreDelegate: LoadMoreDelegate
    override fun onLoadMore() {
        // Stopping the scroll first halts any fling that is still moving the list while the next
        // page is fetched.
        recyclerview.stopScroll()
        // Pages count from 1. The page number advances before the request is sent, and goes back
        // if the request fails.
        page++
        loadJobList(page, sortType, keyword, false)
    }

    private val tag: String = SearchActivity::class.java.simpleName
    /**
     * Set from the response's message field on each success and passed to the header. It is
     * separate from page, which drives the requests.
     */
    var pageIndex: Int = 0
    /**
     * Created in onCreate before the first request, so calling hasLoadingRequests earlier would
     * fail on the uninitialised lateinit.
     */
    private lateinit var loadingCount: AtomicInteger
    fun hasLoadingRequests(): Boolean = loadingCount.get() > 0
    fun incrementLoading() {
        loadingCount.getAndIncrement()
    }

    fun decrementLoading() {
        loadingCount.decrementAndGet()
    }

    /**
     * Holds the last response received; every successful call overwrites it, load-more pages
     * included.
     */
    lateinit var mJobListInfo: JobListInfo
    private var adapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * Rows shown by the adapter: a header after a refresh, then job rows, then a footer while more
     * pages may follow. loadJobList swaps in a new list instead of editing this one, except when
     * it trims the footer.
     */
    private var items = Items()

    private var sortType: Int = 3 // 3:更新时间 2:最高薪资 1:最高奖金
    fun onSortChanged() {
    }

    private var page = 1 //以1为第一页
    /**
     * onCreate overwrites this with the search_key extra before any request uses it.
     */
    private var keyword: String = "销售"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        refreshDelegate = SwipeRefreshDelegate(this)
        mLoadMoreDelegate = LoadMoreDelegate(this)
        loadingCount = AtomicInteger(0)
        keyword = intent.getStringExtra("search_key")
        setupToolbar(toolbar, String.format("%s 搜索结果", keyword))
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = layoutManager
        recyclerview.setHasFixedSize(true)
        // Seven dp of spacing between rows, converted to pixels for the current screen density.
        recyclerview.addItemDecoration(GridSpacingDecoration(0, 0, 0, spaceSize = DensityUtils.dp2px(mContext = instance, dip = 7f)))
        mLoadMoreDelegate.attach(recyclerview)

        // The header's click lambda uses only the tapped view, as the anchor for the sort popup.
        adapter.register(SearchJobListHead::class.java, SearchJobListHeadBinder2({ searchJobListHead: SearchJobListHead, view: View ->
            showPopupMenu(view)
        }))
        // Tapping a job opens the detail screen with that job's id, and only when checkLogin
        // returns true.
        adapter.register(JobListInfoDataBean::class.java, JobListItemBinder(itemClick = {
            if (checkLogin(instance, instance)) startActivity(Intent(instance, JobDetailActivity2::class.java).putExtra("jobId", it.jobId))
        }))
        adapter.register(FootViewInfo::class.java, FootViewBinder())
        recyclerview.adapter = adapter
        // The first request asks for page 1 with the default sort, as a refresh, so the list is
        // built from scratch.
        loadJobList(page, sortType, keyword, true)
    }

    /**
     * Each of the three menu ids maps to a sort code. An item with any other id leaves sortType as
     * it was but still reloads.
     */
    fun showPopupMenu(view: View) {
        PopupMenu(instance, view).apply {
            setOnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.time -> sortType = 3
                    R.id.money -> sortType = 2
                    R.id.maxPrice -> sortType = 1
                }
                onSortChanged()
                // A new sort order restarts at page 1, with load-more on again, and passes true,
                // so the list is rebuilt with a matching header.
                page = 1
                mLoadMoreDelegate.setLoadMoreEnabled(true)
                loadJobList(page, sortType, keyword, true)
                true
            }
            menuInflater.inflate(R.menu.popup_menu_search_sort, menu)
            show()
        }
    }

    /**
     * isRefresh chooses between rebuilding the list with a header (first load or sort change) and
     * appending to the current rows (load-more). It also decides whether a failure moves page
     * back.
     */
    fun loadJobList(pageIndex: Int, orderBy: Int, jobName: String, isRefresh: Boolean) {
        incrementLoading()
        // The counter rises before the request starts, and doFinally lowers it after success or
        // error, so isLoadingMore() reports true only while a request is in flight.
        ApiClient.createApiService().searchJobs(pageIndex, orderBy, jobName).compose(bindToLifecycle()).compose(SchedulerTransformers.ioToMain<JobListInfo>()).doFinally { this@SearchActivity.decrementLoading() }.subscribe(object : BaseObserver<JobListInfo>() {
            override fun onSuccess(jobListInfo: JobListInfo) {
                this@SearchActivity.mJobListInfo = jobListInfo
                // message must hold an integer here, because toInt runs before the status flag is
                // checked.
                this@SearchActivity.pageIndex = jobListInfo.message.toInt()
                if (this@SearchActivity.mJobListInfo.status) {
                    // A successful status has three outcomes: an empty refresh shows the
                    // placeholder, an empty load-more drops the footer and shows a toast, and any
                    // non-empty data is merged into the list.
                    if (isRefresh && (this@SearchActivity.mJobListInfo.data == null || this@SearchActivity.mJobListInfo.data.isEmpty())) {
                        placeholdercontainer.visibility = View.VISIBLE
                        placeholdercontainer.setTipsIcon(R.drawable.ic_find_in_page_gray_24dp)
                        placeholdercontainer.setTipsTitle("未找到搜索结果")
                    } else if (!isRefresh && (this@SearchActivity.mJobListInfo.data == null || this@SearchActivity.mJobListInfo.data.isEmpty()))
                    {
                        if (items[items.size - 1] is FootViewInfo) {
                            items.removeAt(items.size - 1)
                            adapter.notifyItemRangeRemoved(adapter.itemCount, 1)
                        }
                        this@SearchActivity.showToast(msg = "暂无更多相关搜索结果.")
                    } else {
                        // A refresh starts from an empty list. Load-more copies the current rows,
                        // so the new list is complete before it replaces the adapter's items.
                        val items = if (isRefresh) Items() else Items(this@SearchActivity.items)
                        if (isRefresh) {
                            // The header sums up the first returned job under the current sort:
                            // its refreshed time as yyyy-MM-dd for 3, its salary range text for 2,
                            // or its bonus for 1.
                            when (sortType) {
                                3 -> items.add(SearchJobListHead(
                                        this@SearchActivity.pageIndex,
                                        sortType,
                                        String.format("最近更新时间：%s", DateUtils.format(recyclerview.cleanJsonDate(this@SearchActivity.mJobListInfo.data.get(0).refreshed).toLong(), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))))
                                2 -> items.add(SearchJobListHead(
                                        this@SearchActivity.pageIndex,
                                        sortType,
                                        String.format("最高薪资：%s", AppUtils.getSalaryText(this@SearchActivity.mJobListInfo.data.get(0).salaryRange))))
                                1 -> items.add(SearchJobListHead(
                                        this@SearchActivity.pageIndex,
                                        sortType,
                                        String.format("最高奖金：￥%d", this@SearchActivity.mJobListInfo.data.get(0).bonus
                                        )))
                            }
                        } else {
                            // On load-more, this removes the footer row left at the end by the
                            // previous page before the new rows are appended. A failed page has
                            // removed it already.
                            if (items[items.size - 1] is FootViewInfo) items.removeAt(items.size - 1)
                        }

                        items.addAll(this@SearchActivity.mJobListInfo.data)
                        // The count includes the header. For example, a refresh with a header and
                        // 6 jobs gives 7 rows, so load-more is turned off instead of adding a
                        // footer. A header with 9 jobs reaches 10 and gets a footer, and later
                        // pages count the rows already shown.
                        if (items.size >= 10) {
                            items.add(FootViewInfo())
                        } else {
                            mLoadMoreDelegate.setLoadMoreEnabled(false)
                        }
                        // The field takes the new list before the adapter does, so later footer
                        // checks and load-more copies see the same rows the adapter shows.
                        this@SearchActivity.items = items
                        adapter.items = this@SearchActivity.items
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    // A response whose status flag is false gets the same no-results placeholder
                    // as an empty first page.
                    placeholdercontainer.visibility = View.VISIBLE
                    placeholdercontainer.setTipsIcon(R.drawable.ic_find_in_page_gray_24dp)
                    placeholdercontainer.setTipsTitle("未找到搜索结果")
                }
            }

            override fun onError(responseException: ApiException) {
                super.onError(responseException)
                // Undoes the increment made in onLoadMore, so the same page is requested next
                // time. Refresh calls leave page unchanged.
                if (!isRefresh) page--
                if (responseException.status == "-1024" && items.isEmpty()) {
                    placeholdercontainer.visibility = View.VISIBLE
                    placeholdercontainer.setTipsIcon(R.drawable.ic_signal_wifi_off_gray_24dp)
                    placeholdercontainer.setTipsTitle("无网络链接")
                    placeholdercontainer.setTipsDesc("请前往设置打开无线网络或蜂窝数据")
                } else {
                    // A toast appears only when there was a footer to remove. An error with rows
                    // but no footer adds nothing here beyond the call to super.onError.
                    if (items.isNotEmpty() && items[items.size - 1] is FootViewInfo) {
                        items.removeAt(items.size - 1)
                        adapter.notifyItemRangeRemoved(adapter.itemCount, 1)
                        if (responseException.status == "-1024") this@SearchActivity.showToast(msg = "无网络链接.")
                        else this@SearchActivity.showToast(msg = "数据异常.")
                    }
                }
            }
        })
    }

    //菜单点击事件
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar's home button is handled, and it acts as back. Any other item returns
        // false.
        when (item.itemId) {
        //让返回按钮实现点击事件功能
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return false
    }
}
