/*
 * Shows one job's details under a collapsing toolbar and lets the user act on the job and its
 * interview. onCreate takes the job and interview ids from a push payload or from plain intent
 * extras. loadJobDetail fetches the detail and puts the single JobDetailInfoDataBean into a
 * MultiTypeAdapter drawn by JobDetailBinder. Button taps in that item come back through
 * onItemAction, which dispatches on negative action codes to the favourite, apply, navigation,
 * call, company and interview requests; each request changes mJobDetailInfoDataBean on success and
 * refreshes the item with a payload. The item callbacks read mJobDetailInfoDataBean, so they
 * depend on a load having succeeded first.
 */
package com.jalroren.job

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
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
import android.widget.ImageView
import cn.jpush.android.api.JPushInterface
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.jalroren.job.jobdetail.JobDetailBinder
import com.jalroren.job.util.AppUtils
import com.jalroren.job.util.LocationUtils
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.widget.CustomCollapsingToolbarLayout
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.Gson
import com.hitomi.tilibrary.loader.UniversalImageLoader
import com.hitomi.tilibrary.style.index.NumberIndexIndicator
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator
import com.hitomi.tilibrary.transfer.TransferConfig
import com.hitomi.tilibrary.transfer.Transferee
import com.sollevia.util.createPreference
import com.sollevia.util.showToast
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.parcelable.InterviewActionResultInfo
import com.sollevia.retrofitutilskt.parcelable.InterviewListInfoResultBean
import com.sollevia.retrofitutilskt.parcelable.InterviewListSortEvent
import com.sollevia.retrofitutilskt.parcelable.JobDetailInfo
import com.sollevia.retrofitutilskt.parcelable.JobDetailInfoDataBean
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_job_detail2.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Implements RouteSearch.OnRouteSearchListener so that the RouteSearch built in onCreate delivers
 * its results to the four callbacks below.
 */
class JobDetailActivity2 : BaseActivity(), RouteSearch.OnRouteSearchListener {

    private val TAG = JobDetailActivity2::class.java.simpleName

    /**
     * Refers to the activity itself, so code inside anonymous listener objects can use it where
     * `this` would mean the listener.
     */
    val instance by lazy {
        this
    }

    /**
     * Set only in onCreate, either from the push payload or from the "jobId" extra. It stays 0
     * when the intent carries no extras.
     */
    var jobId = 0
        private set

    /**
     * Can be replaced after onCreate by a bus event or by a loaded detail that carries an
     * interview. The interview actions always send the current value.
     */
    var interviewId = 0

    /**
     * Both stay null until a load succeeds. They fill the collapsed toolbar title as "name
     * salary".
     */
    private var jobName: String? = null

    private var jobSalary: String? = null

    /**
     * Holds a colour resource id, not a colour value. Callers turn it into a colour with
     * ContextCompat.getColor.
     */
    var statusBarColor = 0
        private set

    enum class CollapseState {
        EXPANDED,
        COLLAPSED
    }

    /**
     * Assigned only in loadJobDetail's success branch. The adapter only gets an item after that
     * assignment, so the item callbacks that read this field can only fire once it is set.
     */
    lateinit var mJobDetailInfoDataBean: JobDetailInfoDataBean

    private var adapter = MultiTypeAdapter()

    private var jobDetailList: Items = Items()

    /**
     * These three codes are sent to operateInterview unchanged. handleInterviewAction compares
     * against them to decide how to change the local interview state.
     */
    val actionWithdraw = 1

    val actionDecline = 2

    val actionConfirm = 3

    /**
     * These are preference-backed values. startLocation writes the coordinates and address, and
     * the navigation branch of onItemAction reads them back.
     */
    var mUserToken by createPreference(instance, "userToken", "")

    var mLongitude by createPreference(instance, "longitude", "")

    var mLatitude by createPreference(instance, "latitude", "")

    var mAddress by createPreference(instance, "address", "")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window setup must come before setContentView. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed on Lollipop and later for the transparent statusBarColor to take effect.
        applyDarkStatusBar(this, window.decorView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        setContentView(R.layout.activity_job_detail2)

        // The bus subscription is made before the first load, so an interview event posted while
        // the detail is loading still triggers a reload.
        subscribeInterviewEvents()

        setupToolbar(toolbar, "")

        // This requires setupToolbar to have given the toolbar a navigation icon, because the !!
        // throws otherwise. The icon is tinted white so it shows on the header.
        toolbar.navigationIcon!!.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)

