package com.jalroren.job

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.SystemClock
import android.preference.PreferenceManager
import android.support.design.widget.BottomSheetDialog
import android.support.v7.app.AlertDialog
import android.support.v7.view.ActionMode
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import backend.StubServer
import com.amap.api.maps2d.MapView
import com.github.dfqin.grantor.PermissionActivity
import com.jalroren.job.util.RxBusIndex
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.parcelable.FootViewInfo
import com.sollevia.retrofitutilskt.parcelable.MyFavoriteJobListInfoDataBeanResult
import com.sollevia.retrofitutilskt.parcelable.SearchJobListHead
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The backend replacement with the seed's member 10001 logged in; [JobJobsTest] and [InterviewJobsTest] share it. */
fun startBackend(): StubServer {
    System.setProperty("stub.seed", "stubs/seed.json")
    System.clearProperty("amap.location")
    val server = StubServer.start(0)
    System.setProperty("api.base.url", "http://127.0.0.1:${server.port}/")
    prefs().edit().clear().putString("userToken", "10001").commit()
    return server
}

fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

fun api() = ApiClient.createApiService()

/** Personal data, education and work: enough of the résumé for the backend to take applications. */
fun completeResume() {
    api().updatePersonInfo(10001, "张三", "13800138000", true, "1990-01-01", "深圳", 1).blockingFirst()
    api().addEducation(10001, "深圳大学", 6, "计算机", 2008, 9, 2012, 7).blockingFirst()
    api().addWorkExperience(10001, "星河软件", "开发", 2012, 7, 2016, 7, "").blockingFirst()
}

fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get()

fun next(from: Activity): Intent {
    waitFor { shadowOf(from).peekNextStartedActivity() != null }
    return shadowOf(from).nextStartedActivity
}

fun list(a: Activity): RecyclerView = a.findViewById(R.id.recyclerview)

fun items(a: Activity): List<*> = (list(a).adapter as MultiTypeAdapter).items

fun row(a: Activity, i: Int) = row(list(a), i)

/** Row [i] of a list, laid out tall enough to hold it. */
fun row(list: RecyclerView, i: Int): View = list.run {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    findViewHolderForAdapterPosition(i)!!.itemView
}

fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

fun tap(map: MapView) {
    val t = SystemClock.uptimeMillis()
    map.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    map.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10f, 10f, 0))
}

fun latestDialog() = ShadowDialog.getLatestDialog()

fun snackbar(a: Activity): String {
    waitFor { a.findViewById<TextView>(android.support.design.R.id.snackbar_text) != null }
    return a.findViewById<TextView>(android.support.design.R.id.snackbar_text).text.toString()
}

