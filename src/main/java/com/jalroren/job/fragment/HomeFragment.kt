/*
 * Shows a paged list of jobs fetched from the API in a multi-type RecyclerView, with
 * pull-to-refresh, load-more, an optional header card and a footer row while more pages may
 * follow. The swipe and scroll delegates call back into onRefresh and onLoadMore, which adjust the
 * shared page counter and then call loadJobs. ListFragment's setupViews hook wires the list and
 * starts the first load once the view exists and the page is visible. loadJobs wraps each request
 * in beginLoading and endLoading so that isLoadingMore reports work still in flight. On success it
 * rebuilds the item list and hands it to the adapter, while bus events subscribed in onCreate can
 * insert the header or force a refresh.
 */
package com.jalroren.job.fragment

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalroren.job.JobDetailActivity2
import com.jalroren.job.MyResumeActivity
import com.jalroren.job.R
import com.jalroren.job.binder.FootViewBinder
import com.jalroren.job.binder.JobListBinder2
import com.jalroren.job.binder2.BannerBinder
import com.jalroren.job.binder2.ResumeTipsBinder
import com.jalroren.job.util.DensityUtils
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.widget.BannerLayout
import com.jalroren.job.widget.GridSpacingDecoration
import com.jalroren.job.widget.refreshlayout.LoadMoreDelegate
import com.jalroren.job.widget.refreshlayout.SwipeRefreshDelegate
import com.sollevia.util.checkLogin
import com.sollevia.util.showToast
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.BannerInfo
import com.sollevia.retrofitutilskt.parcelable.CommonHeadViewInfo
import com.sollevia.retrofitutilskt.parcelable.FootViewInfo
import com.sollevia.retrofitutilskt.parcelable.JobListInfo
import com.sollevia.retrofitutilskt.parcelable.JobListInfoDataBean
import com.sollevia.retrofitutilskt.parcelable.UserInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_home.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class HomeFragment : ListFragment(), LoadMoreDelegate.LoadMoreListener,
        SwipeRefreshDelegate.SwipeRefreshListener {

    private var position: Int = 0
    lateinit var swipeRefreshDelegate: SwipeRefreshDelegate
    lateinit var loadMoreDelegate: LoadMoreDelegate

    /**
     * The page number goes up before the request is sent, so the page that loads next is the new
     * value. A failed request takes it back.
     */
    override fun onLoadMore() {
        recyclerview.stopScroll()
        page += 1
        loadJobs(page, pageSize, false)
    }

    /**
     * True while beginLoading calls outnumber endLoading calls, that is, while any loadJobs
     * request has not yet finished.
     */
    override fun isLoadingMore(): Boolean {
        return isLoading()
    }

    /**
     * A refresh restarts at page 1 and turns load-more back on, since an empty or short page may
     * have switched it off.
     */
    override fun onRefresh() {
        page = 1
        loadMoreDelegate.setLoadMoreEnabled(true)
        loadJobs(page, pageSize, true)
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    /**
     * Holds the count parsed from the message of the last non-empty successful page; the snackbar
     * shows it after a refresh triggered by a keyword event.
     */
    var jobCount = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the argument that newInstance stores; a fragment created without arguments throws
        // here.
        position = arguments!!.getInt("position")
        swipeRefreshDelegate = SwipeRefreshDelegate(this)
        loadMoreDelegate = LoadMoreDelegate(this)
        // Subscriptions start in onCreate, before any view exists, so their handlers can run
        // against a list that has not been loaded yet.
        registerEvents()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    private var adapter: MultiTypeAdapter = MultiTypeAdapter()
    private var items = Items()

    private var page: Int = 1
    private var pageSize: Int = 3

    /**
     * Starts true, so no header appears until a UserInfo event with an empty fullName sets it
     * false. It becomes true again once the header is placed, and dismissing the header card does
     * not reset it.
     */
    private var headerAdded = true

    override fun setupViews() {
        var linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = linearLayoutManager
        recyclerview.setHasFixedSize(true)
        // Only the bottom spacing is set, 7dp converted to pixels for the current screen density.
        recyclerview.addItemDecoration(GridSpacingDecoration(0, 0, 0, DensityUtils.dp2px(activity, 7f)))
        swipeRefreshDelegate.attach(view, refreshlayout)
        loadMoreDelegate.attach(recyclerview)

        adapter.register(CommonHeadViewInfo::class.java, ResumeTipsBinder { type, info ->
            when (type) {
                -99 -> {
                    startActivity(Intent(activity, MyResumeActivity::class.java))
                }
            }
            // Any tap on the header card removes it from position 0; type -99 also opens
            // MyResumeActivity first.
            items.removeAt(0)
            adapter.notifyItemRangeRemoved(0, 1)
        })
        adapter.register(BannerInfo::class.java, BannerBinder(bannerListener))


        adapter.register(JobListInfoDataBean::class.java, JobListBinder2 {
            // The job detail screen opens only when checkLogin returns true.
            if (activity!!.checkLogin(activity!!)) {
                startActivity(Intent(activity, JobDetailActivity2::class.java).putExtra("jobId", it.jobId))
            }
        })
        adapter.register(FootViewInfo::class.java, FootViewBinder())

        recyclerview.adapter = adapter
        var imageList = ArrayList<String>()
        imageList.add("http://img.zcool.cn/community/019a3159a6256ea8012028a978c287.jpg@2o.jpg")
        var textList = ArrayList<String>()
        textList.add("banner1")
        textList.add("banner2")
        textList.add("banner3")
        banner = BannerInfo(imageList, textList)

        // This first load runs once per created view, because ListFragment calls setupViews only
        // once for each view.
        loadJobs(page, pageSize, true)
    }

    internal class BannerListener : BannerLayout.OnBannerItemClickListener {
        override fun onItemClick(position: Int) {

        }
    }

    private var keyword: String = ""

    private val bannerListener = BannerListener()
    lateinit var banner: BannerInfo
    fun registerEvents() {
        RxBus.getInstance().subscribe(UserInfo::class.java, bindToLifecycle<UserInfo>(), object : Consumer<UserInfo> {
            override fun accept(t: UserInfo) {
                headerAdded = t.data.fullName.isNotEmpty()
                // The header is inserted only when the user has no fullName and the adapter
                // already holds rows. With an empty adapter, headerAdded stays false, so the next
                // successful refresh puts the header at the top of the new list instead.
                if (adapter.items.size > 0 && !headerAdded) {
                    items.add(0, CommonHeadViewInfo("title", "desc"))
                    adapter.notifyItemInserted(0)
                    headerAdded = true
                }
            }
        })

        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle<String>(), object : Consumer<String> {
            override fun accept(t: String) {
                // Only this exact bus string matters; it is stored as keyword so that the refresh
                // it triggers ends with the job-count snackbar.
                if (t == RxBusIndex.jobsResumeGone) {
                    keyword = RxBusIndex.jobsResumeGone
                    onRefresh()
                }
            }
        })
    }


    fun loadJobs(page: Int, pageSize: Int, refresh: Boolean) {
        // Every call is matched by the endLoading in doFinally, which runs on success, error or
        // disposal.
        beginLoading()
        ApiClient.createApiService()
                .getJobList(page, pageSize)
                .compose(bindToLifecycle<JobListInfo>())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(object : Action {
                    override fun run() {

                        // The view may be destroyed before the request ends, so the refresh
                        // spinner is touched only while the layout still exists. endLoading runs
                        // either way so the counter stays balanced.
                        if (refreshlayout != null) {
                            if (refresh) {
                                swipeRefreshDelegate.setRefreshing(false)
                            }
                        }
                        endLoading()

                    }
                })
                .subscribe(object : BaseObserver<JobListInfo>() {
                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)
                        // Only a failed load-more undoes the page increment made in onLoadMore; a
                        // failed refresh stays on page 1.
                        if (!refresh) this@HomeFragment.page -= 1
                        // Status -1024 with nothing loaded shows the full-screen placeholder.
                        // Otherwise, if a footer is showing, it is removed and a toast reports the
                        // failure; with no footer the error passes silently here.
                        if (responseException.status == "-1024" && items.isEmpty()) {
                            placeholder.visibility = View.VISIBLE

                            placeholder.setTipsIcon(R.drawable.ic_signal_wifi_off_gray_24dp)
                            placeholder.setTipsTitle("无网络链接")
                            placeholder.setTipsDesc("请前往设置打开无线网络或蜂窝数据")


                        } else if (items.isNotEmpty() && items.last() is FootViewInfo) {
                            items.removeAt(items.size - 1)
                            adapter.notifyItemRangeRemoved(adapter.itemCount, 1)

                            if (responseException.status == "-1024") {
                                activity!!.showToast("无网络链接")
                            } else {
                                activity!!.showToast("数据异常")
                            }

                        }

                    }

                    override fun onSuccess(payload: JobListInfo) {
                        if (payload.status) {
                            // Here page is the loadJobs parameter, not the field, so the
                            // empty-state placeholder appears only for an empty refresh of the
                            // first page.
                            if (refresh && (payload.data == null || payload.data.isEmpty()) && page == 1) {
                                placeholder.visibility = View.VISIBLE
                                placeholder.setTipsIcon(R.drawable.ic_date_range_gray_24dp)
                                placeholder.setTipsTitle("没有相关职位")
                            } else {
                                if (placeholder.visibility == View.VISIBLE) {
                                    placeholder.visibility = View.GONE
                                }

                                // An empty load-more page ends paging: load-more stays off until
                                // onRefresh turns it back on, and the footer is removed.
                                if (!refresh && (payload.data == null || payload.data.isEmpty())) {
                                    loadMoreDelegate.setLoadMoreEnabled(false)
                                    if (items.last() is FootViewInfo) {
                                        items.removeAt(items.size - 1)
                                        adapter.notifyItemRangeRemoved(adapter.itemCount, 1)
                                    }
                                    activity!!.showToast("暂无更多职位")
                                } else {
                                    // The server message is parsed as the total job count; a
                                    // non-numeric message throws NumberFormatException here.
                                    jobCount = payload.message.toInt()
                                    // A refresh builds a new list. A load-more copies the current
                                    // items and drops the footer at their end, if a failed page has
                                    // not dropped it: load-more stays enabled only while a footer
                                    // was appended.
                                    var list = if (refresh) Items() else Items(items)
                                    // 刷新就加一个头 用户基本信息 和 简历
                                    if (!refresh) {
                                        if (list.last() is FootViewInfo) list.removeAt(list.size - 1)
                                    } else {
                                        if (!headerAdded) {
                                            list.add(CommonHeadViewInfo("title", "desc"))
                                            headerAdded = true
                                        }
                                    }
                                    list.addAll(payload.data)
                                    // A footer is added only once the merged list reaches 10
                                    // entries. For example, 12 entries get a footer and keep
                                    // load-more on, while a refresh giving the header plus 3 jobs,
                                    // 4 entries, turns load-more off.
                                    if (list.size >= 10) {
                                        list.add(FootViewInfo())
                                    } else {
                                        loadMoreDelegate.setLoadMoreEnabled(false)
                                    }
                                    // The items field is replaced by the new list, which is then
                                    // given to the adapter and redrawn in full rather than by
                                    // range.
                                    items = list
                                    adapter.setItems(items)
                                    adapter.notifyDataSetChanged()

                                    // A non-empty keyword marks a refresh requested by the bus
                                    // event. It is cleared after one snackbar so later loads stay
                                    // silent.
                                    if (keyword.isNotEmpty()) {
                                        keyword = ""
                                        Snackbar.make(container, String.format("为你推荐约%d个职位.", jobCount), Snackbar.LENGTH_LONG).show()
                                    }
                                }
                            }

                        } else {

                            // A response with a false status shows the empty-state placeholder
                            // whatever the page or refresh flag, and toasts the server message.
                            placeholder.visibility = View.VISIBLE
                            placeholder.setTipsIcon(R.drawable.ic_date_range_gray_24dp)
                            placeholder.setTipsTitle("没有相关职位")


                            activity!!.showToast(payload.message)
                        }
                    }
                })

    }

    /**
     * Builds a separate fragment that carries position in its arguments, the value onCreate
     * requires.
     */
    fun newInstance(position: Int): HomeFragment {
        val homePageFragment = HomeFragment()
        val args = Bundle()
        args.putInt("position", position)
        homePageFragment.arguments = args
        return homePageFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
