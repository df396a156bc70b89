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
import android.view.MenuItem
import android.view.WindowManager

import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.amap.api.location.AMapLocationListener
import com.bumptech.glide.Glide
import com.jalroren.job.interview.InterviewDetailBinder
import com.jalroren.job.util.LocationUtils
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.InterviewActionResultInfo
import com.sollevia.retrofitutilskt.parcelable.InterviewDetailInfo
import com.sollevia.retrofitutilskt.parcelable.InterviewDetailInfoDataBean
import com.sollevia.retrofitutilskt.parcelable.InterviewListInfoResultBean
import com.sollevia.retrofitutilskt.parcelable.InterviewListSortEvent
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.ViewUtils.createPreference
import com.sollevia.util.ViewUtils.showToast

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_interview_detail.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class InterviewDetailActivity : BaseActivity() {
    val instance by lazy { this }

    /**
     * These are persisted preferences, so a location from an earlier launch is reused. Empty
     * strings stand for not yet located.
     */
    var mLongitude: String by createPreference(this, instance, "longitude", "")
    var mLatitude: String by createPreference(this, instance, "latitude", "")
    var mAddress: String by createPreference(this, instance, "address", "")

    lateinit var mInterviewDetailInfoDataBean: InterviewDetailInfoDataBean
    var interviewId = 0
    var themeColorRes: Int = 0
    var themeColor: Int = 0

    val TAG = InterviewDetailActivity::class.java.simpleName
    /**
     * These codes are sent to the server and are also the cases performInterviewAction switches on
     * for the local status update.
     */
    val acceptActionCode = 3
    val refuseActionCode = 2
    val cancelActionCode = 1

    private var adapter = MultiTypeAdapter()
    private var items = Items()
    enum class AppBarState {EXPANDED, COLLAPSED}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Transparent status bar from API 21 so the collapsing header draws behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        setContentView(R.layout.activity_interview_detail)
        setupToolbar(toolbar, "")
        subscribeInterviewEvents()

        val extras = intent.extras
        if (extras != null) {
            extras.getString(JPushInterface.EXTRA_MESSAGE)
            // Opened from a push notification: the extra holds the interview as JSON
            val extraString = extras.getString(JPushInterface.EXTRA_EXTRA)
            if (extraString != null && !extraString.isEmpty()) {
                // Only the id of the parsed push bean is used; the detail itself is fetched again.
                val interviewListInfoResultBean = Gson().fromJson(extraString, InterviewListInfoResultBean::class.java)
                interviewId = interviewListInfoResultBean.id
            } else {
                // Fallback order is the parcelable bean, then the "interview_id" int. That int
                // reads 0 when absent. With no extras at all, interviewId also stays 0 and is
                // still loaded below.
                val detailInfo: InterviewListInfoResultBean? = intent!!.extras!!.getParcelable("interview_detail_info")
                if (detailInfo == null) {
                    interviewId = extras.getInt("interview_id")
                } else {
                    interviewId = detailInfo.id
                }
            }
        }

        setupCollapsingToolbar()
        val llm = LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = llm
        recyclerview.setHasFixedSize(true)
        adapter.register(InterviewDetailInfoDataBean::class.java, InterviewDetailBinder({ clickAction, interviewDetailInfoDataBean ->
            // Click codes sent by the detail binder
            when(clickAction){
                -99 -> startActivity(Intent(instance, JobDetailActivity::class.java).putExtra("jobId", interviewDetailInfoDataBean.jobId))
                -98 -> performInterviewAction(interviewDetailInfoDataBean.id, acceptActionCode)
                -97 -> showConfirmDialog("提示：", "拒绝该面试邀请？", clickAction)
                -96 -> showConfirmDialog("提示：", "取消该面试申请？", clickAction)
                -95 -> {
                    // A missing, unparsable or non-positive coordinate, or an empty address,
                    // counts as no fix yet. This tap then only asks for the location permission
                    // and starts locating, and the navigation dialog opens on a later tap once the
                    // preferences hold values.
                    if ((mLongitude.toDoubleOrNull() ?: 0.0) <= 0 || (mLatitude.toDoubleOrNull() ?: 0.0) <= 0 || mAddress.isEmpty()){
                        requestLocationPermission()
                    }else{
                        showMapNavigationDialog(instance, mAddress, mLatitude.toDouble(), mLongitude.toDouble(), interviewDetailInfoDataBean.corpName, interviewDetailInfoDataBean.latitude, interviewDetailInfoDataBean.longitude)
                    }
                }
            }
        }, savedInstanceState))
        recyclerview.adapter = adapter

        loadInterviewDetail(interviewId)
    }

    fun subscribeInterviewEvents() {
        // bindToLifecycle ends the subscription with the activity. Each posted
        // InterviewListInfoResultBean reloads this screen in place with its id.
        RxBus.getInstance().subscribe(InterviewListInfoResultBean::class.java, bindToLifecycle<InterviewListInfoResultBean>(), Consumer {
            when(it) {
                is InterviewListInfoResultBean -> {
                    interviewId = it.id
                    loadInterviewDetail(interviewId)
                }
            }
        })
    }

    /**
     * clickAction carries the binder click code. Only -97 (refuse) and -96 (cancel) act on "是";
     * any other code closes the dialog with no request.
     */
    fun showConfirmDialog(title: String, message: String, clickAction: Int) {
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "是", DialogInterface.OnClickListener { dialogInterface, i ->
            when(clickAction) {
                -97 -> performInterviewAction(mInterviewDetailInfoDataBean.id, refuseActionCode)
                -96 -> performInterviewAction(mInterviewDetailInfoDataBean.id, cancelActionCode)
                else -> {}
            }
        })
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "否", DialogInterface.OnClickListener { dialogInterface, i -> })
        dialog.show()
    }

    private fun requestLocationPermission() {
        PermissionsUtil.requestPermission(instance, object: PermissionListener{
            override fun permissionDenied(permission: Array<out String>) {
            }

            override fun permissionGranted(permission: Array<out String>) {
                // Start locating once the permission is granted
                startLocationUpdates()
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun startLocationUpdates() {
        LocationUtils.getInstance().let {
            it.init(this, AMapLocationListener { aMapLocation ->
                mLongitude = aMapLocation.longitude.toString()
                mLatitude = aMapLocation.latitude.toString()
                mAddress = "${aMapLocation.street}${aMapLocation.streetNum}${aMapLocation.aoiName}"
                // A fix with non-positive coordinates means location is off, so the user is told
                // how to enable it. The values are still stored, so the next tap asks again.
                if (mLongitude.toDouble() <= 0 || mLatitude.toDouble() <= 0){
                    showToast(this, "请在手机设置-》安全和隐私-》定位服务中，将“访问我的位置信息”打开即可")
                }
            })
            it.startLocation()
        }
    }

    fun setupCollapsingToolbar() {
        var appBarState = AppBarState.EXPANDED
        var isShow = true
        val tv = TypedValue()
        var actionBarHeight = 0
        // actionBarHeight stays 0 if the theme does not define actionBarSize.
        if (instance.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        }
        val statusBarHeight = getStatusBarHeight()
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (verticalOffset == 0) {
                    appBarState = AppBarState.EXPANDED
                } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    appBarState = AppBarState.COLLAPSED
                }
                // The title shows only when collapsed and the visible height fits under the action
                // bar plus status bar. For example, with 168px + 72px = 240px, a 600px layout
                // shows it once verticalOffset <= -360. It reads the lateinit detail bean and its
                // theme colour, so nothing changes until the detail has loaded.
                if (collapsing_toolbar.height + verticalOffset <= actionBarHeight + statusBarHeight && appBarState == AppBarState.COLLAPSED && ::mInterviewDetailInfoDataBean.isInitialized) {
                    collapsing_toolbar.setContentScrimColor(ContextCompat.getColor(instance, themeColorRes))
                    toolbar.setTitle(mInterviewDetailInfoDataBean.jobName)
                    isShow = false
                } else if (!isShow) {
                    appBarState = AppBarState.EXPANDED
                    toolbar.setTitle("")
                    collapsing_toolbar.setContentScrimColor(ContextCompat.getColor(instance, android.R.color.transparent))
                    isShow = true
                }
            })
        }
    }

    fun bindDetailData(jobType: Int) {
        Glide.with(instance).load(0).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).centerCrop().into(placeholder)
        themeColorRes = R.color.job_detail_theme_color2
        collapsing_toolbar.setStatusBarScrimColor(ContextCompat.getColor(instance, themeColorRes))
        mInterviewDetailInfoDataBean.themeColor = themeColor

        // The list always holds exactly one item, the detail bean, replaced on each load.
        items = Items().apply { add(mInterviewDetailInfoDataBean) }
        adapter.let {
            it.items = items
            it.notifyDataSetChanged()
        }
    }

    fun loadInterviewDetail(interviewId: Int) {
        ApiClient.createApiService().getInterviewDetail(interviewId).compose(bindToLifecycle<InterviewDetailInfo>())
        .compose(SchedulerTransformers.ioToMain())
        .doOnTerminate {
        }.subscribe(object: BaseObserver<InterviewDetailInfo>() {
            override fun onSuccess(mInterviewDetailInfo: InterviewDetailInfo) {
                // When status is false or data is null, nothing is bound and the lateinit bean
                // stays unset. Confirm-dialog actions and the collapsed title need it.
                if (mInterviewDetailInfo.status && mInterviewDetailInfo.data != null) {
                    mInterviewDetailInfoDataBean = mInterviewDetailInfo.data!!
                    bindDetailData(mInterviewDetailInfoDataBean.jobType)
                }
            }

            override fun onError(responseException: ApiException){
                super.onError(responseException)
                showToast(this@InterviewDetailActivity, responseException.message.toString())
            }

        })
    }

    fun performInterviewAction(interviewId: Int, actionCode: Int) {
        ApiClient.createApiService().operateInterview(interviewId, actionCode).compose(bindToLifecycle<InterviewActionResultInfo>())
        .compose(SchedulerTransformers.ioToMain())
        .doOnTerminate {
        }.subscribe(object: BaseObserver<InterviewActionResultInfo>(){
            override fun onSuccess(mInterviewActionResultInfo: InterviewActionResultInfo) {
                if (mInterviewActionResultInfo.status) {
                    when (actionCode) {
                        acceptActionCode -> {
                            mInterviewDetailInfoDataBean.status = "3"
                            Snackbar.make(main_content, "操作成功", Snackbar.LENGTH_LONG).show()
                        }
                        refuseActionCode -> {
                            // Refuse and cancel both store status "5"; accept stores "3".
                            mInterviewDetailInfoDataBean.status = "5"
                            Snackbar.make(main_content, "已拒绝", Snackbar.LENGTH_LONG).show()
                        }
                        cancelActionCode -> {
                            mInterviewDetailInfoDataBean.status = "5"
                            Snackbar.make(main_content, "已取消", Snackbar.LENGTH_LONG).show()
                        }
                    }
                    // Payload 1 asks for a partial rebind of position 0, the only item bound in
                    // bindDetailData.
                    adapter.notifyItemRangeChanged(0, 1, 1)
                    // The status changed, so list screens are told to re-sort.
                    RxBus.getInstance().post(InterviewListSortEvent(0, true))
                } else {
                    showToast(this@InterviewDetailActivity, mInterviewActionResultInfo.message)
                }
            }

            override fun onError(responseException: ApiException) {
                super.onError(responseException)
                // Only code "-1024" adds a toast here; other errors get only what super.onError
                // does.
                if (responseException.status == "-1024") {
                    showToast(this@InterviewDetailActivity, "无网络链接")
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> false

    }
}
