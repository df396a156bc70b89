/*
 * Shows one company's details. It reads the company id from the launching intent, loads the record
 * from the API and fills a RecyclerView with a header item followed by that company's job items.
 * The header binder's callbacks lead to map navigation, a full-screen image viewer or an AMap
 * drive-route search. Navigation uses the device coordinates and address kept in the
 * createPreference fields, which locateDevice fills once location permission is granted. The app
 * bar listener shows corpName, which is set by the API callback, in the toolbar once the header
 * has collapsed to toolbar height.
 */
package com.jalroren.job

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.jalroren.job.binder.CorpDetailTopBinder
import com.jalroren.job.binder.JobListBinder
import com.jalroren.job.util.LocationUtils
import com.jalroren.job.widget.CustomCollapsingToolbarLayout
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.hitomi.tilibrary.loader.UniversalImageLoader
import com.hitomi.tilibrary.style.index.NumberIndexIndicator
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator
import com.hitomi.tilibrary.transfer.TransferConfig
import com.hitomi.tilibrary.transfer.Transferee
import com.sollevia.util.createPreference
import com.sollevia.util.showToast
import com.sollevia.retrofitutilskt.parcelable.BaoJobDataBean
import com.sollevia.retrofitutilskt.parcelable.CorpDetailInfo
import com.sollevia.retrofitutilskt.parcelable.CorpDetailInfoDataBean
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import io.reactivex.functions.Action
import kotlinx.android.synthetic.main.activity_corp_detail.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import kotlin.math.abs

