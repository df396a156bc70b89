/*
 * Shows the signed-in user's interview schedule as a pull-to-refresh RecyclerView list. The list
 * reloads from the interview-list API when the fragment becomes visible, when it is pulled down,
 * or when an RxBus sort or result event arrives. Every trigger resets page to 1 and calls
 * loadInterviews. That method rebuilds the shared items list, reorders it with sortByStatus and
 * hands it to the MultiTypeAdapter, or shows the placeholder instead. The user id comes from
 * MainActivity's mUserToken, so the fragment must be hosted by MainActivity and the token must
 * parse as an Int.
 */
package com.jalroren.job.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalroren.job.JobDetailActivity2
import com.jalroren.job.MainActivity
import com.jalroren.job.R
import com.jalroren.job.SplashActivity
import com.jalroren.job.binder.InterviewListAdapter
import com.jalroren.job.widget.PlaceholderContainer
import com.sollevia.util.checkLogin
import com.sollevia.util.showToast
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.InterviewListInfo
import com.sollevia.retrofitutilskt.parcelable.InterviewListInfoResultBean
import com.sollevia.retrofitutilskt.parcelable.InterviewListSortEvent
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ScheduleFragment : ListFragment() {

    /**
     * Filled in onCreate from the "position" argument that newInstance stores.
     */
    private var position: Int = 0

    //For Loading Data
    private val adapter = MultiTypeAdapter()
    /**
     * The list the adapter currently shows. Each load replaces it with a new Items instead of
     * changing it in place; a load with showRefresh false merges into a copy of it.
     */
    private var items = Items()
    /**
     * Set to 1 by every trigger before it calls loadInterviews.
     */
    private var page: Int = 1
    /**
     * Status filter sent to the API. Only a sort event with isRefresh false changes it to another
     * value; visibility and result events reset it to 0, and pull-to-refresh keeps it.
     */
    private var sortStatus: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments, so it should be built through
        // newInstance.
        position = arguments!!.getInt("position")
        // Subscribing here, with bindToLifecycle(), lets the events arrive even while the fragment
        // is hidden.
        registerEvents()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_schedule, container, false)


    /**
     * Uses view!!, so it must run after onCreateView has inflated fragment_schedule.
     */
    override fun setupViews() {
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val recyclerview = view!!.findViewById(R.id.recyclerview) as RecyclerView
        recyclerview.layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.recyclerview).setHasFixedSize(true)

        val refreshLayout = view!!.findViewById(R.id.refreshlayout) as SwipeRefreshLayout
        refreshLayout.setColorSchemeResources(R.color.primary_text)

        /**
         * Set item view click listener
         */
        adapter.register(InterviewListInfoResultBean::class.java, InterviewListAdapter {
            // Opens the detail screen only when checkLogin passes, sending the bean's jobId and
            // its id as "interviewId".
            if (activity!!.checkLogin(activity!!))
                startActivity(Intent(activity, JobDetailActivity2::class.java).putExtra("jobId", it.jobId).putExtra("interviewId", it.id))
        })

        view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        // Pull-to-refresh goes back to page 1 but keeps the current sortStatus filter.
        refreshLayout.setOnRefreshListener {
            page = 1
            loadInterviews((activity as MainActivity).mUserToken.toInt(), page, sortStatus, true)
        }

    }


    /**
     * invoked when the visibility changes
     */
    override fun onVisibilityChanged(visible: Boolean) {
        // An empty token sends the user to the splash screen and closes MainActivity whether the
        // fragment is being shown or hidden.
        if ((activity as MainActivity).mUserToken.isEmpty()) {
            startActivity(Intent(activity, SplashActivity::class.java))
            (activity as MainActivity).finish()
        } else {
            if (visible) {
                // Becoming visible clears any filter chosen earlier and loads the first page
                // again.
                page = 1
                sortStatus = 0
                loadInterviews((activity as MainActivity).mUserToken.toInt(), page, sortStatus, true)
            }
        }
    }


    /**
     * Register InterviewListSortEvent and InterviewListInfoResultBean events
     */
    fun registerEvents() {
        RxBus.getInstance().subscribe(InterviewListSortEvent::class.java, bindToLifecycle(), object : Consumer<InterviewListSortEvent> {
            override fun accept(event: InterviewListSortEvent?) {
                if (event is InterviewListSortEvent) {
                    page = 1
                    // A sort event with isRefresh true only reloads with the current filter;
                    // otherwise it takes the event's sortStatus first.
                    if (!event.isRefresh) {
                        sortStatus = event.sortStatus
                        loadInterviews((activity as MainActivity).mUserToken.toInt(), page, sortStatus, true)
                    } else {
                        loadInterviews((activity as MainActivity).mUserToken.toInt(), page, sortStatus, true)
                    }
                }
            }
        })

        RxBus.getInstance().subscribe(InterviewListInfoResultBean::class.java, bindToLifecycle(), object : Consumer<InterviewListInfoResultBean> {
            override fun accept(event: InterviewListInfoResultBean?) {
                // Any posted result bean resets to the first unfiltered page, whatever the bean
                // contains.
                if (event is InterviewListInfoResultBean) {
                    page = 1
                    sortStatus = 0
                    loadInterviews((activity as MainActivity).mUserToken.toInt(), page, sortStatus, true)
                }
            }
        })
    }


    /**
     * Call Interview List Api
     * for load InterviewListInfo
     */
    fun loadInterviews(userId: Int, pageIndex: Int, status: Int, showRefresh: Boolean) {
        // Requests the list for userId, pageIndex and status, then delivers the result on the main
        // thread through the schedulers transformer.
        ApiClient.createApiService()
                .getInterviewList(userId, pageIndex, status)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action {
                    // The view may already be gone when the request ends, so the spinner is
                    // stopped only if the layout still exists and this load was a refresh.
                    if (view?.findViewById<SwipeRefreshLayout>(R.id.refreshlayout) != null && showRefresh) {
                        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshlayout).isRefreshing = false
                    }
                })
                .subscribe(object : BaseObserver<InterviewListInfo>() {
                    override fun onSuccess(mInterviewListInfo: InterviewListInfo) {

                        if (mInterviewListInfo.status) {

                            // The "no interviews" placeholder appears only for the unfiltered
                            // status 0. An empty filtered refresh falls to the else branch and
                            // leaves an empty list instead.
                            if (showRefresh && (mInterviewListInfo.data == null || mInterviewListInfo.data!!.result.isEmpty()) && status == 0) {

                                view!!.findViewById<PlaceholderContainer>(R.id.placeholder).visibility = View.VISIBLE
                                view!!.findViewById<PlaceholderContainer>(R.id.placeholder).setTipsIcon(R.drawable.ic_date_range_gray_24dp)
                                view!!.findViewById<PlaceholderContainer>(R.id.placeholder).setTipsTitle("没有面试日程")

                            } else {
                                if (view!!.findViewById<PlaceholderContainer>(R.id.placeholder).visibility == View.VISIBLE) view!!.findViewById<PlaceholderContainer>(R.id.placeholder).visibility = View.GONE
                                // A load with showRefresh false and no new results leaves the list
                                // untouched.
                                if (showRefresh || mInterviewListInfo.data!!.result.isNotEmpty()) {


                                    // A refresh starts from an empty list; otherwise the new page
                                    // is appended to a copy of the current items.
                                    var newItems = if (showRefresh) Items() else Items(items)
                                    if (newItems.isEmpty()) {
                                        // orEmpty covers null data, so an empty refresh yields an
                                        // empty list.
                                        newItems.addAll(sortByStatus(mInterviewListInfo.data?.result.orEmpty().toMutableList()))
                                    } else {
                                        // The whole merged list is sorted again. Existing statuses
                                        // [1,3] plus a new page [2,1] become [1,1,3,2], so new
                                        // rows can land above old ones.
                                        newItems.addAll(mInterviewListInfo.data!!.result)
                                        // The cast assumes items holds only
                                        // InterviewListInfoResultBean, the only type registered
                                        // with the adapter.
                                        @Suppress("UNCHECKED_CAST")
                                        newItems = Items(sortByStatus(newItems.toMutableList() as MutableList<InterviewListInfoResultBean>))
                                    }
                                    // 更新数据源
                                    items = newItems
                                    // Setting the new list and notifying a full data change
                                    // redraws every row.
                                    adapter.setItems(items)
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        } else {
                            // An unsuccessful status shows the placeholder and toasts the server
                            // message, but keeps the old items in the adapter.
                            view!!.findViewById<PlaceholderContainer>(R.id.placeholder).visibility = View.VISIBLE
                            view!!.findViewById<PlaceholderContainer>(R.id.placeholder).setTipsIcon(R.drawable.ic_date_range_gray_24dp)
                            view!!.findViewById<PlaceholderContainer>(R.id.placeholder).setTipsTitle("没有面试日程")

                            activity!!.showToast(mInterviewListInfo.message)
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)

                        // Only the "-1024" status gets the no-network placeholder; other failures
                        // change nothing here beyond the base observer.
                        when (responseException.status) {
                            "-1024" -> {
                                view!!.findViewById<PlaceholderContainer>(R.id.placeholder).visibility = View.VISIBLE
                                view!!.findViewById<PlaceholderContainer>(R.id.placeholder).setTipsIcon(R.drawable.ic_signal_wifi_off_gray_24dp)
                                view!!.findViewById<PlaceholderContainer>(R.id.placeholder).setTipsTitle("无网络链接")
                                view!!.findViewById<PlaceholderContainer>(R.id.placeholder).setTipsDesc("请前往设置打开无线网络或蜂窝数据")
                            }
                        }
                    }
                })

    }


    /**
     * Sort items by status in the order 1, 3, 2;
     * items with any other status keep their order at the end
     */
    fun sortByStatus(resultList: MutableList<InterviewListInfoResultBean>): List<InterviewListInfoResultBean> {
        // Picks statuses 1, 3 and 2 in that order, taking every match in each pass. Statuses
        // [2,4,1,3,1] become [1,1,3,2,4].
        val newList = arrayListOf<InterviewListInfoResultBean>()
        val sortArray = intArrayOf(1, 3, 2)
        for (sort in sortArray) {
            val iterator = resultList.iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                if (bean.status.toInt() == sort) {
                    newList.add(bean)
                    // Removing matches changes the caller's list, and both callers pass a fresh
                    // copy made with toMutableList.
                    iterator.remove()
                }
            }
        }
        // Beans whose status is not 1, 3 or 2 are appended afterwards in their original order.
        newList.addAll(resultList)
        return newList
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a new fragment whose "position" argument is read in onCreate. This is an instance
     * method, so callers need an existing ScheduleFragment to call it.
     */
    fun newInstance(position: Int): ScheduleFragment {
        val instance = ScheduleFragment()
        val args = Bundle()
        args.putInt("position", position)
        instance.arguments = args
        return instance
    }
}
