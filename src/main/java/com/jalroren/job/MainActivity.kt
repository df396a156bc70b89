/*
 * Hosts the app's three main pages in a view pager driven by a bottom navigation bar, and wires
 * search, location, push messages and the member's profile around them. onCreate builds the bar,
 * subscribes to RxBus events, starts location updates and registers the local message receiver
 * before it creates the pager. It then loads job-position suggestions and, when a stored token
 * exists, the member's info. Stored values such as the token and coordinates are preference-backed
 * properties, so reading or writing them goes through shared preferences. Server calls share one
 * pattern: bound to the activity lifecycle, run on an IO thread, delivered on the main thread,
 * with results posted to RxBus for the pages.
 */
package com.jalroren.job

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import com.amap.api.location.AMapLocationListener
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.jalroren.job.adapter.JobPagerAdapter
import com.jalroren.job.util.ActivityJumper
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.util.LocationUtils
import com.jalroren.job.util.PushUtils
import com.jalroren.job.util.AppUtils
import com.jalroren.job.widget.searchview.interfaces.OnSearchListener
import com.jalroren.job.widget.searchview.interfaces.SearchResultsListener
import com.jalroren.job.widget.searchview.widgets.MaterialSearchView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.parcelable.InterviewListInfoResultBean
import com.sollevia.retrofitutilskt.parcelable.InterviewListSortEvent
import com.sollevia.retrofitutilskt.parcelable.JobPositionListInfo
import com.sollevia.retrofitutilskt.parcelable.UserInfo
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.ViewUtils.checkLogin
import com.sollevia.util.createPreference
import com.sollevia.util.ViewUtils.showToast
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import io.reactivex.functions.Consumer
import java.io.File
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_main.*
import okhttp3.MediaType
import okhttp3.RequestBody

class MainActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    TabLayout.OnTabSelectedListener,
    OnSearchListener,
    SearchResultsListener {

    /**
     * Created in onCreate and set as the pager's adapter; it is lateinit, so reading it before
     * onCreate throws.
     */
    lateinit var mViewPagerAdapter: JobPagerAdapter
    /**
     * Set on every onPrepareOptionsMenu call, so it stays unset until the options menu has been
     * prepared once.
     */
    lateinit var menu: Menu
    /**
     * Holds the last member info from loadUserInfo; uploadAvatar edits its avatar URL in place and
     * reposts the same object.
     */
    lateinit var mUserInfo: UserInfo

    val className: String = MainActivity::class.java.simpleName
    /**
     * Lazily returns the activity itself; the preference delegates below take it as their context.
     */
    val instance: MainActivity by lazy { this }
    /**
     * Each of these properties reads and writes a preference under the given key, with the given
     * default, so values survive restarts; an empty token means no member is logged in, as the
     * isNotEmpty checks in onCreate show.
     */
    var mPhoneNumber: String by createPreference(instance, "phoneNumber", "")
    var mUserToken: String by createPreference(instance, "userToken", "")
    var mLongitude: String by createPreference(instance, "longitude", "")
    var mLatitude: String by createPreference(instance, "latitude", "")
    var mAddress: String by createPreference(instance, "address", "")
    var mExpectJob: String by createPreference(instance, "expectJob", "")
    var isCVComplete: Boolean by createPreference(instance, "isCVComplete", false)
    /**
     * Avatar URL from the last profile load or upload, held in memory only.
     */
    var pendingAvatarUrl: String = ""
    private var messageReceiver: MessageReceiver? = null
    /**
     * Ties the window add in onCreate to the remove in onDestroy, so the overlay is attached at
     * most once and removed only if it was added.
     */
    private var searchViewAdded: Boolean = false
    private var windowManager: WindowManager? = null
    private var searchView: MaterialSearchView? = null
    private var searchOpen: Boolean = false
    /**
     * Time in milliseconds of the last back release that showed the exit hint; zero until the
     * first one.
     */
    private var lastBackPressTime: Long = 0

    companion object {
        /**
         * Static flag for other code to read; set true on every resume and never reset in this
         * class.
         */
        @JvmField
        var resumed: Boolean = false
    }

    private val tabIcons = intArrayOf(R.drawable.ic_chrome_reader_mode_white_24dp, R.drawable.ic_schedule_white_24dp, R.drawable.ic_place_white_24dp)
    /**
     * Bottom-bar listener: adjusts the app bar and status bar for the page, clears the badge on
     * the home or schedule tab when that tab is chosen, and switches the pager.
     */
    private val tabSelectedListener: AHBottomNavigation.OnTabSelectedListener = object : AHBottomNavigation.OnTabSelectedListener {
        override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
            Log.i(className, "--- position ---$position")
            updateTab(position)
            if (position == 0) {
                // Empty text clears the badge; the second argument is the item index, 0 here for
                // home and 1 below for schedule.
                bottom_navigation.setNotification("", 0)
            }

            if (position == 1) {
                bottom_navigation.setNotification("", 1)
            }
            // Passing false turns off smooth scrolling, so the page changes at once.
            viewpager.setCurrentItem(position, false)
            return true
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first page uses a light status bar, so it is set before the layout shows.
        applyLightStatusBar(this, window.decorView)
        setContentView(R.layout.activity_main)
        ActivityJumper.handleNoticeIntent(this)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        initBottomNavigation()
        subscribeEvents()
        initLocation()
        // Registered before the pager exists; a push arriving now only touches bottom_navigation,
        // which already has its items.
        registerMessageReceiver()
        Log.i(className, "--- mUserToken ---$mUserToken")
        if (mUserToken.isNotEmpty()) {
            // The stored token doubles as the numeric user id handed to the push binding.
            PushUtils.bind(instance, mUserToken.toInt())
        }

        mViewPagerAdapter = JobPagerAdapter(supportFragmentManager)
        viewpager.adapter = mViewPagerAdapter
        // With three pages, a limit of 3 keeps every page created and holding its state while
        // switching.
        viewpager.offscreenPageLimit = 3
        // The reply is delivered on the main thread, so it cannot arrive before onCreate returns;
        // by then searchView, which onSuccess uses, has been created below.
        loadJobPositions()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        searchView = MaterialSearchView(this)
        searchView!!.setOnSearchListener(this)
        searchView!!.setSearchResultsListener(this)
        if (toolbar != null) {
            // Deferred until the toolbar has been laid out, after onCreate returns, before the
            // overlay is added to the window manager.
            toolbar.post {
                if (!searchViewAdded && windowManager != null) {
                    windowManager!!.addView(searchView, MaterialSearchView
                            .getSearchViewLayoutParams(instance))
                    searchViewAdded = true
                }
            }
        }
        // A scroll in either direction hides the soft keyboard.
        searchView!!.setOnDetectScrollListener(object : MaterialSearchView.OnDetectScrollListener {
            override fun onUpScrolling() {
                searchView!!.hideKeyboard(searchView!!.searchEditText)
            }

            override fun onDownScrolling() {
                searchView!!.hideKeyboard(searchView!!.searchEditText)
            }
        })
        // Tapping the search bar layout opens the overlay search view.
        layout_search.setOnClickListener {
            searchView!!.openSearch()
        }
        if (mUserToken.isNotEmpty()) {
            // Once the pager has made its pages, so that their fragments receive the member's info.
            viewpager.post {
                loadUserInfo(mUserToken.toInt())
            }
        }
        // Any extras at all, not a specific key, put the new-interview badge on the schedule tab
        // (index 1).
        val bundle = intent.extras
        if (bundle != null) {
            bottom_navigation.setNotification("新面试消息", 1)
        }

    }

    /**
     * Every subscription is bound to the lifecycle, so it ends with the activity. The two String
     * subscribers each receive every posted String and filter for their own RxBusIndex value.
     */
    fun subscribeEvents() {
        RxBus.getInstance().subscribe(InterviewListSortEvent::class.java, bindToLifecycle(),
                Consumer<InterviewListSortEvent> {
                    // Only refresh events badge the schedule tab; the sort events posted from the
                    // options menu carry false and leave it alone.
                    if (it.isRefresh) {
                        bottom_navigation.setNotification("新面试消息", 1)
                    }
                })
        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(),
                Consumer<String> {
                    if (it == RxBusIndex.loginDone) {
                        // After login the app bar is expanded so the header is visible again.
                        appbar.setExpanded(true)
                    }

                })
        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(),
                Consumer<String> {
                    if (it == RxBusIndex.closeInputPassword) {
                        // Badges the home tab (index 0).
                        bottom_navigation.setNotification("最新职位", 0)
                    }
                })
    }

    private fun initLocation() {
        // Every location fix overwrites the stored longitude, latitude and address; the address
        // joins street, number and area name with no separator, so parts "Main St", "12" and
        // "Park" become "Main St12Park".
        LocationUtils.getInstance().init(this, AMapLocationListener { aMapLocation ->
            mLongitude = aMapLocation.longitude.toString()
            mLatitude = aMapLocation.latitude.toString()
            mAddress = aMapLocation.street + aMapLocation.streetNum + aMapLocation.aoiName
        })
        // Started only after init has set the listener.
        LocationUtils.getInstance().startLocation()
    }


    /**
     * Item order fixes the indexes used elsewhere: 0 home, 1 schedule, 2 personal center, matching
     * the pager pages and the index argument of setNotification.
     */
    fun initBottomNavigation() {
        val home = AHBottomNavigationItem("首页", R.drawable.ic_chrome_reader_mode_gray_24dp)
        val schedule = AHBottomNavigationItem("面试日程", R.drawable.ic_schedule_gray_24dp)
        val center = AHBottomNavigationItem("个人中心", R.drawable.ic_face_gray_24dp)
        val bottomNavigationItems = ArrayList<AHBottomNavigationItem>()
        bottomNavigationItems.add(home)
        bottomNavigationItems.add(schedule)
        bottomNavigationItems.add(center)
        bottom_navigation.addItems(bottomNavigationItems)
        bottom_navigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)
        bottom_navigation.setForceTint(true)
        bottom_navigation.setTitleTextSizeInSp(12f, 11f)
        bottom_navigation.setAccentColor(ContextCompat.getColor(instance, R.color.colorAccent))
        bottom_navigation.setInactiveColor(ContextCompat.getColor(instance, R.color.tabs_color))
        bottom_navigation.setNotificationBackgroundColor(ContextCompat.getColor(instance, R.color.notification_color))
        // Keeps the bar fixed instead of hiding it on scroll.
        bottom_navigation.setBehaviorTranslationEnabled(false)
        bottom_navigation.setOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * TabLayout callback; shares updateTab with the bottom bar and clears the schedule badge
     * whichever tab was chosen.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        updateTab(tab!!.position)
        bottom_navigation.setNotification("", 1)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * Page 2 collapses the app bar and uses a dark status bar; pages 0 and 1 expand it with a
     * light one; any other position changes nothing.
     */
    private fun updateTab(position: Int) {
        when (position) {
            0 -> {
                appbar.setExpanded(true)
                applyLightStatusBar(this, window.decorView)
            }
            1 -> {
                appbar.setExpanded(true)
                applyLightStatusBar(this, window.decorView)
            }
            2 -> {
                appbar.setExpanded(false)
                applyDarkStatusBar(this, window.decorView)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The non-null assertion throws if the framework passes null.
        this.menu = menu!!
        return true
    }

    /**
     * Sort items post an InterviewListSortEvent whose first value is the filter code 0 to 5, in
     * menu order, with isRefresh false. Search and home are consumed with no action, and anything
     * else goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        when (item.itemId) {
            R.id.action_search, android.R.id.home -> return true
            R.id.action_sort_all -> RxBus.getInstance().post(InterviewListSortEvent(0, false))
            R.id.action_sort_wait -> RxBus.getInstance().post(InterviewListSortEvent(1, false))
            R.id.action_sort_wait_hr -> RxBus.getInstance().post(InterviewListSortEvent(2, false))
            R.id.action_sort_inteviewing -> RxBus.getInstance().post(InterviewListSortEvent(3, false))
            R.id.action_sort_done -> RxBus.getInstance().post(InterviewListSortEvent(4, false))
            R.id.action_sort_cancel -> RxBus.getInstance().post(InterviewListSortEvent(5, false))
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * Pages 0 to 2 are switched in place; CV, journal and favorites open only when checkLogin
     * passes. Returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.nav_home -> viewpager.currentItem = 0
            R.id.nav_cv -> if (checkLogin(instance, instance)) {
                startActivity(Intent(instance, MyResumeActivity::class.java))
            }
            R.id.nav_map -> viewpager.currentItem = 2
            R.id.nav_bonus -> if (checkLogin(instance, instance)) {
                startActivity(Intent(instance, MyJournalActivity::class.java))
            }
            R.id.nav_schedule -> viewpager.currentItem = 1
            R.id.nav_favorite -> if (checkLogin(instance, instance)) {
                startActivity(Intent(instance, MyFavoriteActivity::class.java))
            }
            R.id.nav_about -> startActivity(Intent(instance, AboutActivity::class.java))
        }
        return true
    }

    /**
     * 打开图片选取
     */
    fun openImagePicker() {
        // Single-image pick with cropping and compression; request code 188 is matched in
        // onActivityResult.
        PictureSelector.create(instance)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .previewVideo(false)
                .enableCrop(true)
                .glideOverride(160, 160)
                .isGif(false)
                .compress(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .cropCompressQuality(90)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(188)


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // Only the first result is used, matching the single-select limit; its cropped
                    // path becomes the upload file and its picture type the media type.
                    val selectedImages = PictureSelector.obtainMultipleResult(intent)
                    uploadAvatar(mUserToken.toInt(), buildUploadBody("avatar", selectedImages[0].pictureType, selectedImages[0].cutPath))
                }
            }
        }

    }

    /**
     * @param fileKey   文件key
     * @param mediaType 文件类型
     * @param filePath  文件路径
     * @return 文件流body
     */
    private fun buildUploadBody(fileKey: String, mediaType: String, filePath: String): RequestBody {
        // The log lines record the file size in bytes, which is zero for a missing file, and the
        // media type.
        val file = File(filePath)
        Log.i(className, "--- file ---" + file.length())
        Log.i(className, "--- mediaType ---$mediaType")
        // MediaType.parse returns null for a malformed type, and the body then has no content
        // type.
        return RequestBody.create(MediaType.parse(mediaType), file)
    }

    /**
     * Both a typed query and a tapped suggestion open SearchActivity with the text under the
     * search_key extra.
     */
    override fun onSearch(query: String) {
        startActivity(Intent(instance, SearchActivity::class.java).putExtra("search_key", query))
    }

    override fun onSearchViewOpened() {}

    override fun onSearchViewClosed() {}

    override fun onItemClick(item: String) {
        startActivity(Intent(instance, SearchActivity::class.java).putExtra("search_key", item))
    }

    /**
     * Resets the flag and hides the overlay.
     */
    override fun onCancelSearch() {
        searchOpen = false
        searchView!!.closeSearch()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The reply is used only when its status is true. A rank below 60 clears isCVComplete, a
     * non-empty avatar URL goes to pendingAvatarUrl, and hopeJobs is stored as the expected job
     * when fullName is non-empty. The info is posted to RxBus only when the stored expected job is
     * non-empty, which may be a value saved in an earlier session.
     */
    fun loadUserInfo(userId: Int) {
        ApiClient.createApiService()
                .getUserInfo(userId)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally { }
                .subscribe(object : BaseObserver<UserInfo>() {
                    override fun onSuccess(userInfo: UserInfo) {
                        mUserInfo = userInfo
                        if (mUserInfo.status) {
                            if (mUserInfo.data.rank < 60) {
                                isCVComplete = false
                            }
                            if (mUserInfo.data.avatarUrl != null && mUserInfo.data.avatarUrl.isNotEmpty()) {
                                pendingAvatarUrl = mUserInfo.data.avatarUrl
                            }
                            if (mUserInfo.data.fullName != null && mUserInfo.data.fullName.isNotEmpty()) {
                                mExpectJob = mUserInfo.data.hopeJobs
                            }
                            if (mExpectJob.isNotEmpty()) {
                                RxBus.getInstance().post(mUserInfo)
                            }
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                    }
                })
    }

    /**
     * Fills the search view's suggestions from the job position list; failures go to the default
     * handling in BaseObserver.
     */
    fun loadJobPositions() {
        ApiClient.createApiService().getJobPositionPicker()
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally { }
                .subscribe(object : BaseObserver<JobPositionListInfo>() {
                    override fun onSuccess(mJobPositionListInfo: JobPositionListInfo) {
                        searchView!!.setSuggestions(ArrayList(mJobPositionListInfo.data))
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                    }
                })
    }

    /**
     * On a true status the reply data is the new avatar URL; it is written into the cached member
     * info, and the whole object is reposted so listeners refresh the avatar.
     */
    fun uploadAvatar(userId: Int, uploadFile: RequestBody) {
        ApiClient.createApiService().uploadAvatar(uploadFile, userId)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally { }
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        if (mCommonResultInfo.status) {
                            pendingAvatarUrl = mCommonResultInfo.data
                            mUserInfo.data.avatarUrl = pendingAvatarUrl
                            RxBus.getInstance().post(mUserInfo)
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                    }
                })
    }

    /**
     * Set before super, so the flag is already true while the resume callbacks run.
     */
    override fun onResume() {
        resumed = true
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Unregisters the receiver and removes the overlay before super; the overlay was added to the
     * window manager, not the layout, so it is not removed along with the activity's views.
     */
    override fun onDestroy() {
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver!!)
        }
        if (searchViewAdded) {
            windowManager!!.removeView(searchView)
        }
        super.onDestroy()
    }

    /**
     * 消息接收器
     */
    inner class MessageReceiver : BroadcastReceiver() {
        /**
         * Acts only on the one action it registers for; message and extras are joined into a
         * single log line. When extras are present they are parsed as an interview bean and
         * reposted on RxBus, and the schedule tab is badged even when parsing fails.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION" == intent.action) {
                val message = intent.getStringExtra("message")
                val extras = intent.getStringExtra("extras")
                val showMsg = StringBuilder()
                showMsg.append("message : " + message + "\n")
                if (!AppUtils.isBlank(extras)) {
                    showMsg.append("extras : " + extras + "\n")
                }
                Log.i(className, "--- push message ---$showMsg")
                if (!AppUtils.isBlank(extras)) {
                    // Malformed JSON yields null instead of throwing, so nothing is posted.
                    val interview = try { Gson().fromJson(extras, InterviewListInfoResultBean::class.java) } catch (e: JsonSyntaxException) { null }
                    if (interview != null) {
                        RxBus.getInstance().post(interview)
                    }

                    bottom_navigation.setNotification("新面试消息", 1)
                }

            }
        }
    }

    fun registerMessageReceiver() {
        messageReceiver = MessageReceiver()
        val filter = IntentFilter()
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app through
        // the same manager reach it.
        filter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION")
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver!!, filter)
    }

    /**
     * Back is handled on key release. A press more than 2000 ms after the last hint shows a toast
     * and records the time, and a press within 2000 ms finishes the activity. With
     * lastBackPressTime starting at zero the first press always shows the hint; presses at 1000
     * and 2500 ms exit, while presses at 1000 and 3500 ms only show the hint twice.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (keyCode != KeyEvent.KEYCODE_BACK) {
            super.onKeyUp(keyCode, event)
        } else if (currentTime - lastBackPressTime > 2000) {
            showToast(this, "再按一次退出程序", Toast.LENGTH_LONG)
            lastBackPressTime = currentTime
            true
        } else {
            finish()
            super.onKeyUp(keyCode, event)
        }
    }
}