/** The job and company jobs (issue 10) through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class JobJobsTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = startBackend()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("amap.location")
    }

    private fun detail(jobId: Int = 101) = open(JobDetailActivity2::class.java, Intent().putExtra("jobId", jobId)).also { a ->
        waitFor { items(a).isNotEmpty() }
    }

    private fun favourites() = api().getFavoriteJobList(1, 10001, 3).blockingFirst().data.result.map { it.jobId }

    @Test
    fun jobDetailShowsTheJobDialsAndPreviewsPhotos() {
        val a = detail()
        val top = row(a, 0)
        assertEquals("Android开发工程师", text(top, R.id.text_title))
        assertEquals("面试奖金￥200", text(top, R.id.bonus))
        assertEquals("星河软件科技有限公司", text(top, R.id.text_corp))
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.layout_job_detail_welfare).visibility)

        top.findViewById<View>(R.id.layout_contact_phone).performClick()
        assertEquals("tel:0755-86000001", next(a).data.toString())
        top.findViewById<View>(R.id.roundedImageView2).performClick()
        assertTrue(latestDialog().isShowing)
    }

    @Test
    fun applyingAddsTheInterviewToTheSchedule() {
        completeResume()
        val a = detail()
        row(a, 0).findViewById<View>(R.id.btn_interview).performClick()
        assertEquals("职位申请成功", snackbar(a))
        assertEquals("已申请", text(row(a, 0), R.id.btn_interview))
        val interview = api().getInterviewList(10001, 1, 0).blockingFirst().data.result.single()
        assertEquals(101 to "2", interview.jobId to interview.status)
    }

    @Test
    fun aRefusedApplicationOffersTheResume() {
        val a = detail()
        row(a, 0).findViewById<View>(R.id.btn_interview).performClick()
        waitFor { latestDialog() is AlertDialog }
        val dialog = latestDialog() as AlertDialog
        assertEquals("简历不完整，请先完善简历", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(ResumeOnlineActivity::class.java.name, next(a).component!!.className)
    }

    @Test
    fun favouriteAndUnfavouriteAJob() {
        val a = detail()
        row(a, 0).findViewById<View>(R.id.text_favourite).performClick()
        assertEquals("收藏成功", snackbar(a))
        assertEquals("取消收藏职位", text(row(a, 0), R.id.text_favourite))
        assertEquals(listOf(101), favourites())
        a.findViewById<View>(android.support.design.R.id.snackbar_action).performClick()
        assertEquals(MyFavoriteActivity::class.java.name, next(a).component!!.className)

        row(a, 0).findViewById<View>(R.id.text_favourite).performClick()
        waitFor { text(row(a, 0), R.id.text_favourite) == "收藏职位" }
        assertEquals(emptyList<Int>(), favourites())
    }

    @Test
    fun shareSendsTheJobWithItsLink() {
        val a = detail()
        a.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        val send = next(a).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("邀你面试职位：Android开发工程师", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("http://127.0.0.1:${server.port}/job/BaoJob/101"))
    }

    private fun located() = prefs().edit().putString("latitude", "22.54").putString("longitude", "113.95").putString("address", "科技园").commit()

    @Test
    fun navigationOffersTheInstalledMapApps() {
        located()
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.autonavi.minimap"
            applicationInfo = ApplicationInfo().apply { packageName = "com.autonavi.minimap"; sourceDir = "/data/app/amap.apk" }
        })
        val a = detail()
        tap(row(a, 0).findViewById(R.id.map))
        val sheet = latestDialog() as BottomSheetDialog
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.dialog_navigation_baidu_map)!!.visibility)
        sheet.findViewById<View>(R.id.dialog_navigation_gaode_map)!!.performClick()
        val route = next(a)
        assertEquals("com.autonavi.minimap", route.`package`)
        assertTrue(route.data.toString().contains("dlat=22.5333"))
    }

    @Test
    fun withNoMapAppTheWebNavigationOpens() {
        located()
        val a = detail()
        tap(row(a, 0).findViewById(R.id.map))
        assertTrue(latestDialog().isShowing)
        assertFalse(latestDialog() is BottomSheetDialog)
    }

    @Test
    fun withNoLocationYetTheLocationIsAskedFirst() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        System.setProperty("amap.location", "22.54,113.95")
        val a = detail()
        tap(row(a, 0).findViewById(R.id.map))
        assertEquals("22.54", prefs().getString("latitude", ""))
        assertEquals(null, latestDialog())
    }

    @Test
    fun companyShowsItsJobsAndItsOtherScreens() {
        val detail = detail()
        row(detail, 0).findViewById<View>(R.id.layout_corp).performClick()
        val a = open(CorpDetailActivity::class.java, next(detail))
        waitFor { items(a).size == 3 }
        val top = row(a, 0)
        assertEquals("共2个在招职位", text(top, R.id.corp_jobs_number))
        top.findViewById<View>(R.id.layout_corp_jobs).performClick()
        // no location yet: the map asks for the location permission first
        tap(top.findViewById(R.id.map))
        assertEquals(PermissionActivity::class.java.name, next(a).component!!.className)
        row(a, 2).performClick()
        assertEquals(102, next(a).getIntExtra("jobId", 0))

        val corp = api().getCorpDetail(1).blockingFirst().data
        val jobs = open(CorpJobsActivity::class.java, Intent().putExtra("corp_detail_info", corp))
        waitFor { items(jobs).size == 2 }
        val desc = open(CorpDescActivity::class.java, Intent().putExtra("corp_detail_info", corp))
        assertEquals("星河软件专注于企业移动应用开发。", text(desc.window.decorView, R.id.corp_desc).trim())
    }

    @Test
    fun favouritesListSortsDeletesAndReloads() {
        listOf(101, 202, 201).forEach { api().addFavoriteJob(10001, it).blockingFirst() }
        val a = open(MyFavoriteActivity::class.java)
        waitFor { items(a).size == 4 }
        assertEquals("收藏的职位(3)", text(row(a, 0), R.id.text_title))
        // under a page (10) there is no footer: the list is at its last page
        assertFalse(items(a).any { it is FootViewInfo })

        row(a, 0).findViewById<View>(R.id.btn_sort).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.salary))
        waitFor { (items(a)[0] as SearchJobListHead).mSearchType == 1 }
        assertEquals("最高奖金：￥300", text(row(a, 0), R.id.text_desc))
        assertEquals(202, (items(a)[1] as MyFavoriteJobListInfoDataBeanResult).jobId)

        row(a, 1).performLongClick()
        val mode = MyFavoriteActivity::class.java.getDeclaredField("actionMode").apply { isAccessible = true }.get(a) as ActionMode
        mode.menu.performIdentifierAction(R.id.action_delete, 0)
        waitFor { favourites().toSet() == setOf(101, 201) }
        assertEquals(3, items(a).size)

        api().addFavoriteJob(10001, 301).blockingFirst()
        RxBus.getInstance().post(RxBusIndex.refreshFavoriteJobs)
        waitFor { items(a).size == 4 }
        api().addFavoriteJob(10001, 302).blockingFirst()
        a.onRefresh()
        waitFor { items(a).size == 5 }
    }

    @Test
    fun anEmptyFavouritesListShowsThePlaceholder() {
        val a = open(MyFavoriteActivity::class.java)
        waitFor { a.findViewById<View>(R.id.placeholder).visibility == View.VISIBLE }
        assertEquals("没有收藏的职位", text(a.window.decorView, R.id.tv_tips_title))
    }
}