class CorpDetailActivity : BaseActivity(),
        RouteSearch.OnRouteSearchListener {
    /**
     * Only drive queries are issued in this activity, so the bus, walk and ride callbacks have
     * nothing to handle.
     */
    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {
    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
        // Only a successful search with at least one path reaches the distance read. The first
        // path is used.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    val drivePath = result.paths[0]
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
     * Long-click handler for the image viewer; a long press on an image has no effect.
     */
    class ImageCallback : Transferee.OnTransfereeLongClickListener {
        override fun onLongClick(imageView: ImageView, i: Int) {
        }
    }

    /**
     * Holds the viewer it listens to so that closing the viewer destroys that same Transferee
     * instance.
     */
    class DismissListener(private val viewer: Transferee) : Transferee.OnTransfereeStateChangeListener {

        override fun onDismiss() {
            viewer.destroy()
        }

        override fun onShow() {
        }
    }

    /**
     * The app bar's last known end position, tracked by the offset listener in onCreate.
     */
    enum class AppBarState {
        EXPANDED, COLLAPSED,
    }

    private val tag = CorpDetailActivity::class.java.simpleName
    /**
     * Resolves to the activity itself, and is the context used by the preference delegates and all
     * the other calls below.
     */
    val instance by lazy { this }
    /**
     * lateinit: set only when loadCorpDetail succeeds, and guarded in onOptionsItemSelected before
     * it is read.
     */
    lateinit var mCorpDetailInfoDataBean: CorpDetailInfoDataBean

    private var corpId: Int = 0
    private var adapter: MultiTypeAdapter = MultiTypeAdapter()
    private var items: Items = Items()

    private var corpName: String = ""

    /**
     * The three location fields are delegated to createPreference under fixed keys with an empty
     * default. locateDevice writes them and the header callbacks read them.
     */
    var mLongitude: String by createPreference(instance, "longitude", "")
    var mLatitude: String by createPreference(instance, "latitude", "")
    var mAddress: String by createPreference(instance, "address", "")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        //透明状态栏
        applyDarkStatusBar(this, window.decorView)
        // Transparent status bar colouring needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, and both are
        // only available from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        setContentView(R.layout.activity_corp_detail)

        setupToolbar(toolbar, "")
        // The non-null assertion throws if setupToolbar left no navigation icon; otherwise the
        // icon is tinted white.
        toolbar.navigationIcon!!.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_ATOP)

        // A missing extra gives 0, and that id is still sent to loadCorpDetail.
        corpId = intent.getIntExtra("corp_id", 0)

        loadCorpDetail(corpId)

        // One RouteSearch is created here and captured by the header's route lambda. Its results
        // come back to this activity's onDriveRouteSearched.
        val routeSearch = RouteSearch(instance)
        routeSearch.setRouteSearchListener(this)

        val layoutManager = LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false)
        recyclerview.layoutManager = layoutManager
        recyclerview.setHasFixedSize(true)



        // The first callback dispatches on an id from the header. -96 navigates if a usable
        // location is stored and otherwise asks for permission, -95 scrolls the list, and -94
        // opens CorpDescActivity with the whole bean.
        adapter.register(CorpDetailInfoDataBean::class.java, CorpDetailTopBinder(
                { id, corpDetailInfoDataBean ->

                    when (id) {

                        -96 -> if ((mLongitude.toDoubleOrNull() ?: 0.0) > 0 && (mLatitude.toDoubleOrNull() ?: 0.0) > 0 && mAddress.isNotEmpty()) {
                            // Origin is the stored device address and coordinates, destination is
                            // the company's name and coordinates. The check above requires both
                            // coordinates to parse as positive numbers, so an empty or unparsable
                            // value such as "" becomes 0.0 and falls through to the permission
                            // request instead.
                            showMapNavigationDialog(instance, mAddress, mLatitude.toDouble(), mLongitude.toDouble(), corpDetailInfoDataBean.corpName, corpDetailInfoDataBean.latitude, corpDetailInfoDataBean.longitude)
                        } else {
                            requestLocationPermission()
                        }

                        -95 -> layoutManager.scrollToPositionWithOffset(1, corpDetailInfoDataBean.baoJobs.size)

                        -94 -> startActivity(Intent(instance, CorpDescActivity::class.java).putExtra("corp_detail_info", corpDetailInfoDataBean))



                    }

                },
                { position, corpDetailInfoDataBean, imageViews ->
                    showImagePreview(position, corpDetailInfoDataBean.photos, imageViews)
                },
                { lat, lng ->
                    val fromAndTo = RouteSearch.FromAndTo(LatLonPoint(mLatitude.toDoubleOrNull() ?: 0.0, mLongitude.toDoubleOrNull() ?: 0.0), LatLonPoint(lat, lng))

                    // The start point falls back to 0.0 for any coordinate that is empty or
                    // unparsable, so a route can be requested before the device has been located.
                    val query = RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "")// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                    routeSearch.calculateDriveRouteAsyn(query)// 异步路径规划驾车模式查询
                }

                , savedInstanceState
        )
        )


        // Tapping a job opens JobDetailActivity2 with the job id converted to Int.
        adapter.register(BaoJobDataBean::class.java, JobListBinder {
            startActivity(Intent(instance, JobDetailActivity2::class.java).putExtra("jobId", it.jobId.toInt()))
        })
        recyclerview.adapter = adapter

        collapsing_toolbar.setStatusBarScrimColor(ContextCompat.getColor(instance, R.color.orange_red))

        // These locals are captured by the offset listener below and changed across its calls, so
        // they carry state from one scroll event to the next.
        var state: AppBarState = AppBarState.EXPANDED
        var actionBarHeight = 0

        var shouldChangeToolbarTitle = true
        val tv = TypedValue()
        // If actionBarSize cannot be resolved, actionBarHeight stays 0 and the collapse threshold
        // is the status bar height alone.
        if (instance.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        }



        val statusBarHeight = getStatusBarHeight()

        if (appbar != null) {
            // The scrim is triggered once the visible height of the collapsing layout drops to the
            // status bar plus action bar height.
            collapsing_toolbar.scrimVisibleHeightTrigger = statusBarHeight + actionBarHeight
            collapsing_toolbar.setListener(object : CustomCollapsingToolbarLayout.OnCollapseListener {
                override fun onCollapseChanged(isCollapsed: Boolean) {
                    // On collapse, the title is made visible and faded in over 250 ms. On expand,
                    // it is made invisible at once before its fade-out runs.
                    if (isCollapsed) {
                        toolbar_title.visibility = View.VISIBLE
                        toolbar_title.animate().alpha(1.0f).setDuration(250)
                    } else {
                        toolbar_title.visibility = View.INVISIBLE
                        toolbar_title.animate().alpha(0.0f).setDuration(250)
                    }

                }
            })

            appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    // The offset is 0 when fully expanded and -totalScrollRange when fully
                    // collapsed. Offsets in between keep the previous state.
                    state = if (verticalOffset == 0) {
                        AppBarState.EXPANDED
                    } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                        AppBarState.COLLAPSED
                    } else {
                        state
                    }

                    Log.i(tag, "--- collapsing_toolbar.height + verticalOffset ---" + (collapsing_toolbar.height + verticalOffset))
                    Log.i(tag, "--- actionBarHeight ---" + actionBarHeight)
                    Log.i(tag, "--- statusBarHeight ---" + statusBarHeight)
                    // The name shows only when both tests hold. Example: toolbar height 600,
                    // action bar 168 and status bar 72 give a threshold of 240, met from an offset
                    // of -360. The state must also already be COLLAPSED, meaning abs(offset)
                    // reached totalScrollRange.
                    if (collapsing_toolbar.height + verticalOffset <= actionBarHeight + statusBarHeight && state == AppBarState.COLLAPSED) {
                        collapsing_toolbar.setContentScrimColor(ContextCompat.getColor(instance, R.color.orange_red))
                        toolbar_title.text = corpName
                        shouldChangeToolbarTitle = false
                    } else if (!shouldChangeToolbarTitle) {
                        state = AppBarState.EXPANDED
                        toolbar_title.text = ""
                        collapsing_toolbar.setContentScrimColor(ContextCompat.getColor(instance, android.R.color.transparent))
                        shouldChangeToolbarTitle = true
                    }
                }
            })
        }

    }



    /**
     * Returns true for home and share, even when the share does nothing because no data is loaded
     * yet; any other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()  //返回键的id
            R.id.action_share -> if (::mCorpDetailInfoDataBean.isInitialized) {
                // mCorpDetailInfoDataBean is lateinit: until loadCorpDetail has succeeded there is
                // nothing to share.
                val title = mCorpDetailInfoDataBean.corpName

                showShareDialog(title, mCorpDetailInfoDataBean.corpId.toInt())
            }
            else -> return false

        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is prepared again on each invalidation, so it is cleared first to avoid
        // inflating the same items twice.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_job_detail, menu)
        return true
    }


    /**
     * Only ACCESS_FINE_LOCATION is requested.
     */
    private fun requestLocationPermission() {
        PermissionsUtil.requestPermission(instance, object : PermissionListener {
            // A grant starts location lookup, while a denial does nothing.
            override fun permissionGranted(permission: Array<String>) {
                locateDevice()
            }

            override fun permissionDenied(permission: Array<String>) {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION)

    }


    /**
     * position selects the thumbnail the viewer opens on, and originImgList supplies the on-screen
     * ImageViews it animates from. Images that fail or are missing show the placeholder drawable.
     */
    fun showImagePreview(position: Int, sourceImageList: List<String>, originImgList: List<ImageView>) {
        val transferee = Transferee.getDefault(instance)


        transferee.apply(TransferConfig.build().setSourceImageList(sourceImageList).setMissPlaceHolder(R.drawable.placeholder).setErrorPlaceHolder(R.drawable.placeholder)
                .setProgressIndicator(ProgressBarIndicator())
                .setIndexIndicator(NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .setOriginImageList(originImgList)
                .setNowThumbnailIndex(position)
                .setImageLoader(UniversalImageLoader.with(instance))
                .setOnLongClcikListener(ImageCallback())
                .create())
                .show(DismissListener(transferee))
    }


    private fun locateDevice() {
        // The callback is registered through init before startLocation is called. Each fix
        // overwrites all three stored fields, and the address is street, street number and AOI
        // name joined with no separator.
        LocationUtils.getInstance().init(
                this) { aMapLocation ->
            mLongitude = aMapLocation.longitude.toString()
            mLatitude = aMapLocation.latitude.toString()
            mAddress = aMapLocation.street + aMapLocation.streetNum + aMapLocation.aoiName
            // A non-positive longitude or latitude is taken as location services being off, and
            // the user is told how to enable them.
            if (mLongitude.toDouble() <= 0 || mLatitude.toDouble() <= 0) {
                showToast("请在手机设置-》安全和隐私-》定位服务中，将“访问我的位置信息”打开即可")
            }
        }
        LocationUtils.getInstance().startLocation()
    }


    fun loadCorpDetail(id: Int) {
        // The request is bound to the activity lifecycle, runs on an IO thread and delivers its
        // result on the main thread.
        ApiClient.createApiService()
                .getCorpDetail(id)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action {
                })
                .subscribe(object : BaseObserver<CorpDetailInfo>() {
                    override fun onSuccess(mCorpDetailInfo: CorpDetailInfo) {
                        // On a positive status, the bean becomes the header item and its jobs
                        // follow it. Each job's corpUrl is first set to the company logo URL.
                        // items is never cleared here, so every successful load appends to what is
                        // already listed.
                        if (mCorpDetailInfo.status) {
                            mCorpDetailInfoDataBean = mCorpDetailInfo.data
                            corpName = mCorpDetailInfoDataBean.corpName
                            items.add(mCorpDetailInfoDataBean)
                            mCorpDetailInfoDataBean.baoJobs.forEach {
                                it.corpUrl = mCorpDetailInfoDataBean.logoUrl
                            }

                            items.addAll(mCorpDetailInfoDataBean.baoJobs)
                            adapter.setItems(items)
                            adapter.notifyDataSetChanged()
                        } else {
                            showToast(mCorpDetailInfo.message)
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        // The base observer handles the failure first. Only the "-1024" status
                        // gets this extra no-network toast.
                        if (responseException.status == "-1024") {
                            showToast("无网络链接")

                        }
                    }

                }
                )
    }
}
