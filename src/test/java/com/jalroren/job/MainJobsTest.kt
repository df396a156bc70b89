/*
 * Drives the shell screen with its home, schedule and profile tabs, and the search screen, against
 * a stub backend on the local host that the Backend rule starts before each test and stops after
 * it. Each test opens screens through the shared helpers, acts on views or posts bus events, then
 * polls with waitFor, because network answers arrive on other threads. Some tests restart the
 * backend partway through. Each restart resets the base URL and the member preference, so screens
 * opened after it see the new data.
 */
package com.jalroren.job

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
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
import com.google.gson.JsonArray
import com.jalroren.job.binder.JobListItemBinder
import com.jalroren.job.fragment.HomeFragment
import com.jalroren.job.fragment.MyFragment
import com.jalroren.job.fragment.ScheduleFragment
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.widget.searchview.widgets.MaterialSearchView
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.parcelable.FootViewInfo
import com.sollevia.retrofitutilskt.parcelable.JobListInfoDataBean
import com.sollevia.retrofitutilskt.parcelable.SearchJobListHead
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
    /**
     * Every test here gets a fresh backend whose jobs appear twice, so the home list runs past its
     * first page of ten.
     */
    @get:Rule
    val backend = Backend { seedWithJobCopies() }

    /**
     * Goes through open, so the Backend rule destroys the screen after the test.
     */
    private fun main() = open(MainActivity::class.java)

    /**
     * Runs the click first. next then waits until some activity has been started and checks that
     * it is cls.
     */
    private fun opens(from: Activity, cls: Class<*>, click: () -> Unit) {
        click()
        assertEquals(cls.name, next(from).component!!.className)
    }

    /**
     * Throws if there is no HomeFragment or it has no view yet.
     */
    private fun home(a: MainActivity) = a.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().view!!

    @Test
    fun mainShellSwitchesTabsLoadsTheMemberAndExitsOnASecondBack() {
        // Writes the name before the shell opens, so the shell's first load already shows it.
        api().updatePersonInfo(10001, "张三", "13800138000", true, "1990-01-01", "北京", 1).blockingFirst()
        // Only the first intention slot is set, to job 101; the shell is expected to show that
        // job's name.
        api().updateJobIntention(10001, true, false, false, 5, 101, 0, 0, 0, 0).blockingFirst()
        val main = main()
        waitFor { text(main, R.id.userName) == "张三" }
        assertEquals("Java开发", text(main, R.id.expectJob))

        val pager = main.findViewById<ViewPager>(R.id.viewpager)
        // Choosing a bottom tab must move the pager to the same page index, in both directions.
        main.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(2)
        assertEquals(2, pager.currentItem)
        main.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(0)
        assertEquals(0, pager.currentItem)

        // other keys don't count towards leaving
        repeat(2) { main.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)) }
        // Two volume-down key-ups leave the screen running: only back counts towards leaving.
        assertFalse(main.isFinishing)
        // The first back only shows the toast. The second one, right after it, finishes the
        // screen.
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
        // 12 rows are the tips row, ten jobs and the footer, so row 0 is not a job and row 11 is
        // the footer.
        waitFor { items(list).size == 12 && items(list)[0] !is JobListInfoDataBean && items(list)[11] is FootViewInfo }
        // Row 1 is the first job, because the tips row takes row 0.
        opens(main, JobDetailActivity2::class.java) { row(list, 1).performClick() }
        opens(main, MyResumeActivity::class.java) { row(list, 0).findViewById<View>(R.id.btn_do).performClick() }
        // Once its button has been used, the tips row is gone and the list starts with a job.
        assertTrue(items(list)[0] is JobListInfoDataBean)

        // a screen's height, so that scrolling reaches the footer
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The first far scroll asks for page two. The list becomes 10 + 4 jobs plus the footer,
        // which is 15 rows.
        list.scrollBy(0, 100000)
        waitFor { items(list).size == 15 }
        // The second scroll finds nothing more. The footer is dropped, leaving the 14 jobs, and
        // the toast says so.
        list.scrollBy(0, 100000)
        waitFor { ShadowToast.getTextOfLatestToast() == "暂无更多职位" }
        assertEquals(14, items(list).size)
        // a pull brings back the first page, with its footer
        pull(home(main).findViewById(R.id.refreshlayout))
        // A refresh reloads only the first page: 10 jobs plus the footer is 11 rows, and the tips
        // row does not come back.
        waitFor { items(list).size == 11 && items(list)[10] is FootViewInfo }

        // the resume screen's "查看职位" sends the member back to a fresh list with its count
        RxBus.getInstance().post(RxBusIndex.jobsResumeGone)
        // The snackbar gives the total job count of 14, not just the 11 rows on screen.
        waitFor { home(main).findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text == "为你推荐约14个职位." }
    }

    @Test
    fun aRecycledRowDropsTheWelfareTagsOfItsLastJob() {
        // Throws NoSuchElementException if the first three results lack either a job with welfare
        // tags or one without.
        val (tagged, plain) = api().searchJobs(1, 3, "软件").blockingFirst().data.let { jobs -> jobs.first { it.jobTreatment.isNotEmpty() } to jobs.first { it.jobTreatment.isEmpty() } }
        val row = LayoutInflater.from(app).inflate(R.layout.binder_search_job_list_item, FrameLayout(app), false)
        // The click callback does nothing, because only binding is under test.
        val holder = JobListItemBinder.JobListItemViewHolder(row) {}
        holder.bind(tagged)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.text_job_welfare).visibility)
        // Binding the same holder again is what a recycled row goes through; the welfare view must
        // hide, not keep the old tags.
        holder.bind(plain)
        assertEquals(View.GONE, row.findViewById<View>(R.id.text_job_welfare).visibility)
    }

    @Test
    fun searchOffersSuggestionsAndListsSortsAndMissesMatches() {
        val main = main()
        main.findViewById<View>(R.id.layout_search).performClick()
        // The search view is added straight to the window manager, not to the activity's view
        // tree, so it is found there; single() also asserts there is only one.
        val searchView = Shadow.extract<ShadowWindowManagerImpl>(main.windowManager).views.filterIsInstance<MaterialSearchView>().single()
        searchView.searchEditText.setText("开发")
        // Child 1 of the search view is its suggestion list, which should offer two entries for
        // this text.
        waitFor { (searchView.getChildAt(1) as ListView).adapter.count == 2 }
        // The keyboard's search action starts the search screen with the typed text as search_key.
        searchView.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val query = next(main)
        assertEquals("开发", query.getStringExtra("search_key"))

        val search = open<SearchActivity>(query)
        // Five rows are the header plus four matches; four is under a page, so there is no footer.
        waitFor { items(search).size == 5 }
        assertEquals(4, (items(search)[0] as SearchJobListHead).mSearchTotal)
        // The sort button sits in the header row.
        row(search, 0).findViewById<View>(R.id.btn_sort).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's item listener directly with the salary item, as a tap on it would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.money))
        // The header's mSearchType turning 2 shows that the salary sort has been applied.
        waitFor { (items(search)[0] as SearchJobListHead).mSearchType == 2 }
        val salaries = items(search).filterIsInstance<JobListInfoDataBean>().map { it.salaryRange }
        // After that sort, the salaries must be in descending order.
        assertEquals(salaries.sortedDescending(), salaries)

        // A key with no matches shows the placeholder instead of a list.
        val none = open(SearchActivity::class.java, Intent().putExtra("search_key", "没有这个职位"))
        waitFor { none.findViewById<View>(R.id.placeholdercontainer).visibility == View.VISIBLE }
    }

    @Test
    fun aSearchPageThatFailedLoadsOnTheNextTryWithNoJobLost() {
        // Three copies of every job give 15 matches for this key: one full page and five more.
        backend.restart(seedWithJobCopies(3))
        val a = open(SearchActivity::class.java, Intent().putExtra("search_key", "有限公司"))
        // the header, ten of the fifteen jobs and the footer
        waitFor { items(a).size == 12 }
        // The page-two request fails because it is sent while the backend cannot be reached.
        offline { a.onLoadMore() }
        waitFor { ShadowToast.getTextOfLatestToast() == "无网络链接." }
        // The retry must ask for the same page again.
        a.onLoadMore()
        waitFor { items(a).filterIsInstance<JobListInfoDataBean>().size == 15 }
        // Fifteen distinct ids: the retry neither skipped nor repeated a page.
        assertEquals(15, items(a).filterIsInstance<JobListInfoDataBean>().map { it.jobId }.toSet().size)
    }

    @Test
    fun theShellsSearchViewLeavesTheWindowWithIt() {
        // Built directly rather than through open, so the Backend rule does not tear it down and
        // the test destroys it itself.
        val shell = Robolectric.buildActivity(MainActivity::class.java).setup()
        val windowManager = Shadow.extract<ShadowWindowManagerImpl>(shell.get().windowManager)
        // The search view is added to the window after setup, so the test waits for it.
        waitFor { windowManager.views.any { it is MaterialSearchView } }
        shell.pause().stop().destroy()
        // Once the shell is destroyed, its window must no longer hold the search view.
        assertFalse(windowManager.views.any { it is MaterialSearchView })
    }

    @Test
    fun aPageWhoseViewIsMadeAgainIsSetUpAgain() {
        val main = main()
        val fragments = main.supportFragmentManager
        val home = fragments.fragments.filterIsInstance<HomeFragment>().first()
        // commitNow applies the detach and the attach at once, so the fragment's view is destroyed
        // and then built again.
        fragments.beginTransaction().detach(home).commitNow()
        fragments.beginTransaction().attach(home).commitNow()
        // The new view must get an adapter and rows again, not keep an empty list.
        waitFor { list(home.view!!).adapter != null && items(list(home.view!!)).isNotEmpty() }

        // the profile page lets the member's info pass while it has no view
        val my = fragments.fragments.filterIsInstance<MyFragment>().first()
        fragments.beginTransaction().detach(my).commitNow()
        val crashes = ArrayList<Throwable>()
        // Errors that RxJava cannot deliver go to this list instead of the thread's handler. Any
        // entry means the detached page failed on the event.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        try {
            RxBus.getInstance().post(api().getUserInfo(10001).blockingFirst())
            // Idling the main looper delivers the posted event while MyFragment has no view.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            // The global handler is reset in finally, so later tests keep the default behaviour.
            RxJavaPlugins.reset()
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun myTabRowsOpenTheirScreens() {
        val main = main()
        main.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(2)
        // Each profile row id is paired with the activity it should start.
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
        // Request code 188 starts the picker. The preview's modify action later reuses it too.
        assertEquals(188, picker.requestCode)
        // an image picked from the gallery
        val image = File(app.cacheDir, "face.png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
        // Hands the picker's result back to the activity with the file's URI, as a gallery would.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // Waits for the upload to set pendingAvatarUrl and for the avatar to hold a drawable other
        // than a GradientDrawable.
        waitFor { main.pendingAvatarUrl.isNotEmpty() && avatar.drawable !is GradientDrawable }
        // The backend must store the same URL that the screen got back.
        assertEquals(main.pendingAvatarUrl, api().getUserInfo(10001).blockingFirst().data.avatarUrl)

        // With an avatar now set, the same click opens the preview instead of the picker.
        avatar.performClick()
        val preview = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(main.pendingAvatarUrl, preview.getStringExtra("avatar_url"))
        // Tapping modify in the preview must start the picker again from the main screen.
        click(open<PreviewActivity>(preview), R.id.action_modify)
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        assertEquals(188, shadowOf(main).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun aRefusalAndNoNetworkShowThePlaceholders() {
        // No seed member has token 99999, so the backend refuses it.
        prefs().edit().putString("userToken", "99999").commit()
        val main = main()
        main.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(1)
        waitFor { ShadowToast.getTextOfLatestToast() == "用户不存在" }
        val schedule = main.supportFragmentManager.fragments.filterIsInstance<ScheduleFragment>().first().view!!
        // After the refusal, the schedule page shows its empty-state title.
        assertEquals("没有面试日程", text(schedule, R.id.tv_tips_title))

        // Nothing listens on port 1, so the next shell sees no network. The property stays set
        // until the restart below resets it.
        System.setProperty("api.base.url", "http://127.0.0.1:1/")
        val offline = main()
        waitFor { home(offline).findViewById<View>(R.id.placeholder).visibility == View.VISIBLE }
        assertEquals("无网络链接", text(home(offline), R.id.tv_tips_title))

        // The restart also rewrites the base URL and the token. The new seed has an empty company
        // list, so there are no jobs.
        backend.restart(seed { it.add("companies", JsonArray()) })
        val noJobs = main()
        waitFor { home(noJobs).findViewById<View>(R.id.placeholder).visibility == View.VISIBLE }
        assertEquals("没有相关职位", text(home(noJobs), R.id.tv_tips_title))
    }
}