        val bundle = intent.extras

        // A non-empty push extra wins. It is parsed as JSON into InterviewListInfoResultBean, and
        // its id and jobId are used. Otherwise the "jobId" and "interviewId" int extras are read,
        // each defaulting to 0.
        if (bundle != null) {
            val mSource = bundle.getString(JPushInterface.EXTRA_MESSAGE)
            val mExtras = bundle.getString(JPushInterface.EXTRA_EXTRA)
            if (mExtras != null && !mExtras.isEmpty()) {
                val gson = Gson()
                val interviewListInfoResultBean = gson.fromJson(mExtras, InterviewListInfoResultBean::class.java)
                interviewId = interviewListInfoResultBean.id
                jobId = interviewListInfoResultBean.jobId
            } else {
                jobId = intent.getIntExtra("jobId", 0)
                interviewId = intent.getIntExtra("interviewId", 0)
            }
        }

        statusBarColor = R.color.orange_red

        // This is the colour shown behind the status bar once the toolbar collapses.
        collapsing_toolbar.setStatusBarScrimColor(ContextCompat.getColor(instance, statusBarColor))

        // The stored userToken preference must parse as an integer, because it is passed as the
        // user id here and in every later request. The load starts before the adapter is
        // registered and is only rendered when its result comes back.
        loadJobDetail(jobId, mUserToken.toInt(), interviewId)

