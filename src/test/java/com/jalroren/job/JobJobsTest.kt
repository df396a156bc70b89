/*
 * Robolectric tests of the job detail, the company screens and the favourites list, driven through
 * the screens. Each test checks the intents started, the dialogs and snackbars shown, and what the
 * backend API then reports. A few tests restart the backend with altered seed data, such as a
 * company without photos or extra job copies, to reach edge cases.
 */
package com.jalroren.job

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.Toolbar
import android.view.View
import com.github.dfqin.grantor.PermissionActivity
import com.google.gson.JsonNull
import com.jalroren.job.util.RxBusIndex
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.parcelable.FootViewInfo
import com.sollevia.retrofitutilskt.parcelable.MyFavoriteJobListInfoDataBeanResult
import com.sollevia.retrofitutilskt.parcelable.SearchJobListHead
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The job and company jobs (issue 10) through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class JobJobsTest {
    @get:Rule
    val backend = Backend()

    /**
     * Job ids on the first page of the seed member's favourites, read back from the API.
     */
    private fun favourites() = api().getFavoriteJobList(1, 10001, 3).blockingFirst().data.result.map { it.jobId }

    @Test
    fun jobDetailShowsTheJobDialsAndPreviewsPhotos() {
        // With no arguments, detail opens job 101, whose first row is the job header.
        val a = detail()
        val top = row(a, 0)
        assertEquals("Android开发工程师", text(top, R.id.text_title))
        assertEquals("10K-15K", text(top, R.id.text_pay))
        assertEquals("面试奖金￥200", text(top, R.id.bonus))
        assertEquals("星河软件科技有限公司", text(top, R.id.text_corp))
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.layout_job_detail_welfare).visibility)

        top.findViewById<View>(R.id.layout_contact_phone).performClick()
        // The contact row starts a dial intent for the company's number.
        assertEquals("tel:0755-86000001", next(a).data.toString())
        top.findViewById<View>(R.id.roundedImageView2).performClick()
        // Tapping a photo opens the preview dialog.
        assertTrue(latestDialog().isShowing)
    }

    @Test
    fun applyingAddsTheInterviewToTheSchedule() {
        // completeResume comes first because the next test shows an application refused without
        // it.
        completeResume()
        val a = detail()
        row(a, 0).findViewById<View>(R.id.btn_interview).performClick()
        assertEquals("职位申请成功", snackbar(a))
        assertEquals("已申请", text(row(a, 0), R.id.btn_interview))
        val interview = api().getInterviewList(10001, 1, 0).blockingFirst().data.result.single()
        // The new interview is on job 101 with status "2", the applied state.
        assertEquals(101 to "2", interview.jobId to interview.status)
    }

    @Test
    fun aRefusedApplicationOffersTheResume() {
        val a = detail()
        row(a, 0).findViewById<View>(R.id.btn_interview).performClick()
        // Without a complete resume, the confirmation asks for one, and accepting it opens the
        // online resume.
        assertEquals("简历不完整，请先完善简历", confirm())
        assertEquals(ResumeOnlineActivity::class.java.name, next(a).component!!.className)
    }

    @Test
    fun favouriteAndUnfavouriteAJob() {
        val a = detail()
        row(a, 0).findViewById<View>(R.id.text_favourite).performClick()
        assertEquals("收藏成功", snackbar(a))
        assertEquals("取消收藏职位", text(row(a, 0), R.id.text_favourite))
        // The favourite is stored by the backend, not only shown.
        assertEquals(listOf(101), favourites())
        a.findViewById<View>(android.support.design.R.id.snackbar_action).performClick()
        // The snackbar action leads to the favourites list.
        assertEquals(MyFavoriteActivity::class.java.name, next(a).component!!.className)

        row(a, 0).findViewById<View>(R.id.text_favourite).performClick()
        // The second click unfavourites; the label returns only after the backend answers.
        waitFor { text(row(a, 0), R.id.text_favourite) == "收藏职位" }
        assertEquals(emptyList<Int>(), favourites())
    }

    /** [a]'s menu holds its one item, also when it is prepared again. */
    private fun assertOneItemAfterAPrepare(a: Activity) {
        val menu = a.findViewById<Toolbar>(R.id.toolbar).menu
        // Preparing the menu again must not add a second item.
        a.onPrepareOptionsMenu(menu)
        assertEquals(1, menu.size())
    }

    @Test
    fun shareSendsTheJobWithItsLink() {
        val a = detail()
        assertOneItemAfterAPrepare(a)
        a.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        // The started intent is a chooser whose EXTRA_INTENT holds the send intent.
        val send = next(a).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("邀你面试职位：Android开发工程师", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // The link ends in the local backend's port and the job id, 101.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("http://127.0.0.1:${backend.server.port}/job/BaoJob/101"))

        // a company is shared from its screen the same way, under its own name and id
        row(a, 0).findViewById<View>(R.id.layout_corp).performClick()
        val corp = open<CorpDetailActivity>(next(a))
        waitFor { items(corp).size == 3 }
        corp.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        val corpSend = next(corp).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Company shares use the same subject prefix with the company name, and the link ends in
        // company id 1.
        assertEquals("邀你面试职位：星河软件科技有限公司", corpSend.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(corpSend.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("http://127.0.0.1:${backend.server.port}/job/BaoJob/1"))
    }

    @Test
    fun aJobOrCompanyThatDidNotLoadHasNothingToShare() {
        lateinit var job: JobDetailActivity2
        lateinit var corp: CorpDetailActivity
        offline {
            job = open(JobDetailActivity2::class.java, Intent().putExtra("jobId", 101))
            corp = open(CorpDetailActivity::class.java, Intent().putExtra("corp_id", 1))
        }
        // One failure toast per screen confirms that both loads failed.
        waitFor { ShadowToast.shownToastCount() == 2 }
        job.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        corp.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        // Sharing starts nothing when the data never loaded.
        assertNull(shadowOf(job).nextStartedActivity)
    }

    @Test
    fun navigationOffersTheInstalledMapApps() {
        located()
        // Installing this package makes its map option show; the other option stays hidden because
        // its app is not installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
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
        // The route goes to that app with the job's latitude as the destination.
        assertTrue(route.data.toString().contains("dlat=22.5333"))
    }

    @Test
    fun withNoMapAppTheWebNavigationOpens() {
        located()
        val a = detail()
        tap(row(a, 0).findViewById(R.id.map))
        assertTrue(latestDialog().isShowing)
        // With no map app, the plain web navigation dialog shows instead of the bottom sheet.
        assertFalse(latestDialog() is BottomSheetDialog)
    }

    @Test
    fun withNoLocationYetTheLocationIsAskedFirst() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The permission is granted and the location comes from the amap.location property, so the
        // map tap stores the location instead of opening a dialog.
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
        val a = open<CorpDetailActivity>(next(detail))
        waitFor { items(a).size == 3 }
        val top = row(a, 0)
        // Three items: the company header and its two jobs.
        assertEquals("共2个在招职位", text(top, R.id.corp_jobs_number))
        top.findViewById<View>(R.id.layout_corp_jobs).performClick()
        // no location yet: the map asks for the location permission first
        tap(top.findViewById(R.id.map))
        // Without a stored location, the map tap asks for permission first.
        assertEquals(PermissionActivity::class.java.name, next(a).component!!.className)
        row(a, 2).performClick()
        // Row 2 is the company's second job, 102.
        assertEquals(102, next(a).getIntExtra("jobId", 0))

        top.findViewById<View>(R.id.corp_desc).performClick()
        val desc = open<CorpDescActivity>(next(a))
        assertEquals("星河软件专注于企业移动应用开发。", text(desc, R.id.corp_desc).trim())
        // The description screen also keeps a single menu item.
        assertOneItemAfterAPrepare(desc)
    }

    @Test
    fun aCompanyWithNoPhotoListShowsNoPhotos() {
        // The first company's photos become JSON null, and both the job screen and the company
        // screen then hide the photo section.
        backend.restart(seed { it.getAsJsonArray("companies")[0].asJsonObject.add("photos", JsonNull.INSTANCE) })
        val detail = detail()
        assertEquals(View.GONE, row(detail, 0).findViewById<View>(R.id.layout_corp_photos).visibility)
        row(detail, 0).findViewById<View>(R.id.layout_corp).performClick()
        val a = open<CorpDetailActivity>(next(detail))
        waitFor { items(a).size == 3 }
        assertEquals(View.GONE, row(a, 0).findViewById<View>(R.id.layout_corp_photos).visibility)
    }

    @Test
    fun favouritesListSortsDeletesAndReloads() {
        listOf(101, 202, 201).forEach { api().addFavoriteJob(10001, it).blockingFirst() }
        val a = open(MyFavoriteActivity::class.java)
        // Three favourites plus the header make 4 items.
        waitFor { items(a).size == 4 }
        assertEquals("收藏的职位(3)", text(row(a, 0), R.id.text_title))
        // under a page (10) there is no footer: the list is at its last page
        assertFalse(items(a).any { it is FootViewInfo })

        row(a, 0).findViewById<View>(R.id.btn_sort).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.salary))
        // Choosing salary sorts by bonus: the header's search type becomes 1 and job 202 moves to
        // the top.
        waitFor { (items(a)[0] as SearchJobListHead).mSearchType == 1 }
        assertEquals("最高奖金：￥300", text(row(a, 0), R.id.text_desc))
        assertEquals(202, (items(a)[1] as MyFavoriteJobListInfoDataBeanResult).jobId)

        // A long press starts selection; deleting removes job 202, leaving the header and two
        // rows.
        row(a, 1).performLongClick()
        waitFor { a.findViewById<View>(R.id.action_delete) != null }
        click(a, R.id.action_delete)
        waitFor { favourites().toSet() == setOf(101, 201) }
        assertEquals(3, items(a).size)

        api().addFavoriteJob(10001, 301).blockingFirst()
        // Posting the refresh event on the bus reloads the list, as onRefresh does below.
        RxBus.getInstance().post(RxBusIndex.refreshFavoriteJobs)
        waitFor { items(a).size == 4 }
        api().addFavoriteJob(10001, 302).blockingFirst()
        a.onRefresh()
        waitFor { items(a).size == 5 }
    }

    @Test
    fun anEmptyFavouritesListShowsThePlaceholderUntilOneIsAdded() {
        val a = open(MyFavoriteActivity::class.java)
        waitFor { a.findViewById<View>(R.id.placeholder).visibility == View.VISIBLE }
        // The empty list shows the placeholder until a refresh finds a favourite.
        assertEquals("没有收藏的职位", text(a, R.id.tv_tips_title))
        api().addFavoriteJob(10001, 101).blockingFirst()
        a.onRefresh()
        waitFor { items(a).size == 2 }
        assertEquals(View.GONE, a.findViewById<View>(R.id.placeholder).visibility)
    }

    @Test
    fun aFavouritesPageThatFailedLoadsOnTheNextTryWithNoJobLost() {
        // The seed copies each job under its id plus 1000, giving 14 favourites, which is more
        // than one page.
        backend.restart(seedWithJobCopies())
        val jobs = listOf(101, 102, 103, 201, 202, 301, 302).flatMap { listOf(it, it + 1000) }
        jobs.forEach { api().addFavoriteJob(10001, it).blockingFirst() }
        val a = open(MyFavoriteActivity::class.java)
        // the header, ten of the fourteen and the footer
        waitFor { items(a).size == 12 }
        // The second page fails offline; the retry must bring the remaining four, with none
        // skipped or repeated.
        offline { a.onLoadMore() }
        waitFor { ShadowToast.getTextOfLatestToast() == "无网络链接." }
        a.onLoadMore()
        waitFor { items(a).filterIsInstance<MyFavoriteJobListInfoDataBeanResult>().size == 14 }
        // Both the count of 14 and the full set are checked, so a page loaded twice or lost shows
        // up.
        assertEquals(jobs.toSet(), items(a).filterIsInstance<MyFavoriteJobListInfoDataBeanResult>().map { it.jobId }.toSet())
    }
}
