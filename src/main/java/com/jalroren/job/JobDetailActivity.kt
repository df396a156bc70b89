/*
 * Shows one job's detail under a collapsing header. The job id from the launching intent starts a
 * detail request, and its success starts a second request for the company. Only when that second
 * request ends is the shared item list handed to a MultiTypeAdapter, with the job bean at position
 * 0 and the company bean after it. Taps in the top binder are dispatched by negative view ids to
 * applying, favorite toggling, sharing and map navigation; successful replies change the loaded
 * job bean and refresh position 0 with a payload. Stored longitude, latitude and address feed
 * navigation and driving-route queries and are rewritten by location fixes once permission is
 * granted.
 */
package com.jalroren.job

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.jalroren.job.jobdetail.JobBetterBinder
import com.jalroren.job.jobdetail.JobDetailTopBinder
import com.bumptech.glide.Glide
import com.jalroren.job.util.AppUtils
import com.jalroren.job.util.LocationUtils
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.widget.CustomCollapsingToolbarLayout
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.sollevia.util.ViewUtils
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.parcelable.CorpDetailInfo
import com.sollevia.retrofitutilskt.parcelable.CorpDetailInfoDataBean
import com.sollevia.retrofitutilskt.parcelable.InterviewListSortEvent
import com.sollevia.retrofitutilskt.parcelable.JobDetailInfo
import com.sollevia.retrofitutilskt.parcelable.JobDetailInfoDataBean
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import io.reactivex.functions.Action
import kotlinx.android.synthetic.main.activity_job_detail.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Implements RouteSearch.OnRouteSearchListener so the driving query started from the top binder
 * reports back to onDriveRouteSearched; the bus, walk and ride callbacks are empty.
 */
@Suppress("PrivatePropertyName")
class JobDetailActivity : BaseActivity(),RouteSearch.OnRouteSearchListener {

    private val TAG = JobDetailActivity::class.java.simpleName

    /**
     * Resolves to this activity and is used as the Context, including inside anonymous listener
     * objects where this would name the listener.
     */
    val instance: JobDetailActivity by lazy { this }

    var statusBarColor: Int = 0
        private set

    /**
     * Assigned only on a successful detail response; the binder callbacks, the route query and the
     * apply and favorite handlers all read it, so none of them may run before that load completes.
     */
    lateinit var mJobDetailInfoDataBean: JobDetailInfoDataBean

    /**
     * Taken from the "jobId" extra, 0 when absent, and used both for the detail request and for
     * the share dialog.
     */
    var jobId: Int = 0
        private set

    /*自动隐藏工具条相关*/
    private var jobName: String? = null
    private var salaryRange: String? = null

    /**
     * The adapter gets its items only in loadCorpDetail's doFinally, so nothing is listed until
     * both requests have been attempted.
     */
    private var adapter = MultiTypeAdapter()

    /**
     * Backing list: showJobDetail appends the job bean first and loadCorpDetail appends the
     * company bean after it.
     */
    private var items = Items()

    /**
     * Each delegate is built by ViewUtils.createPreference with its key name and an empty-string
     * default; the properties below read and write through them.
     */
    private val userTokenDelegate = ViewUtils.createPreference(this, instance, "userToken", "")
    private val longitudeDelegate = ViewUtils.createPreference(this, instance, "longitude", "")
    private val latitudeDelegate = ViewUtils.createPreference(this, instance, "latitude", "")
    private val addressDelegate = ViewUtils.createPreference(this, instance, "address", "")

    val mUserToken: String by userTokenDelegate
    var mLongitude: String by longitudeDelegate
    var mLatitude: String by latitudeDelegate
    var mAddress: String by addressDelegate

    enum class CollapseState { EXPANDED, COLLAPSED }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // On Lollipop and later the window draws a transparent status bar, so the collapsing
        // header shows beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        setContentView(R.layout.activity_job_detail)

        setupToolbar(toolbar, "")

        jobId = intent.getIntExtra("jobId",0)

