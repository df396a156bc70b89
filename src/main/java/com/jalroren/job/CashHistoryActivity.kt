/*
 * Shows the user's withdrawal history as a paged list of a header row, the records and, while more
 * pages may follow, a footer row. A MultiTypeAdapter renders the rows with one binder per row
 * type. loadPage fetches pages from getWithdrawHistory. The first load and swipe-to-refresh
 * request page 1 and rebuild the list, while the load-more delegate requests the next page and
 * appends it. An AtomicInteger counts requests in flight, and isLoadingMore reports that count to
 * the load-more delegate so it can hold back another page while one is pending.
 */
package com.jalroren.job

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.MenuItem
import android.view.View
import com.jalroren.job.binder.CashHistoryBinder
import com.jalroren.job.binder.CashHistoryHeadBinder
import com.jalroren.job.binder.FootViewBinder
import com.jalroren.job.widget.refreshlayout.LoadMoreDelegate
import com.jalroren.job.widget.refreshlayout.SwipeRefreshDelegate
import com.sollevia.util.createPreference
import com.sollevia.util.showToast
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CashHistoryListInfo
import com.sollevia.retrofitutilskt.parcelable.CashHistoryListInfoDataBean
import com.sollevia.retrofitutilskt.parcelable.CommonHeadViewInfo
import com.sollevia.retrofitutilskt.parcelable.FootViewInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import io.reactivex.functions.Action
import kotlinx.android.synthetic.main.activity_cash_history.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import java.util.concurrent.atomic.AtomicInteger

class CashHistoryActivity : BaseActivity(), LoadMoreDelegate.LoadMoreListener, SwipeRefreshDelegate.SwipeRefreshListener {
    /**
     * Resets paging to page 1 and re-enables load-more, which a short last page may have turned
     * off, then reloads with isRefresh true so the list is rebuilt from scratch.
     */
    override fun onRefresh() {
        pageNumber = 1
        mLoadMoreDelegate.setLoadMoreEnabled(true)
        loadPage(mUserToken.toInt(), pageNumber, true)
    }

    lateinit var mSwipeRefreshDelegate: SwipeRefreshDelegate

    /**
     * True while any request, refresh or page, is still outstanding according to the counter.
     */
    override fun isLoadingMore(): Boolean {
        return hasPendingLoads()
    }

    override fun onLoadMore() {
        recyclerview.stopScroll()
        // pageNumber advances before the request is sent, and goes back if the request fails.
        pageNumber++
        loadPage(mUserToken.toInt(), pageNumber, false)
    }

    lateinit var mLoadMoreDelegate: LoadMoreDelegate

    /**
     * Incremented at the start of each loadPage and decremented in its doFinally, so it is above
     * zero only while a request is outstanding.
     */
    private lateinit var loadingCount: AtomicInteger

    fun hasPendingLoads(): Boolean {
        return loadingCount.get() > 0
    }

    fun incrementLoadingCount() {
        loadingCount.getAndIncrement()
    }

    fun decrementLoadingCount() {
        loadingCount.decrementAndGet()
    }

