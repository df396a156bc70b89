package com.jalroren.job

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalroren.job.binder.JobListItemBinder
import com.jalroren.job.fragment.HomeFragment
import com.jalroren.job.fragment.ScheduleFragment
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.widget.searchview.widgets.MaterialSearchView
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.parcelable.FootViewInfo
import com.sollevia.retrofitutilskt.parcelable.JobListInfoDataBean
import com.sollevia.retrofitutilskt.parcelable.SearchJobListHead
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The main jobs (issue 8) through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest {
    /** The seed, with each job there twice over so that the lists have more than a page (10). */
    @get:Rule
    val backend = Backend {
        val seed = JsonParser().parse(File("stubs/seed.json").readText()).asJsonObject
        for (company in seed.getAsJsonArray("companies")) {
            val jobs = company.asJsonObject.getAsJsonArray("jobs")
            jobs.map { (it.deepCopy() as JsonObject).apply { addProperty("id", get("id").asInt + 1000) } }.forEach { jobs.add(it) }
        }
        File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }.path
    }

    private fun main() = open(MainActivity::class.java)

    private fun opens(from: Activity, cls: Class<*>, click: () -> Unit) {
        click()
        assertEquals(cls.name, next(from).component!!.className)
    }

    private fun home(a: MainActivity) = a.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().view!!

    @Test
    fun mainShellSwitchesTabsLoadsTheMemberAndExitsOnASecondBack() {
        api().updatePersonInfo(10001, "张三", "13800138000", true, "1990-01-01", "北京", 1).blockingFirst()
        api().updateJobIntention(10001, true, false, false, 5, 101, 0, 0, 0, 0).blockingFirst()
        val main = main()
        waitFor { text(main, R.id.userName) == "张三" }
        assertEquals("Java开发", text(main, R.id.expectJob))

        val pager = main.findViewById<ViewPager>(R.id.viewpager)
        main.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(2)
        assertEquals(2, pager.currentItem)
        main.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(0)
        assertEquals(0, pager.currentItem)

        main.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        main.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }

    @Test
    fun homeListOpensAJobShowsTheResumeTipsAndPagesToItsEnd() {
        // a member with no name who has chosen an expected job gets the resume tips on top
        prefs().edit().putString("expectJob", "Java开发").commit()
        val main = main()
        val list = list(home(main))
        waitFor { items(list).size == 12 && items(list)[0] !is JobListInfoDataBean && items(list)[11] is FootViewInfo }
        opens(main, JobDetailActivity2::class.java) { row(list, 1).performClick() }
        opens(main, MyResumeActivity::class.java) { row(list, 0).findViewById<View>(R.id.btn_do).performClick() }
        assertTrue(items(list)[0] is JobListInfoDataBean)

        // a screen's height, so that scrolling reaches the footer
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.scrollBy(0, 100000)
        waitFor { items(list).size == 15 }
        list.scrollBy(0, 100000)
        waitFor { ShadowToast.getTextOfLatestToast() == "暂无更多职位" }
        assertEquals(14, items(list).size)
        // a pull brings back the first page, with its footer
        pull(home(main).findViewById(R.id.refreshlayout))
        waitFor { items(list).size == 11 && items(list)[10] is FootViewInfo }

        // the resume screen's "查看职位" sends the member back to a fresh list with its count
        RxBus.getInstance().post(RxBusIndex.jobsResumeGone)
        waitFor { home(main).findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text == "为你推荐约14个职位." }
    }

    @Test
    fun aRecycledRowDropsTheWelfareTagsOfItsLastJob() {
        val (tagged, plain) = api().searchJobs(1, 3, "软件").blockingFirst().data.let { jobs -> jobs.first { it.jobTreatment.isNotEmpty() } to jobs.first { it.jobTreatment.isEmpty() } }
        val row = LayoutInflater.from(app).inflate(R.layout.binder_search_job_list_item, FrameLayout(app), false)
        val holder = JobListItemBinder.JobListItemViewHolder(row) {}
        holder.bind(tagged)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.text_job_welfare).visibility)
        holder.bind(plain)
        assertEquals(View.GONE, row.findViewById<View>(R.id.text_job_welfare).visibility)
    }

    @Test
    fun searchOffersSuggestionsAndListsSortsAndMissesMatches() {
        val main = main()
        main.findViewById<View>(R.id.layout_search).performClick()
        val searchView = Shadow.extract<ShadowWindowManagerImpl>(main.windowManager).views.filterIsInstance<MaterialSearchView>().single()
        searchView.searchEditText.setText("开发")
        waitFor { (searchView.getChildAt(1) as ListView).adapter.count == 2 }
        searchView.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val query = next(main)
        assertEquals("开发", query.getStringExtra("search_key"))

        val search = open<SearchActivity>(query)
        waitFor { items(search).size == 5 }
        assertEquals(4, (items(search)[0] as SearchJobListHead).mSearchTotal)
        row(search, 0).findViewById<View>(R.id.btn_sort).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.money))
        waitFor { (items(search)[0] as SearchJobListHead).mSearchType == 2 }
        val salaries = items(search).filterIsInstance<JobListInfoDataBean>().map { it.salaryRange }
        assertEquals(salaries.sortedDescending(), salaries)

        val none = open(SearchActivity::class.java, Intent().putExtra("search_key", "没有这个职位"))
        waitFor { none.findViewById<View>(R.id.placeholdercontainer).visibility == View.VISIBLE }
    }

    @Test
    fun myTabRowsOpenTheirScreens() {
        val main = main()
        main.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(2)
        for ((id, cls) in listOf(R.id.layout_nav_favorite to MyFavoriteActivity::class.java, R.id.layout_nav_bonus to MyJournalActivity::class.java,
                R.id.layout_nav_cv to ResumeOnlineActivity::class.java, R.id.layout_nav_settings to SettingActivity::class.java,
                R.id.layout_nav_about to AboutActivity::class.java)) {
            opens(main, cls) { main.findViewById<View>(id).performClick() }
        }
    }

    @Test
    fun avatarIsPickedUploadedShownAndChangedFromThePreview() {
        val main = main()
        main.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(2)
        val avatar = main.findViewById<ImageView>(R.id.avatar)
        avatar.performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(188, picker.requestCode)
        // an image picked from the gallery
        val image = File(app.cacheDir, "face.png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitFor { main.pendingAvatarUrl.isNotEmpty() && avatar.drawable !is GradientDrawable }
        assertEquals(main.pendingAvatarUrl, api().getUserInfo(10001).blockingFirst().data.avatarUrl)

        avatar.performClick()
        val preview = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(main.pendingAvatarUrl, preview.getStringExtra("avatar_url"))
        click(open<PreviewActivity>(preview), R.id.action_modify)
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        assertEquals(188, shadowOf(main).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun aRefusalAndNoNetworkShowThePlaceholders() {
        prefs().edit().putString("userToken", "99999").commit()
        val main = main()
        main.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(1)
        waitFor { ShadowToast.getTextOfLatestToast() == "用户不存在" }
        val schedule = main.supportFragmentManager.fragments.filterIsInstance<ScheduleFragment>().first().view!!
        assertEquals("没有面试日程", text(schedule, R.id.tv_tips_title))

        System.setProperty("api.base.url", "http://127.0.0.1:1/")
        val offline = main()
        waitFor { home(offline).findViewById<View>(R.id.placeholder).visibility == View.VISIBLE }
        assertEquals("无网络链接", text(home(offline), R.id.tv_tips_title))
    }
}
