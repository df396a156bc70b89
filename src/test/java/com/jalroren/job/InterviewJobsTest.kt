/*
 * Robolectric tests of interviews: the schedule tab in MainActivity, the job and interview detail
 * screens, and push broadcasts that reload or open them. interview() creates each case by applying
 * through the API and then setting the status on the backend directly. status() reads the status
 * back from the API to confirm what a screen's button did. Every test starts with a complete
 * resume, because applying is refused without one.
 */
package com.jalroren.job

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cn.jpush.android.api.JPushInterface
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.jalroren.job.fragment.ScheduleFragment
import com.sollevia.retrofitutilskt.parcelable.InterviewListInfoResultBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The interview jobs (issue 9) through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class InterviewJobsTest {
    @get:Rule
    val backend = Backend()

    @Before
    fun start() = completeResume()

    /** Applies for [jobId] (status 2) and moves the interview to [status] as the recruiter would: its id. */
    private fun interview(jobId: Int, status: Int = 2): Int {
        val id = api().applyForJob(10001, jobId).blockingFirst().data.toInt()
        // The fixed time is where the date and weekday asserted in the schedule test come from.
        backend.server.updateInterview(id, status, 1767268800000L)
        return id
    }

    /**
     * The status comes back as a string, hence the comparisons with "3" and "5".
     */
    private fun status(id: Int) = api().getInterviewDetail(id).blockingFirst().data.status

    private fun schedule(main: MainActivity): View {
        // Item 1 of the bottom navigation is the schedule tab.
        main.findViewById<AHBottomNavigation>(R.id.bottom_navigation).setCurrentItem(1)
        return main.supportFragmentManager.fragments.filterIsInstance<ScheduleFragment>().first().view!!
    }

    /**
     * Interview ids in the order the adapter shows them; the cast expects every item to be an
     * InterviewListInfoResultBean.
     */
    private fun rows(list: RecyclerView) = items(list).map { (it as InterviewListInfoResultBean).id }

    @Test
    fun scheduleListsTheInterviewsAndOpensOne() {
        val main = open(MainActivity::class.java)
        val schedule = schedule(main)
        // With no interviews yet, the list gives way to the placeholder.
        waitFor { schedule.findViewById<View>(R.id.placeholder).visibility == View.VISIBLE }
        assertEquals("没有面试日程", text(schedule, R.id.tv_tips_title))
        val list = list(schedule)

        val applied = interview(101)
        val invited = interview(202, 1)
        // Both interviews are made after the first load, so only a pull to refresh brings them in.
        pull(schedule.findViewById(R.id.refreshlayout))
        // The invitation (status 1) comes before the application (status 2) even though it was
        // made later.
        waitFor { rows(list) == listOf(invited, applied) }
        val first = row(list, 0)
        assertEquals("客户经理 - 明珠贸易有限公司", text(first, R.id.interview_job))
        assertEquals("2026年01月01日", text(first, R.id.interview_date))
        assertEquals("周四", text(first, R.id.interview_week))

        first.performClick()
        val detail = next(main)
        // A tapped row opens the detail with both its job id and its interview id.
        assertEquals(202 to invited, detail.getIntExtra("jobId", 0) to detail.getIntExtra("interviewId", 0))
    }

    @Test
    fun eachStatusHasItsOwnRow() {
        // ids[i] is the interview with status i + 1, on jobs 101, 102, 201, 202 and 301 in turn.
        val ids = listOf(101, 102, 201, 202, 301).mapIndexed { i, job -> interview(job, i + 1) }
        val list = list(schedule(open(MainActivity::class.java)))
        waitFor { rows(list).size == 5 }
        // invitations, interviews under way and applications first; the others newest first
        assertEquals(listOf(1, 3, 2, 5, 4).map { ids[it - 1] }, rows(list))
        // Colours follow the status: in display order, statuses 1 and 2 share one colour, while 3,
        // 5 and 4 each have their own.
        val colours = (0..4).map { (row(list, it).findViewById<View>(R.id.layout_interview_info).background as GradientDrawable).color!!.defaultColor }
        val colour = { res: Int -> ContextCompat.getColor(list.context, res) }
        assertEquals(listOf(R.color.interview_job_color, R.color.interview_job_color4, R.color.interview_job_color,
                R.color.interview_job_color2, R.color.interview_job_color3).map(colour), colours)
        // Row 0 (status 1) shows the description and row 1 (status 3) the progress; the other
        // three rows carry a status text instead.
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.layout_interview_desc).visibility)
        assertEquals(View.VISIBLE, row(list, 1).findViewById<View>(R.id.layout_progress).visibility)
        assertEquals(listOf("等待HR响应", "面试取消", "面试完成"), (2..4).map { text(row(list, it), R.id.interview_action2) })
    }

    @Test
    fun theOptionsMenuFiltersTheSchedule() {
        val invited = interview(202, 1)
        interview(101)
        val main = open(MainActivity::class.java)
        val list = list(schedule(main))
        waitFor { rows(list).size == 2 }
        // This menu item keeps only the invitation.
        main.onOptionsItemSelected(main.menu.findItem(R.id.action_sort_wait))
        waitFor { rows(list) == listOf(invited) }
    }

    @Test
    fun acceptAndWithdrawFromTheJobDetail() {
        val invited = interview(202, 1)
        val applied = interview(101)
        val a = detail(202, Intent().putExtra("interviewId", invited))
        // Accepting moves the interview to status 3 and hides the accept button.
        row(a, 0).findViewById<View>(R.id.btn_interview_accept).performClick()
        assertEquals("操作成功", snackbar(a))
        assertEquals(View.GONE, row(a, 0).findViewById<View>(R.id.btn_interview_accept).visibility)
        assertEquals("3", status(invited))

        // opened without an interview id, as from a job list
        val b = detail()
        // detail() is job 101, so its button withdraws the application made above; after confirm()
        // the status is 5.
        assertEquals("取消申请", text(row(b, 0), R.id.btn_interview))
        row(b, 0).findViewById<View>(R.id.btn_interview).performClick()
        confirm()
        assertEquals("已取消职位申请", snackbar(b))
        assertEquals("5", status(applied))
    }

    @Test
    fun refusingAnInvitationAsksFirst() {
        val invited = interview(202, 1)
        val a = detail(202, Intent().putExtra("interviewId", invited))
        // Refusing also ends in status 5, but only after the confirmation.
        row(a, 0).findViewById<View>(R.id.btn_interview_refuse).performClick()
        confirm()
        assertEquals("已拒绝该职位面试", snackbar(a))
        assertEquals("5", status(invited))
    }

    /** Taps the notification of a push about interview [id], with [top] the front task's top activity (null: no task). */
    private fun openNotification(id: Int, top: ComponentName? = ComponentName(app, MainActivity::class.java)) {
        // A null top gives an empty task list, which stands for the app not running at all.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOfNotNull(top).map {
            ActivityManager.RunningTaskInfo().apply { topActivity = it }
        })
        // The JSON extra carries the interview id and its job id.
        app.sendBroadcast(Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, """{"Id":$id,"JobId":101}"""))
    }

    /** The interview detail that an opened notification about [id] starts from [main], once loaded. */
    private fun interviewDetail(main: MainActivity, id: Int): InterviewDetailActivity {
        openNotification(id)
        // Waits for the detail's list to load before returning the screen.
        return open<InterviewDetailActivity>(next(main)).also { a -> waitFor { items(a).isNotEmpty() } }
    }

    @Test
    fun interviewDetailRespondsAndOpensTheJobWithItsCompanyJobs() {
        val invited = interview(202, 1)
        val main = located()
        val a = interviewDetail(main, invited)
        assertEquals("等待求职者响应", text(row(a, 0), R.id.interview_status))
        row(a, 0).findViewById<View>(R.id.btn_interview_accept).performClick()
        // The status text changes only after the reload that follows accepting.
        waitFor { text(row(a, 0), R.id.interview_status) == "面试进行中" }
        assertEquals("3", status(invited))
        // with no map app, the map opens the web navigation to the company
        tap(row(a, 0).findViewById(R.id.map))
        // The web navigation is a dialog whose content is a WebView; its URL holds the company's
        // coordinates.
        val web = latestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertTrue(shadowOf(web).lastLoadedUrl.contains("to=113.3218,23.1372"))

        row(a, 0).findViewById<View>(R.id.btn_view_job).performClick()
        val job = open<JobDetailActivity>(next(a))
        waitFor { items(job).size == 2 }
        // Row 1 of the job detail is the company header.
        val company = row(job, 1).findViewById<View>(R.id.layout_topview)
        assertEquals("明珠贸易有限公司", text(company, R.id.title))
        company.performClick()
        val jobs = open<CorpJobsActivity>(next(job))
        waitFor { items(jobs).size == 2 }
        // The company's job list takes the company name as its title.
        assertEquals("明珠贸易有限公司", jobs.supportActionBar!!.title)

        val b = interviewDetail(main, interview(101))
        row(b, 0).findViewById<View>(R.id.btn_interview_cancel).performClick()
        confirm()
        // Cancelling an application from the interview detail also ends in status 5.
        waitFor { status(b.interviewId) == "5" }
    }

    @Test
    fun aPushReloadsTheScheduleAndAnOpenedNotificationOpensTheInterview() {
        val main = open(MainActivity::class.java)
        val list = list(schedule(main))
        // Waits for the empty first load, so the row below can only come from the push.
        waitFor { schedule(main).findViewById<View>(R.id.placeholder).visibility == View.VISIBLE }
        val applied = interview(101)
        // A received message, not a tapped notification, reloads the schedule.
        app.sendBroadcast(Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, """{"Id":$applied,"JobId":101}"""))
        waitFor { rows(list) == listOf(applied) }

        val detail = interviewDetail(main, applied)
        assertEquals("等待HR响应", text(row(detail, 0), R.id.interview_status))
        // another app's broadcast under the app's own action reaches no screen, and a malformed push is dropped
        app.sendBroadcast(Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION").putExtra("extras", """{"Id":${applied + 1},"JobId":101}"""))
        app.sendBroadcast(Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "not json"))
        // Draining the looper lets any late effect of the two broadcasts show before the open
        // interview's id is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(applied, detail.interviewId)

        // with the app closed, the launcher and MainActivity hand the notification on
        api().login("13800138000", "123456").blockingFirst()
        // With another app in front, the notification goes through the splash screen and
        // MainActivity to the interview detail.
        openNotification(applied, ComponentName("other.app", "other.app.Main"))
        val splash = open<SplashActivity>(next(main))
        val relaunched = open<MainActivity>(next(splash))
        assertEquals(InterviewDetailActivity::class.java.name, next(relaunched).component!!.className)
        // and so they do when no task runs at all
        openNotification(applied, null)
        // With no task at all, the splash screen is started from the current screen.
        assertEquals(SplashActivity::class.java.name, next(main).component!!.className)
    }

    @Test
    fun withTheSessionEndedTheJobOfAnInterviewStillOpens() {
        val main = open(MainActivity::class.java)
        val a = interviewDetail(main, interview(202, 1))
        // Logs out from settings while the interview detail stays open.
        click(open(SettingActivity::class.java), R.id.layout_exit_login)
        row(a, 0).findViewById<View>(R.id.btn_view_job).performClick()
        val job = open<JobDetailActivity>(next(a))
        waitFor { items(job).size == 2 }
    }

    /** Collapses [a]'s app bar, as a scroll up to the toolbar does. */
    private fun collapse(a: Activity) {
        // Collapses without animation; the idle then lets the offset listeners run.
        a.findViewById<AppBarLayout>(R.id.appbar).setExpanded(false, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aDetailCollapsedBeforeItHasLoadedKeepsAnEmptyTitle() {
        val main = open(MainActivity::class.java)
        val id = interview(202, 1)
        lateinit var a: InterviewDetailActivity
        // Opened offline, the detail never loads its data.
        offline {
            openNotification(id)
            a = open(next(main))
        }
        collapse(a)
        // Both null and empty pass: no title may appear before the data arrives.
        assertEquals("", a.findViewById<Toolbar>(R.id.toolbar).title?.toString().orEmpty())

        val loaded = interviewDetail(main, id)
        lateinit var job: JobDetailActivity
        offline {
            row(loaded, 0).findViewById<View>(R.id.btn_view_job).performClick()
            // The job detail opened offline likewise never loads, and its title view stays empty
            // when collapsed.
            job = open(next(loaded))
        }
        collapse(job)
        assertEquals("", text(job, R.id.toolbar_title))
    }
}
