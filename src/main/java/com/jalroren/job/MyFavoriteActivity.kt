/*
 * Shows the user's favorited jobs as a paged list with a sortable header row, pull-to-refresh,
 * load-more and multi-select removal. loadFavoriteList is the single data path: refresh, sort
 * changes and bus events reset page to 1 and rebuild the list, while load-more copies the current
 * list and appends to it. The shared items list is swapped wholesale on each successful load and
 * handed to the MultiTypeAdapter. loadingCount counts requests in flight, so the load-more
 * delegate does not fire again while one is pending. Selection runs through SearchJobBinder and a
 * support ActionMode, and deleting removes rows locally before the job ids are sent to the server.
 */
package com.jalroren.job

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.view.ActionMode
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import com.jalroren.job.binder.FootViewBinder
import com.jalroren.job.binder.SearchJobBinder
import com.jalroren.job.binder.SearchJobListHeadBinder
import com.jalroren.job.util.AppUtils
import com.jalroren.job.util.DateUtils
import com.jalroren.job.util.DensityUtils
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.widget.CenteredToolbar
import com.jalroren.job.widget.GridSpacingDecoration
import com.jalroren.job.widget.PlaceholderContainer
import com.jalroren.job.widget.refreshlayout.LoadMoreDelegate
import com.jalroren.job.widget.refreshlayout.SwipeRefreshDelegate
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.parcelable.FootViewInfo
import com.sollevia.retrofitutilskt.parcelable.MyFavoriteJobListInfo
import com.sollevia.retrofitutilskt.parcelable.MyFavoriteJobListInfoDataBeanResult
import com.sollevia.retrofitutilskt.parcelable.SearchJobListHead
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.createPreference
import com.sollevia.util.showToast
import io.reactivex.functions.Consumer
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class MyFavoriteActivity : BaseActivity(), LoadMoreDelegate.LoadMoreListener, SwipeRefreshDelegate.SwipeRefreshListener {

    /**
     * Set from the server's count on each non-empty successful load and shown in the header row.
     */
    var totalCount = 0
    /**
     * One-based page index, sent with every list request.
     */
    private var page = 1
    /**
     * 1, 2 or 3, chosen in the sort popup; 3 is the default and makes the header show the newest
     * favorite date.
     */
    private var sortType = 3
    /**
     * Replaced, never mutated in place, by each successful load; adapter.items is pointed at the
     * same instance afterwards.
     */
    private var items = Items()
    private var adapter = MultiTypeAdapter()
    private val simpleClassName: String = MyFavoriteActivity::class.java.simpleName

    val instance: MyFavoriteActivity by lazy { this }

    /**
     * Read from the "userToken" preference and parsed with toInt() to give the uid for every
     * request.
     */
    val mUserToken: String by createPreference(instance, "userToken", "")

    lateinit var mMyFavoriteJobListViewBinder: SearchJobBinder

    lateinit var mSwipeRefreshDelegate: SwipeRefreshDelegate
    lateinit var mLoadMoreDelegate: LoadMoreDelegate
    /**
     * Incremented before each list request and decremented in its doFinally, so a value above zero
     * means a load is pending.
     */
    private lateinit var loadingCount: AtomicInteger
    /**
     * Non-null only while the selection bar is shown; onDestroyActionMode sets it back to null.
     */
    private var actionMode: ActionMode? = null
    private var actionModeCallback: ActionModeCallback? = null

    /**
     * Both delegates are created before they are attached, and every binder is registered before
     * rv.adapter is set, because the adapter needs a binder for each item class it will meet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_favorite)
        val toolbar: CenteredToolbar = findViewById(R.id.toolbar)
        setupToolbar(toolbar, "我的收藏")
        registerRefreshEvent()
        actionModeCallback = ActionModeCallback()
        mSwipeRefreshDelegate = SwipeRefreshDelegate(this)
        mLoadMoreDelegate = LoadMoreDelegate(this)
        loadingCount = AtomicInteger(0)

        val layoutManager = LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false)

        val rv: RecyclerView = findViewById(R.id.recyclerview)
        rv.layoutManager = layoutManager
        rv.setHasFixedSize(true)
        // Only the last argument is nonzero, giving a 7dp gap between rows.
        rv.addItemDecoration(GridSpacingDecoration(0, 0, 0, DensityUtils.dp2px(this, 7f)))

        // setup refresh and load
        mSwipeRefreshDelegate.attach(this, findViewById(R.id.refreshlayout))
        mLoadMoreDelegate.attach(rv)
        // Tapping the header row opens the sort popup anchored to the tapped view.
        adapter.register(SearchJobListHead::class.java, SearchJobListHeadBinder({ _, view ->
            showPopupMenu(view)
        }))
        // Both callbacks open the action mode if none is showing and then toggle the row at the
        // given position.
        mMyFavoriteJobListViewBinder = SearchJobBinder(object : SearchJobBinder.OnItemActionListener {
            override fun onItemClick(position: Int) {
                if (actionMode == null)
                    actionMode = startSupportActionMode(actionModeCallback!!)
                refreshSelectionTitle(position)
            }

            override fun onItemLongClick(position: Int) {
                startSelectionMode(position)
            }
        }, { position, infoDataBeanResult ->
            if (mMyFavoriteJobListViewBinder.getSelectedCount() > 0) {
                startSelectionMode(position)
            } else {
                startActivity(Intent(instance, JobDetailActivity2::class.java).putExtra("jobId", infoDataBeanResult.jobId))
            }
        })
        adapter.register(MyFavoriteJobListInfoDataBeanResult::class.java, mMyFavoriteJobListViewBinder)
        adapter.register(FootViewInfo::class.java, FootViewBinder())
        rv.adapter = adapter

        // The first load counts as a refresh, so it builds the header and can show the empty
        // placeholder.
        loadFavoriteList(mUserToken.toInt(), page, sortType, true)
    }

    override fun onRefresh() {
        page = 1
        // A short last page disables load-more, so it is turned back on before the list starts
        // again from page 1.
        mLoadMoreDelegate.setLoadMoreEnabled(true)
        loadFavoriteList(mUserToken.toInt(), page, sortType, true)
    }

    /**
     * The load-more delegate asks this before calling onLoadMore, so a pending request of any kind
     * blocks a second page.
     */
    override fun isLoadingMore(): Boolean {
        return isLoading()
    }

    override fun onLoadMore() {
        // Scrolling is stopped so the list is not still moving when the appended data replaces the
        // adapter contents.
        findViewById<RecyclerView>(R.id.recyclerview).stopScroll()
        // The page is advanced before the request is sent, and goes back if the request fails.
        page++
        loadFavoriteList(mUserToken.toInt(), page, sortType, false)
    }

    fun isLoading(): Boolean {
        return loadingCount.get() > 0
    }

    fun incrementLoading() {
        loadingCount.getAndIncrement()
    }

    fun decrementLoading() {
        loadingCount.decrementAndGet()
    }

    fun registerRefreshEvent() {
        // The subscription is tied to the activity lifecycle; a posted string equal to
        // RxBusIndex.refreshFavoriteJobs reloads page 1 with the current sort.
        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(), Consumer {
            if (it == RxBusIndex.refreshFavoriteJobs) {
                page = 1
                loadFavoriteList(mUserToken.toInt(), page, sortType, true)
            }
        })
    }

    /**
     * Any menu choice resets to page 1 and reloads as a refresh; an unmatched item id keeps the
     * current sortType but still reloads.
     */
    fun showPopupMenu(view: View) {
        val popupMenu = PopupMenu(instance, view)
        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.popup_menu_favorite_sort, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.salary -> sortType = 1
                    R.id.time -> sortType = 3
                    R.id.money -> sortType = 2
                }
                page = 1
                loadFavoriteList(mUserToken.toInt(), page, sortType, true)
                return true
            }

        })
        popupMenu.show()
    }

    private fun startSelectionMode(position: Int) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback!!)
        }
        refreshSelectionTitle(position)
    }

    /**
     * Callers must have set actionMode first, since this dereferences it with !!. When the
     * selected count drops to 0, the mode is finished; otherwise the title shows the count, e.g.
     * "2".
     */
    private fun refreshSelectionTitle(position: Int) {
        mMyFavoriteJobListViewBinder.toggleSelection(position)
        val count = mMyFavoriteJobListViewBinder.getSelectedCount()
        if (count == 0) {
            actionMode!!.title = "我的收藏"
            actionMode!!.finish()
        } else {
            actionMode!!.title = "$count"
            actionMode!!.invalidate()
        }
    }

    /**
     * Positions are removed from highest to lowest so earlier removals don't shift later indices:
     * with selections [2, 5], row 5 goes first, then row 2.
     */
    private fun deleteSelectedItems() {
        mMyFavoriteJobListViewBinder.exitSelectionMode()
        var deleteJobIds = ""
        val selectedPositions = mMyFavoriteJobListViewBinder.getSelectedPositions()
        selectedPositions
                .reversed()
                .forEach {
                    val model = mMyFavoriteJobListViewBinder.getItem(it)
                    // Each id gets a trailing comma; dropLast(1) below trims the last one, so ids
                    // 9 and 7 become "9,7".
                    deleteJobIds += String.format("%d,", model.jobId)
                    mMyFavoriteJobListViewBinder.removeItem(it)
                }
        // The header is expected at index 0; its total drops by the number removed, and the header
        // row is removed once that total reaches 0.
        val item = adapter.items[0] as SearchJobListHead
        item.mSearchTotal -= selectedPositions.size
        if (item.mSearchTotal <= 0) {
            adapter.items.removeAt(0)
        }
        adapter.notifyDataSetChanged()
        cancelFavorites(mUserToken.toInt(), deleteJobIds.dropLast(1))
    }

    /**
     * doFinally runs after success, failure or disposal, so loadingCount always comes back down.
     * The refresh spinner is stopped only for refresh loads.
     */
    fun loadFavoriteList(uid: Int, page: Int, sort_type: Int, isRefresh: Boolean) {
        incrementLoading()
        val api = ApiClient.createApiService()
        api.getFavoriteJobList(page, uid, sort_type).compose(bindToLifecycle()).compose(SchedulerTransformers.ioToMain())
                .doFinally {
                    findViewById<SwipeRefreshLayout>(R.id.refreshlayout)?.let {
                        if (isRefresh) {
                            mSwipeRefreshDelegate.setRefreshing(false)
                        }
                    }
                    decrementLoading()
                }
                .subscribe(object : BaseObserver<MyFavoriteJobListInfo>() {
                    override fun onSuccess(mFavoriteJobListInfo: MyFavoriteJobListInfo) {
                        if (mFavoriteJobListInfo.status) {
                            // An empty first page only shows the placeholder; the rows already in
                            // items are left as they are.
                            if (isRefresh && (mFavoriteJobListInfo.data == null || mFavoriteJobListInfo.data.result.isEmpty())) {
                                findViewById<PlaceholderContainer>(R.id.placeholder).visibility = View.VISIBLE
                                findViewById<PlaceholderContainer>(R.id.placeholder).setTipsIcon(R.drawable.ic_loyalty_gray_24dp)
                                findViewById<PlaceholderContainer>(R.id.placeholder).setTipsTitle("没有收藏的职位")
                            } else if (!isRefresh && (mFavoriteJobListInfo.data == null || mFavoriteJobListInfo.data.result == null || mFavoriteJobListInfo.data.result.isEmpty())) {
                                // remove foot view
                                if (items[items.size - 1] is FootViewInfo) {
                                    // An empty later page means the end of the list, so the
                                    // loading footer is dropped.
                                    items.removeAt(items.size - 1)
                                    adapter.notifyItemRangeRemoved(adapter.itemCount, 1)
                                }
                            } else {
                                findViewById<PlaceholderContainer>(R.id.placeholder).visibility = View.GONE
                                totalCount = mFavoriteJobListInfo.data.count
                                // A refresh starts from a new list, while load-more copies the
                                // current rows so that the new page is appended.
                                val newItems = if (isRefresh) Items() else Items(items)
                                if (isRefresh) {
                                    // The header text comes from the first result of the page: 3
                                    // shows the newest date, 1 shows its bonus and 2 shows its
                                    // salary range.
                                    when (sortType) {
                                        3 -> newItems.add(SearchJobListHead(totalCount, sortType,
                                                String.format("最近收藏时间：%s", DateUtils.format(mFavoriteJobListInfo.data.newestDate.toLong(),
                                                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))))
                                        1 -> newItems.add(SearchJobListHead(totalCount, sortType,
                                                String.format("最高奖金：￥%d", mFavoriteJobListInfo.data.result[0].bonus)))
                                        2 -> {
                                            newItems.add(SearchJobListHead(totalCount, sortType,
                                                    String.format("最高薪资：%s", AppUtils.getSalaryText(mFavoriteJobListInfo.data.result[0].jobSalaryRange))))
                                        }
                                    }
                                } else {
                                    // remove foot view, unless a failed page removed it already
                                    if (newItems[newItems.size - 1] is FootViewInfo) newItems.removeAt(newItems.size - 1)
                                }
                                newItems.addAll(mFavoriteJobListInfo.data.result)
                                // The count includes the header. A refresh with 9 results gives 10
                                // rows, so a footer is added; with 8 results the size is 9 and
                                // load-more is turned off.
                                if (newItems.size >= 10) {
                                    newItems += FootViewInfo()
                                } else {
                                    mLoadMoreDelegate.setLoadMoreEnabled(false)
                                }
                                items = newItems
                                adapter.items = items
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            // A response whose status is false shows the same empty placeholder as
                            // an empty first page.
                            findViewById<PlaceholderContainer>(R.id.placeholder).visibility = View.VISIBLE
                            findViewById<PlaceholderContainer>(R.id.placeholder).setTipsIcon(R.drawable.ic_loyalty_gray_24dp)
                            findViewById<PlaceholderContainer>(R.id.placeholder).setTipsTitle("没有收藏的职位")
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        // This undoes the page++ in onLoadMore, so the next attempt asks for the
                        // same page again.
                        if (!isRefresh) this@MyFavoriteActivity.page--
                        if (responseException.status == "-1024" && items.isEmpty()) {
                            findViewById<PlaceholderContainer>(R.id.placeholder).visibility = View.VISIBLE
                            findViewById<PlaceholderContainer>(R.id.placeholder).setTipsIcon(R.drawable.ic_signal_wifi_off_gray_24dp)
                            findViewById<PlaceholderContainer>(R.id.placeholder).setTipsTitle("无网络链接")
                            findViewById<PlaceholderContainer>(R.id.placeholder).setTipsDesc("请前往设置打开无线网络或蜂窝数据")
                        } else {
                            // The footer is removed, and a toast is shown, only if a footer is
                            // present, so a failed refresh over a list without a footer shows
                            // nothing extra.
                            if (!items.isEmpty() && items[items.size - 1] is FootViewInfo) { // found foot view
                                items.removeAt(items.size - 1)
                                adapter.notifyItemRangeRemoved(adapter.itemCount, 1)
                                if (responseException.status == "-1024")
                                    showToast("无网络链接.")
                                else
                                    showToast("数据异常.")
                            }
                        }
                    }
                })
    }

    /**
     * This runs after deleteSelectedItems has already removed the rows locally. Success shows a
     * snackbar, and on failure only status "-1024" gets a toast.
     */
    fun cancelFavorites(uid: Int, jobIds: String) {
        val api = ApiClient.createApiService()
        api.removeFavoriteJobs(uid, jobIds).compose(bindToLifecycle()).compose(SchedulerTransformers.ioToMain())
                .doFinally {
                }
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        Snackbar.make(findViewById<CoordinatorLayout>(R.id.main_content),
                                "已取消收藏", Snackbar.LENGTH_LONG)
                                .show()
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        if (responseException.status == "-1024") {
                            showToast("无网络链接")
                        }
                    }
                })
    }

    /**
     * The toolbar home arrow behaves like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    private inner class ActionModeCallback : ActionMode.Callback {

        /**
         * Pull-to-refresh and load-more are turned off while rows are selected, so a reload cannot
         * change the positions being selected.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_action_delete, menu)
            findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isEnabled = false
            mLoadMoreDelegate.setLoadMoreEnabled(false)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false tells the framework that the menu was not changed.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.action_delete -> {
                    // The rows are deleted first, then the mode is finished, which triggers
                    // onDestroyActionMode.
                    deleteSelectedItems()
                    mode.finish()
                    true
                }
                else -> false
            }
        }

        /**
         * This restores refresh, and restores load-more only when at least 10 rows are present,
         * following the same rule as loading. exitSelectionMode is posted to the RecyclerView, so
         * it runs after the calls already queued on the main thread.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            mMyFavoriteJobListViewBinder.enterSelectionMode()
            findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isEnabled = true
            if (items.size >= 10) {
                mLoadMoreDelegate.setLoadMoreEnabled(true)
            }
            actionMode = null
            findViewById<RecyclerView>(R.id.recyclerview).post {
                mMyFavoriteJobListViewBinder.exitSelectionMode()
            }
        }

    }
}