        // Without a session the job loads for no member (0).
        loadJobDetail(jobId, mUserToken.toIntOrNull() ?: 0, 0)

        val mLayoutManager = LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false)

        recyclerview.layoutManager = mLayoutManager

        recyclerview.setHasFixedSize(true)

        /*路线规划*/
        val mRouteSearch = RouteSearch(instance)
        // Registering this activity routes the asynchronous driving result to
        // onDriveRouteSearched.
        mRouteSearch.setRouteSearchListener(this)

        /*注册adapter*/
        adapter.register(JobDetailInfoDataBean::class.java, JobDetailTopBinder({ _, _ ->

            //路线规划
            val mFromAndTo = RouteSearch.FromAndTo(LatLonPoint(mLatitude.toDoubleOrNull() ?: 0.0, mLongitude.toDoubleOrNull() ?: 0.0), LatLonPoint(mJobDetailInfoDataBean.latitude, mJobDetailInfoDataBean.longitude))

            //driving表示驾车模式
            val mDriveRouteQuery = RouteSearch.DriveRouteQuery(mFromAndTo, RouteSearch.DrivingDefault, null, null, "")

            // Builds a driving query from the stored user position (0.0 for any unparsable
            // coordinate) to the job's coordinates, in default mode with no waypoints, avoid areas
            // or avoid road; the result arrives in onDriveRouteSearched.
            mRouteSearch.calculateDriveRouteAsyn(mDriveRouteQuery)
        },
                { viewId, jobDetailInfoDataBean ->
                    run {
                        // Dispatch on the negative view id that the binder reports; any other id
                        // does nothing.
                        when (viewId) {
                            -99 -> {
                                // The user id is the stored token parsed to int, 0 when it does
                                // not parse.
                                applyJob(mUserToken.toIntOrNull() ?: 0, jobDetailInfoDataBean.jobId.toInt())
                            }
                            -98 -> {
                                // The bean's current isFavorJob picks remove or add; the flag
                                // flips only when the server reports success. Remove passes jobId
                                // as is, while add converts it with toInt().
                                if (jobDetailInfoDataBean.isFavorJob) {
                                    removeFavorite(mUserToken.toIntOrNull() ?: 0, jobDetailInfoDataBean.jobId)
                                } else {
                                    addFavorite(mUserToken.toIntOrNull() ?: 0, jobDetailInfoDataBean.jobId.toInt())
                                }
                            }
                            -97 -> {
                                // Shares with a fixed title, whereas the menu's share action uses
                                // jobName.
                                showShareDialog("Noodles", jobId)
                            }
                            -96 -> {
                                // A non-positive or unparsable coordinate, or an empty address,
                                // counts as no location. For example, mLatitude "" parses to 0.0
                                // and triggers the permission request, which only starts location
                                // updates, so the dialog can appear only on a later tap after a
                                // fix is stored.
                                if ((mLongitude.toDoubleOrNull() ?: 0.0) <= 0.0 || (mLatitude.toDoubleOrNull() ?: 0.0) <= 0.0 || mAddress.isEmpty()) {
                                    requestLocationPermission()
                                } else {
                                    showMapNavigationDialog(this, mAddress, mLatitude.toDouble(), mLongitude.toDouble(), jobDetailInfoDataBean.corpName, jobDetailInfoDataBean.latitude, jobDetailInfoDataBean.longitude)
                                }
                            }
                        }
                    }
                }, savedInstanceState))

        // The company binder's first callback opens CorpJobsActivity for the tapped company; the
        // second opens a new JobDetailActivity for the job it passes.
        adapter.register(CorpDetailInfoDataBean::class.java, JobBetterBinder(1, {
            val intent = Intent(instance, CorpJobsActivity::class.java)

            val bundle = Bundle()

            // CorpJobsActivity receives the corp bean as a parcelable under this key.
            bundle.putParcelable("corp_detail_info", it)

            intent.putExtras(bundle)

            startActivity(intent)

        }, {
            startActivity(Intent(instance, JobDetailActivity::class.java).putExtra("jobId", it.jobId.toInt()))

        }))

        recyclerview.adapter = adapter

        /*自定义工具条*/
        var collapseState = CollapseState.EXPANDED
        // collapseState and isShow are captured only by the offset listener below; isShow false
        // means the collapsed title and scrim are currently showing.
        var isShow = true
        //获取Toolbar高度
        val tv = TypedValue()
        // Action bar height in pixels, taken from the theme's actionBarSize, and 0 if that
        // attribute does not resolve.
        var actionBarHeight = 0
        if (instance.theme
                .resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        }

        if (appbar != null) {

            // The scrim appears once the visible header height drops to status bar plus action
            // bar, e.g. 72 + 168 = 240 px.
            collapsing_toolbar.setScrimVisibleHeightTrigger(getStatusBarHeight() + actionBarHeight)

            // Fades the title in over 250 ms when the custom layout reports collapse and out when
            // it expands; the title text itself is set by the offset listener.
            collapsing_toolbar.setListener(object : CustomCollapsingToolbarLayout.OnCollapseListener {
                override fun onCollapseChanged(isCollapsed: Boolean) {
                    if (isCollapsed) {
                        toolbar_title.visibility = View.VISIBLE
                        toolbar_title.animate().alpha(1f).setDuration(250)
                    } else {
                        toolbar_title.visibility = View.INVISIBLE
                        toolbar_title.animate().alpha(0f).setDuration(250)
                    }
                }
            })

            // offset is 0 when fully expanded and grows more negative as the bar scrolls up. The
            // state becomes COLLAPSED only at the full scroll range and EXPANDED only at 0, and
            // stays unchanged in between.
            appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->

                if (offset == 0) {
                    collapseState = CollapseState.EXPANDED
                } else {
                    val absoluteOffset = Math.abs(offset)
                    if (absoluteOffset >= appBarLayout.totalScrollRange) {
                        collapseState = CollapseState.COLLAPSED
                    }
                }

                // The collapsed look needs the remaining header height within status bar plus
                // action bar, a full collapse and a loaded detail. For example, a 600 px layout
                // with a 240 px threshold qualifies at offset -360 or lower.
                if (collapsing_toolbar.height + offset <= (actionBarHeight + getStatusBarHeight()) && collapseState == CollapseState.COLLAPSED && statusBarColor != 0) {
                    // statusBarColor holds a color resource id, not a color value, so it is
                    // resolved here on each call. It is 0 until the detail has loaded.
                    collapsing_toolbar.setContentScrimColor(ContextCompat.getColor(instance, statusBarColor))
                    toolbar_title.text = String.format("%s %s", jobName, salaryRange)
                    isShow = false
                } else if (!isShow) {
                    // Runs once per collapsed display, guarded by isShow, and sets the state back
                    // to EXPANDED so the collapsed look returns only after another full collapse.
                    collapseState = CollapseState.EXPANDED
                    toolbar_title.text = ""
                    collapsing_toolbar.setContentScrimColor(ContextCompat.getColor(instance, android.R.color.transparent))
                    isShow = true
                }

            })

        }
    }

    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {
    }

    /**
     * Only a successful search with at least one path is read, and only the distance of its first
     * path.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {

        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.paths != null && result.paths.size > 0) {
                val drivePath = result.paths[0]

                drivePath.distance.toInt()

            }
        }
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {
    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
    }

    /**
     * Asks for fine location; on grant it starts location updates, and on denial nothing happens.
     */
    private fun requestLocationPermission() {
        PermissionsUtil.requestPermission(instance, object : PermissionListener {
            override fun permissionGranted(permission: Array<String>) {
                startLocationUpdates()
            }

            override fun permissionDenied(permission: Array<String>) {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * The listener must be registered through init before startLocation. Each fix overwrites the
     * stored longitude, latitude and address that the route query and the -96 branch read.
     */
    private fun startLocationUpdates() {
        LocationUtils.getInstance().init(this, object : AMapLocationListener {
            override fun onLocationChanged(location: AMapLocation) {
                mLongitude = location.longitude.toString()

                mLatitude = location.latitude.toString()

                // The address is street, street number and AOI name joined with no separators.
                mAddress = "${location.street}${location.streetNum}${location.aoiName}"

                // A non-positive coordinate brings up a settings hint toast, but the values are
                // stored anyway.
                if (mLongitude.toDouble() <= 0.0 || mLatitude.toDouble() <= 0.0) {
                    ViewUtils.showToast(this@JobDetailActivity, "请在手机设置-》安全和隐私-》定位服务中，将“访问我的位置信息”打开即可")
                }
            }
        })
        LocationUtils.getInstance().startLocation()
    }

    /**
     * Loads the placeholder header image, records the theme color resource in statusBarColor and
     * tints the status bar scrim with it. It then appends the job bean as the first item without
     * notifying the adapter.
     */
    fun showJobDetail(jobTypeId: Int) {
        Glide.with(instance)
                .load(0)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .centerCrop()
                .into(placeholder)

        statusBarColor = R.color.job_detail_theme_color2

        collapsing_toolbar.setStatusBarScrimColor(ContextCompat.getColor(instance, statusBarColor))

        items.add(mJobDetailInfoDataBean)
    }

    /**
     * Sends jobId, the user id and an interview id; onCreate passes 0 for the interview id.
     */
    fun loadJobDetail(jobId: Int, userId: Int, interviewId: Int) {

        ApiClient.createApiService()
                .getJobDetail(jobId, userId, interviewId)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action {
                })
                .subscribe(object : BaseObserver<JobDetailInfo>() {
                    override fun onSuccess(mJobDetailInfo: JobDetailInfo) {
                        // Order matters: the bean is stored before showJobDetail reads it, and the
                        // company request starts last, so the job bean stays at index 0 ahead of
                        // the company bean.
                        if (mJobDetailInfo.status) {

                            mJobDetailInfoDataBean = mJobDetailInfo.data

                            showJobDetail(mJobDetailInfo.data.jobType.id)

                            jobName = mJobDetailInfo.data.jobName //职位名称
                            salaryRange = AppUtils.getSalaryText(mJobDetailInfo.data.jobSalaryRange) //薪资范围

                            loadCorpDetail(mJobDetailInfo.data.corpId.toInt())


                        } else {
                            ViewUtils.showToast(this@JobDetailActivity, mJobDetailInfo.message)
                        }
                    }

                    // BaseObserver handles the error first, and only status "-1024" adds a toast
                    // here. After any failure the company request never starts, so the list stays
                    // empty.
                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)
                        if (responseException.status == "-1024") {
                            ViewUtils.showToast(this@JobDetailActivity, "无网络链接")
                        }
                    }
                })
    }


    fun loadCorpDetail(corpId: Int) {

        ApiClient.createApiService()
                .getCorpDetail(corpId)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action {
                    // doFinally runs after success or error, so the list is shown even when the
                    // company request fails, then holding only the job bean.
                    adapter.items = items
                    adapter.notifyDataSetChanged()
                })
                .subscribe(object : BaseObserver<CorpDetailInfo>() {
                    override fun onSuccess(mCorpDetailInfo: CorpDetailInfo) {
                        if (mCorpDetailInfo.status) {
                            // Appended after the job bean, so it lands at position 1.
                            items.add(mCorpDetailInfo.data)

                        } else {
                            ViewUtils.showToast(this@JobDetailActivity, mCorpDetailInfo.message)
                        }
                    }

                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)
                        if (responseException.status == "-1024") {
                            ViewUtils.showToast(this@JobDetailActivity, "无网络链接")
                        }
                    }
                })

    }

    fun applyJob(userId: Int, jobId: Int) {

        ApiClient.createApiService()
                .applyForJob(userId, jobId)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action {
                })
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {

                        if (mCommonResultInfo.status) {

                            // Marks the loaded bean, then refreshes position 0 with payload 3 so
                            // the top binder can update in place.
                            mJobDetailInfoDataBean.isAppliedInterview = true

                            adapter.notifyItemRangeChanged(0, 1, 3)

                            // Posts InterviewListSortEvent(0, true) on the RxBus for its
                            // subscribers.
                            RxBus.getInstance().post(InterviewListSortEvent(0, true))

                            val snackbar = Snackbar.make(main_content, "职位申请成功", Snackbar.LENGTH_LONG)
                            // The action opens the interview, passing the response data converted
                            // with toInt() as interview_id.
                            snackbar.setAction("点击查看", View.OnClickListener {
                                startActivity(Intent(instance, InterviewDetailActivity::class.java)
                                        .putExtra("interview_id", mCommonResultInfo.data.toInt()))
                            })
                            snackbar.show()

                        } else {
                            // A refused application shows the server message in a dialog whose
                            // positive button opens ResumeOnlineActivity.
                            val dialog = AlertDialog.Builder(instance).create()
                            dialog.setTitle("提示：")
                            dialog.setMessage(mCommonResultInfo.message)
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "去填写", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    startActivity(Intent(instance, ResumeOnlineActivity::class.java))
                                }
                            })
                            dialog.show()
                        }
                    }

                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)
                        if (responseException.status == "-1024") {
                            ViewUtils.showToast(this@JobDetailActivity, "无网络链接")
                        }
                    }
                })

    }

    fun addFavorite(userId: Int, jobId: Int) {

        ApiClient.createApiService()
                .addFavoriteJob(userId, jobId)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action {
                })
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        if (mCommonResultInfo.status) {
                            // Payload 1 here, 2 after removal and 3 after applying tell the top
                            // binder which change reached position 0.
                            mJobDetailInfoDataBean.isFavorJob = true
                            adapter.notifyItemRangeChanged(0, 1, 1)

                            val snackbar = Snackbar.make(main_content, "收藏成功", Snackbar.LENGTH_LONG)
                            snackbar.setAction("点击查看", View.OnClickListener {
                                startActivity(Intent(instance, MyFavoriteActivity::class.java))
                            })
                            snackbar.show()
                        } else {
                            ViewUtils.showToast(this@JobDetailActivity, mCommonResultInfo.message)
                        }
                    }
                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)
                        if (responseException.status == "-1024") {
                            ViewUtils.showToast(this@JobDetailActivity, "无网络链接")
                        }
                    }
                })

    }

    /**
     * jobIds is the bean's string jobId, passed unchanged.
     */
    fun removeFavorite(userId: Int, jobIds: String) {

        ApiClient.createApiService()
                .removeFavoriteJobs(userId, jobIds)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action {
                })
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        if (mCommonResultInfo.status) {
                            mJobDetailInfoDataBean.isFavorJob = false
                            adapter.notifyItemRangeChanged(0, 1, 2)
                            // Only removal posts refreshFavoriteJobs on the bus. Adding a
                            // favorite does not.
                            RxBus.getInstance().post(RxBusIndex.refreshFavoriteJobs)
                            val snackbar = Snackbar.make(main_content, "已取消收藏", Snackbar.LENGTH_LONG)
                            snackbar.setAction("点击查看", View.OnClickListener {
                                startActivity(Intent(instance, MyFavoriteActivity::class.java))
                            })
                            snackbar.show()
                        } else {
                            ViewUtils.showToast(this@JobDetailActivity, mCommonResultInfo.message)
                        }
                    }
                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)
                        if (responseException.status == "-1024") {
                            ViewUtils.showToast(this@JobDetailActivity, "无网络链接")
                        }
                    }
                })

    }

    /**
     * Clearing before inflating keeps the menu from collecting duplicate items each time it is
     * prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        menuInflater.inflate(R.menu.menu_job_detail, menu)
        return true
    }

    /**
     * Returns false for unhandled items without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        var consumed = true

        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // jobName!! requires a completed detail load, since jobName is set only in the success
            // handler.
            R.id.action_share -> showShareDialog(jobName!!, jobId)
            else -> consumed = false
        }

        return consumed
    }

}