        val mLayoutManager = LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false)

        recyclerview.layoutManager = mLayoutManager

        // The list only ever holds the one detail item, so a fixed size is declared.
        recyclerview.setHasFixedSize(true)

        val routeSearch = RouteSearch(instance)
        routeSearch.setRouteSearchListener(this)


        // The drive route starts at the coordinates stored in preferences, with 0.0 used for any
        // that fail to parse. It ends at the loaded job's latitude and longitude. The result
        // arrives in onDriveRouteSearched.
        val onRouteQuery: (latitude: Double, longitude: Double) -> Unit = { _: Double, _: Double ->
            // 驾车路线：从本地定位点到职位所在位置
            val fromAndTo = RouteSearch.FromAndTo(LatLonPoint(mLatitude.toDoubleOrNull() ?: 0.0, mLongitude.toDoubleOrNull() ?: 0.0),
                    LatLonPoint(mJobDetailInfoDataBean.latitude, mJobDetailInfoDataBean.longitude))

            // 默认模式为速度优先
            val query = RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "")
            routeSearch.calculateDriveRouteAsyn(query)
        }

        // 详情项中各按钮的回调，id 为按钮对应的动作码
        val onItemAction: (id: Int, jobDetailInfoDataBean: JobDetailInfoDataBean) -> Unit = { id: Int, jobDetailInfoDataBean: JobDetailInfoDataBean ->
            when (id) {
                -96 -> {
                    // Action -96 toggles the favourite according to the bean's current isFavorJob
                    // flag. Removal passes the jobId string unchanged, while adding converts it
                    // with toInt.
                    if (jobDetailInfoDataBean.isFavorJob) {
                        cancelCollect(mUserToken.toInt(), jobDetailInfoDataBean.jobId)
                    } else {
                        collectJob(mUserToken.toInt(), jobDetailInfoDataBean.jobId.toInt())
                    }
                }
                -99 -> {
                    applyForJob(mUserToken.toInt(), jobDetailInfoDataBean.jobId.toInt())
                }
                -94 -> {
                    // Only a strictly positive longitude and latitude, together with a non-empty
                    // address, count as a known location. When the location is missing, this tap
                    // only asks for permission and starts locating. The user has to tap again to
                    // get the navigation dialog.
                    if ((mLongitude.toDoubleOrNull() ?: 0.0) <= 0
                            || (mLatitude.toDoubleOrNull() ?: 0.0) <= 0
                            || mAddress.isEmpty()) {
                        requestLocationPermission()
                    } else {
                        showMapNavigationDialog(instance, mAddress, mLatitude.toDouble(), mLongitude.toDouble(), jobDetailInfoDataBean.corpName, jobDetailInfoDataBean.latitude, jobDetailInfoDataBean.longitude)
                    }
                }
                -93 -> {
                    // Actions -100 and -97 need a confirmation dialog first, while -98 sends the
                    // confirm action at once. All three use the activity's interviewId, not a
                    // value from the bean.
                    dialPhone(jobDetailInfoDataBean.mobilePhone)
                }

                -95 -> {
                    val intent = Intent(instance, CorpDetailActivity::class.java)
                    intent.putExtra("corp_id", jobDetailInfoDataBean.corpId.toInt())
                    startActivity(intent)
                }
                -100 -> {
                    showConfirmDialog("提示：", "取消该面试申请？", id)
                }
                -97 -> {
                    showConfirmDialog("提示：", "拒绝该面试邀请？", id)
                }
                -98 -> {
                    handleInterviewAction(interviewId, actionConfirm)
                }
            }
        }

        // Opens the full-screen preview of the company photos at the tapped index. The image views
        // are passed so the preview can start from the on-screen thumbnails.
        val onImageClick: (position: Int, jobDetailInfoDataBean: JobDetailInfoDataBean, imageViewList: List<ImageView>) -> Unit = { position: Int, jobDetailInfoDataBean: JobDetailInfoDataBean, imageViewList: List<ImageView> ->
            previewImages(position, jobDetailInfoDataBean.corpPhotos, imageViewList)
        }
        // The binder receives the three callbacks and the saved state. Every tap in the item comes
        // back into this activity through these lambdas.
        adapter.register(JobDetailInfoDataBean::class.java, JobDetailBinder(onRouteQuery, onItemAction, onImageClick, savedInstanceState))

        recyclerview.adapter = adapter

        // These locals are captured by the offset listener below and keep their values between
        // offset events.
        var state = CollapseState.EXPANDED

        var abShow = true

        var actionBarSize = 0

        val tv = TypedValue()
        // If the theme does not resolve actionBarSize, actionBarSize stays 0. The collapse
        // threshold then falls to the value from getStatusBarHeight alone.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        }

        val trigger = getStatusBarHeight()
        if (appbar != null) {
            // Example: with a trigger of 24 px and an action bar of 56 px, the scrim appears once
            // 80 px or less of the collapsing toolbar is visible. The offset listener below uses
            // the same 80 px limit.
            collapsing_toolbar.scrimVisibleHeightTrigger = trigger + actionBarSize
            collapsing_toolbar.setListener(object : CustomCollapsingToolbarLayout.OnCollapseListener {
                override fun onCollapseChanged(isCollapsed: Boolean) {
                    // The title is shown when the layout reports itself collapsed and hidden
                    // otherwise, with the alpha animated over 250 ms.
                    if (isCollapsed) {
                        toolbar_title.visibility = View.VISIBLE
                        toolbar_title.animate().alpha(1f).duration = 250
                    } else {
                        toolbar_title.visibility = View.INVISIBLE
                        toolbar_title.animate().alpha(0f).duration = 250
                    }
                }
            })
            appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    // state only becomes COLLAPSED when the offset reaches the full scroll range.
                    // A partial offset leaves it unchanged. Example: with a range of 520, an
                    // offset of -520 collapses it, while -300 keeps the previous state.
                    if (verticalOffset == 0) {
                        state = CollapseState.EXPANDED
                    } else {
                        val level = Math.abs(verticalOffset)
                        if (level >= appBarLayout.totalScrollRange) {
                            state = CollapseState.COLLAPSED
                        }
                    }
                    // 折叠到标题栏高度以内时显示职位名称和薪资
                    if (collapsing_toolbar.height + verticalOffset <= actionBarSize + trigger
                            && state == CollapseState.COLLAPSED) {
                        // Example: with a toolbar height of 600, an offset of -520 and a limit of
                        // 80, 600 - 520 = 80, so the title and scrim are shown. abShow then
                        // records that the expanded look has been left.
                        collapsing_toolbar.setContentScrimColor(ContextCompat.getColor(instance, statusBarColor))
                        toolbar_title.text = String.format("%s %s", jobName, jobSalary)
                        abShow = false
                    } else if (!abShow) {
                        state = CollapseState.EXPANDED
                        toolbar_title.text = ""
                        collapsing_toolbar.setContentScrimColor(ContextCompat.getColor(instance, android.R.color.transparent))
                        abShow = true
                    }
                }
            })
        }
    }

    /**
     * Each InterviewListInfoResultBean posted on the bus replaces interviewId and reloads the
     * detail for the current jobId. The event's jobId is not read, and null events are ignored.
     * The subscription is bound to the activity lifecycle through bindToLifecycle.
     */
    fun subscribeInterviewEvents() {
        RxBus.getInstance().subscribe(InterviewListInfoResultBean::class.java, bindToLifecycle<InterviewListInfoResultBean>(),
                object : Consumer<InterviewListInfoResultBean> {
                    override fun accept(interviewListInfoResultBean: InterviewListInfoResultBean?) {
                        if (interviewListInfoResultBean != null) {
                            interviewId = interviewListInfoResultBean.id
                            loadJobDetail(jobId, mUserToken.toInt(), interviewId)
                        }
                    }
                })
    }

    /**
     * Only drive routes are requested in this class, so the bus, walk and ride callbacks have
     * nothing to handle.
     */
    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {

    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
        // Only a successful search with at least one path passes these checks, and then only the
        // first path is read. Its distance is in metres and is truncated to an Int.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    //如果路径规划出来结果，返回这个导航的路径
                    val drivePath = result.paths[0]
                    // 驾车总距离，单位为米
                    val dis = drivePath.distance.toInt()
                }
            }
        }
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {

    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {

    }

    /**
     * The confirm button acts only for ids -100 and -97, which map to withdraw and decline. Any
     * other id produces a dialog whose buttons both just close it.
     */
    fun showConfirmDialog(title: String, message: String, id: Int) {
        val dialog = AlertDialog.Builder(this)
                .create()

        dialog.setTitle(title)
        dialog.setMessage(message)

        val noOpClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->

        }

        // AlertDialog buttons set with setButton close the dialog after their listener runs, so
        // neither listener dismisses it explicitly.
        val enterClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
            when (id) {
                -100 -> {
                    handleInterviewAction(interviewId, actionWithdraw)
                }
                -97 -> {
                    handleInterviewAction(interviewId, actionDecline)
                }
            }
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "是", enterClickListener)
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "否", noOpClickListener)
        dialog.show()
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so no
     * call permission is needed. An empty phone string still opens the dialer.
     */
    private fun dialPhone(phone: String) {
        val mobilePhoneUri = Uri.parse("tel:$phone")
        val intent = Intent(Intent.ACTION_DIAL, mobilePhoneUri)
        startActivity(intent)
    }

    private fun requestLocationPermission() {
        // Location starts once the permission is granted. A denial does nothing.
        PermissionsUtil.requestPermission(instance, object : PermissionListener {
            override fun permissionDenied(permission: Array<String>) {
            }

            override fun permissionGranted(permission: Array<String>) {
                startLocation()
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * position selects the photo to show first and must be a valid index into sourceImageList. The
     * previewer is destroyed when it is dismissed, and each call gets a new default instance.
     */
    fun previewImages(position: Int, sourceImageList: List<String>, originImgList: List<ImageView>) {
        val previewer = Transferee.getDefault(instance)

        previewer.apply(TransferConfig.build().setSourceImageList(sourceImageList)
                .setMissPlaceHolder(R.drawable.placeholder)
                .setErrorPlaceHolder(R.drawable.placeholder)
                .setProgressIndicator(ProgressBarIndicator())
                .setIndexIndicator(NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .setOriginImageList(originImgList)
                .setNowThumbnailIndex(position)
                .setImageLoader(UniversalImageLoader.with(instance))
                .setOnLongClcikListener(object : Transferee.OnTransfereeLongClickListener {
                    override fun onLongClick(imageView: ImageView, index: Int) {
                    }
                })
                .create())
                .show(object : Transferee.OnTransfereeStateChangeListener {
                    override fun onShow() {
                    }

                    override fun onDismiss() {
                        previewer.destroy()
                    }
                })
    }

    private fun startLocation() {
        // The listener only stores the new coordinates and address in preferences, so nothing is
        // redrawn here. A later navigation tap reads the new values.
        LocationUtils.getInstance().init(this, object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation) {
                mLongitude = aMapLocation.longitude.toString()
                mLatitude = aMapLocation.latitude.toString()
                // The address is built by joining street, street number and AOI name with no
                // separator.
                mAddress = aMapLocation.street + aMapLocation.streetNum + aMapLocation.aoiName

                // A coordinate of zero or less is treated as a location that was not obtained, and
                // a toast tells the user how to enable location access.
                if (mLongitude.toDouble() <= 0 || mLatitude.toDouble() <= 0) {
                    showToast("请在手机设置-》安全和隐私-》定位服务中，将“访问我的位置信息”打开即可")
                }
            }
        })
        LocationUtils.getInstance().startLocation()
    }

    /**
     * On success, the response replaces the adapter's list with a new one holding only the loaded
     * bean, and the whole list is redrawn. A response with status false only shows its message,
     * leaving the old item and mJobDetailInfoDataBean as they were.
     */
    fun loadJobDetail(jobId: Int, userId: Int, interviewId: Int) {
        ApiClient.createApiService().getJobDetail(jobId, userId, interviewId)
                .compose(bindToLifecycle<JobDetailInfo>())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally {
                }
                .subscribe(object : BaseObserver<JobDetailInfo>() {
                    override fun onSuccess(mJobDetailInfo: JobDetailInfo) {
                        if (mJobDetailInfo.status) {
                            // The bean must be stored before the adapter gets it, because the item
                            // callbacks read this field rather than only their argument.
                            mJobDetailInfoDataBean = mJobDetailInfo.data
                            // The actions go to the job's own interview, also when none was passed in.
                            mJobDetailInfo.data.interview?.let { this@JobDetailActivity2.interviewId = it.id }

                            jobName = mJobDetailInfo.data.jobName
                            jobSalary = AppUtils.getSalaryText(mJobDetailInfo.data.jobSalaryRange)

                            val items = Items()

                            items.add(mJobDetailInfoDataBean)

                            jobDetailList = items

                            adapter.items = jobDetailList

                            adapter.notifyDataSetChanged()

                        } else {

                            showToast(mJobDetailInfo.message)
                        }
                    }

                    // The base observer's error handling runs first. A toast is added only when
                    // the exception status is "-1024".
                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)

                        if (responseException.status == "-1024") {
                            showToast("无网络链接")
                        }
                    }
                })

    }

    /**
     * jobId is the bean's jobId converted with toInt. On success, the bean is marked as applied,
     * only the item is refreshed with payload 3, and an InterviewListSortEvent is posted so other
     * screens listening on the bus can react.
     */
    fun applyForJob(userId: Int, jobId: Int) {
        ApiClient.createApiService().applyForJob(userId, jobId)
                .compose(bindToLifecycle<CommonResultInfo>())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally {
                }
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        if (mCommonResultInfo.status) {

                            mJobDetailInfoDataBean.isAppliedInterview = true
                            // This refreshes position 0 only and passes a payload to the binder so
                            // it can update part of the item instead of rebinding all of it.
                            adapter.notifyItemRangeChanged(0, 1, 3)

                            RxBus.getInstance().post(InterviewListSortEvent(0, true))

                            Snackbar.make(main_content, "职位申请成功", Snackbar.LENGTH_LONG).show()

                        } else {

                            val dialog = AlertDialog.Builder(instance)
                                    .create()

                            dialog.setTitle("提示：")

                            dialog.setMessage(mCommonResultInfo.message)

                            // When data is non-null and converts to 6, the dialog offers only a
                            // button that closes it. Any other value, null included, offers a
                            // button that opens ResumeOnlineActivity.
                            if (mCommonResultInfo.data != null && mCommonResultInfo.data.toInt() == 6) {
                                val dismissClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
                                    dialog.dismiss()
                                }

                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dismissClickListener)
                            } else {
                                val enterClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
                                    startActivity(Intent(instance, ResumeOnlineActivity::class.java))
                                }

                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "去填写", enterClickListener)
                            }

                            dialog.show()

                        }
                    }

                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)

                        if (responseException.status == "-1024") {
                            showToast("无网络链接")
                        }
                    }
                })
    }

    /**
     * On success, isFavorJob is set to true and the item is refreshed with payload 1. The
     * snackbar's action opens MyFavoriteActivity.
     */
    fun collectJob(userId: Int, jobId: Int) {
        ApiClient.createApiService().addFavoriteJob(userId, jobId)
                .compose(bindToLifecycle<CommonResultInfo>())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally {
                }
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        if (mCommonResultInfo.status) {
                            mJobDetailInfoDataBean.isFavorJob = true
                            adapter.notifyItemRangeChanged(0, 1, 1)

                            val snackbar = Snackbar.make(main_content, "收藏成功", Snackbar.LENGTH_LONG)
                            snackbar.setAction("点击查看", View.OnClickListener {
                                startActivity(Intent(instance, MyFavoriteActivity::class.java))
                            })
                            snackbar.show()
                        } else {
                            showToast(mCommonResultInfo.message)
                        }
                    }

                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)

                        if (responseException.status == "-1024") {
                            showToast("无网络链接")
                        }
                    }
                })
    }

    /**
     * jobIds is passed to the service unchanged. Callers pass the bean's jobId string.
     */
    fun cancelCollect(userId: Int, jobIds: String) {
        ApiClient.createApiService().removeFavoriteJobs(userId, jobIds)
                .compose(bindToLifecycle<CommonResultInfo>())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally {
                }
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        if (mCommonResultInfo.status) {
                            // This mirrors collectJob but refreshes with payload 2. It also posts
                            // RxBusIndex.refreshFavoriteJobs on the bus so other screens listening
                            // for it can update their lists.
                            mJobDetailInfoDataBean.isFavorJob = false

                            adapter.notifyItemRangeChanged(0, 1, 2)

                            RxBus.getInstance().post(RxBusIndex.refreshFavoriteJobs)

                            val snackbar = Snackbar.make(main_content, "已取消收藏", Snackbar.LENGTH_LONG)
                            snackbar.setAction("点击查看", View.OnClickListener {
                                startActivity(Intent(instance, MyFavoriteActivity::class.java))
                            })
                            snackbar.show()
                        } else {
                            showToast(mCommonResultInfo.message)
                        }
                    }

                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)

                        if (responseException.status == "-1024") {
                            showToast("无网络链接")
                        }
                    }
                })

    }

    /**
     * The action must be one of actionWithdraw, actionDecline or actionConfirm.
     */
    fun handleInterviewAction(interviewId: Int, action: Int) {
        // The interviewId parameter hides the property of the same name, and every caller here
        // passes the property. The status is set locally without reloading, so the item shows the
        // new state right away.
        ApiClient.createApiService().operateInterview(interviewId, action)
                .compose(bindToLifecycle<InterviewActionResultInfo>())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally {
                }
                .subscribe(object : BaseObserver<InterviewActionResultInfo>() {
                    override fun onSuccess(mInterviewActionResultInfo: InterviewActionResultInfo) {
                        if (mInterviewActionResultInfo.status) {
                            if (action == actionConfirm) {
                                // Both decline and withdraw set status 5, and withdraw also clears
                                // isAppliedInterview. An action matching none of the three codes
                                // changes no state but still refreshes the item and posts the sort
                                // event.
                                mJobDetailInfoDataBean.interview.status = 3
                                Snackbar.make(main_content, "操作成功", Snackbar.LENGTH_LONG).show()
                            } else if (action == actionDecline) {
                                mJobDetailInfoDataBean.interview.status = 5
                                Snackbar.make(main_content, "已拒绝该职位面试", Snackbar.LENGTH_LONG).show()
                            } else if (action == actionWithdraw) {
                                mJobDetailInfoDataBean.interview.status = 5
                                mJobDetailInfoDataBean.isAppliedInterview = false
                                Snackbar.make(main_content, "已取消职位申请", Snackbar.LENGTH_LONG).show()
                            }
                            // Payload 4 is sent for all three actions, so the binder cannot tell
                            // from the payload which action happened.
                            adapter.notifyItemRangeChanged(0, 1, 4)

                            RxBus.getInstance().post(InterviewListSortEvent(0, true))

                        } else {
                            showToast(mInterviewActionResultInfo.message)
                        }
                    }

                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)

                        if (responseException.status == "-1024") {
                            showToast("无网络链接")
                        }
                    }
                })
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is cleared before inflating because this runs each time the menu is prepared.
        // Without the clear, the items would be added again every time.
        menu?.clear()
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_job_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // The toolbar's home arrow goes back the same way as the system back button.
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_share -> {
                // jobName is null until the first successful load: before then there is nothing to
                // share.
                jobName?.let { showShareDialog(it, jobId) }
            }
            else -> {
                // Returning false for unknown items lets other handlers in the activity's menu
                // chain deal with them.
                return false
            }
        }
        return true
    }
}