    private val tag = CashHistoryActivity::class.java.simpleName
    val instance by lazy { this@CashHistoryActivity }
    var mUserToken by createPreference(instance, "userToken", "")
    private val adapter = MultiTypeAdapter()
    private var items = Items()
    private var pageNumber = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_history)
        setupToolbar(toolbar, "提现记录")

        mSwipeRefreshDelegate = SwipeRefreshDelegate(this)
        mLoadMoreDelegate = LoadMoreDelegate(this)
        // Must exist before the loadPage call at the end of onCreate, which increments it.
        loadingCount = AtomicInteger(0)

        val layoutManager = LinearLayoutManager(instance, OrientationHelper.VERTICAL, false)
        recyclerview.layoutManager = layoutManager
        recyclerview.setHasFixedSize(true)

        mSwipeRefreshDelegate.attach(instance, refreshlayout)
        mLoadMoreDelegate.attach(recyclerview)

        // Each row class maps to its binder: CommonHeadViewInfo to the header, the data bean to a
        // record, FootViewInfo to the footer row.
        adapter.register(CommonHeadViewInfo::class.java, CashHistoryHeadBinder())
        adapter.register(CashHistoryListInfoDataBean::class.java, CashHistoryBinder {
        })
        adapter.register(FootViewInfo::class.java, FootViewBinder())
        recyclerview.adapter = adapter

        loadPage(mUserToken.toInt(), pageNumber, true)
    }

    /**
     * isRefresh chooses between rebuilding and appending, and also decides whether the spinner is
     * stopped and whether pageNumber is rolled back on error.
     */
    fun loadPage(userid: Int, pageNo: Int, isRefresh: Boolean) {
        incrementLoadingCount()
        ApiClient.createApiService().getWithdrawHistory(userid, pageNo)
                .compose(bindToLifecycle<CashHistoryListInfo>())
                .compose(SchedulerTransformers.ioToMain<CashHistoryListInfo>())
                .doFinally(Action {
                    // doFinally runs after both success and error, so the counter always drops;
                    // the spinner is stopped only for refresh loads and only when the layout
                    // reference is not null.
                    if (refreshlayout != null && isRefresh) {
                        mSwipeRefreshDelegate.setRefreshing(false)
                    }
                    decrementLoadingCount()
                })
                .subscribe(object : BaseObserver<CashHistoryListInfo>() {
                    override fun onSuccess(mCashHistoryListInfo: CashHistoryListInfo) {
                        if (mCashHistoryListInfo.status) {
                            // A refresh with no records shows the empty-history placeholder and
                            // leaves items as they were.
                            if (isRefresh && (mCashHistoryListInfo.data == null || mCashHistoryListInfo.data.isEmpty())) {
                                placeholder.setTipsIcon(R.drawable.ic_no_cash_history)
                                placeholder.setTipsTitle("没有提现记录")
                            } else if (!isRefresh && (mCashHistoryListInfo.data == null || mCashHistoryListInfo.data.isEmpty())) {
                                // An empty later page means the end was reached, so only the
                                // trailing footer row is taken off.
                                if (items[items.size - 1] is FootViewInfo) {
                                    items.removeAt(items.size - 1)
                                    adapter.notifyItemRangeRemoved(adapter.itemCount, 1)
                                }
                            } else {
                                // A refresh starts a new list with the header. A later page copies
                                // the current items, less the old footer, and appends to the copy.
                                val newItems = if (isRefresh) Items() else Items(items.filter { it !is FootViewInfo })
                                if (isRefresh) {
                                    newItems.add(CommonHeadViewInfo("提现时间", "金额"))
                                }
                                newItems.addAll(mCashHistoryListInfo.data)
                                // A full page of 10 records gets a footer. A shorter page is the
                                // last one, so load-more is disabled.
                                if (mCashHistoryListInfo.data.size >= 10) {
                                    newItems.add(FootViewInfo())
                                } else {
                                    mLoadMoreDelegate.setLoadMoreEnabled(false)
                                }
                                // items is replaced rather than mutated in place, then handed to
                                // the adapter for a full redraw; e.g. a first page of 10 gives
                                // header + 10 + footer = 12 rows, and a second page of 10 drops
                                // the footer (11), adds 10 (21) and a new footer, giving 22.
                                items = newItems
                                adapter.setItems(items)
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            // A false status shows the empty placeholder and the server message
                            // even when earlier pages are already on screen.
                            placeholder.setTipsIcon(R.drawable.ic_no_cash_history)
                            placeholder.setTipsTitle("没有提现记录")
                            this@CashHistoryActivity.showToast(mCashHistoryListInfo.message)
                        }
                    }

                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)
                        if (!isRefresh) {
                            pageNumber--
                        }
                        // Status -1024 with no rows yet makes the placeholder visible with the
                        // no-network text; the same status with rows present falls through to the
                        // footer branch.
                        if (responseException.status == "-1024" && items.isEmpty()) {
                            placeholder.visibility = View.VISIBLE
                            placeholder.setTipsIcon(R.drawable.ic_signal_wifi_off_gray_24dp)
                            placeholder.setTipsTitle("无网络链接")
                            placeholder.setTipsDesc("请前往设置打开无线网络或蜂窝数据")
                        } else {
                            // With rows present, the trailing footer is removed and a toast
                            // separates -1024 from other errors; if the last row is not a footer,
                            // no toast is shown.
                            if (items.isNotEmpty() && items[items.size - 1] is FootViewInfo) {
                                items.removeAt(items.size - 1)
                                adapter.notifyItemRangeRemoved(adapter.itemCount, 1)
                                when (responseException.status) {
                                    "-1024" -> this@CashHistoryActivity.showToast("无网络链接.")
                                    else -> this@CashHistoryActivity.showToast("数据异常.")
                                }
                            }
                        }
                    }
                })
    }

    /**
     * The toolbar home button acts as back; any other menu item is reported as unhandled.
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
}
