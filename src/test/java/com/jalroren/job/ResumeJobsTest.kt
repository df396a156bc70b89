/*
 * Takes the résumé through its editors against the stub backend: personal info, education, work
 * experience, job intention and the attachment screen. Each editor test fills in fields through
 * its pickers and list dialogs, saves with the toolbar's done action, waits for the screen to
 * finish, then reads the saved record back through the API. Child screens opened for a result are
 * started from their captured intent, and their result is handed back by hand.
 */
package com.jalroren.job

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.parcelable.SnackbarInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The résumé jobs (issue 11) through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class ResumeJobsTest {
    /**
     * A fresh backend on the default seed for each test, so no résumé data is there at the start.
     */
    @get:Rule
    val backend = Backend()
    private val member = 10001
    // what the month-year picker offers first: this month, as 1 to 12
    private val thisMonth = Calendar.getInstance().let { String.format("%d-%02d", it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1) }

    /**
     * Runs the tasks already posted to the main looper. Dialog fragments and their callbacks need
     * this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The toolbar's done item saves in every editor.
     */
    private fun done(a: Activity) = shadowOf(a).clickMenuItem(R.id.action_done)

    /** Taps a button of the month-year picker that the screen opened. */
    private fun pickDate(a: FragmentActivity, button: Int = DialogInterface.BUTTON_POSITIVE) {
        // The idle lets the picker's fragment transaction run first, so the lookup by tag finds
        // it.
        idle()
        ((a.supportFragmentManager.findFragmentByTag("month year picker") as DialogFragment).dialog as AlertDialog).getButton(button).performClick()
        // Runs the callbacks that fill the date field.
        idle()
    }

    /** Selects an item of the list dialog (none when below 0) and taps "设置". */
    private fun choose(index: Int) {
        val dialog = latestDialog() as MaterialDialog
        // A negative index leaves the dialog's selection as it is, for the "nothing selected"
        // case.
        if (index >= 0) dialog.selectedIndex = index
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
    }

    @Test
    fun resumeHubOpensTheEditorsAndClosesOnceComplete() {
        val hub = open(MyResumeActivity::class.java)
        // The hub's two rows open the online and the attachment résumé.
        click(hub, R.id.layout_resume_online)
        assertEquals(ResumeOnlineActivity::class.java.name, next(hub).component!!.className)
        click(hub, R.id.layout_resume_attachment)
        assertEquals(AttachmentActivity::class.java.name, next(hub).component!!.className)
        val online = open(ResumeOnlineActivity::class.java)
        mapOf(R.id.layout_userinfo to PersonInfoActivity::class.java, R.id.layout_experience to ExperienceActivity::class.java,
                R.id.layout_education to EducationActivity::class.java, R.id.layout_intention to IntentionActivity::class.java).forEach { (id, cls) ->
            click(online, id)
            assertEquals(cls.name, next(online).component!!.className)
        }
        // name, education and work make the résumé 75 complete
        completeResume()
        // The success message on the bus should bring a dialog, whose confirmation must close both
        // résumé screens.
        RxBus.getInstance().post(SnackbarInfo("提交成功"))
        confirm()
        idle()
        assertTrue(online.isFinishing && hub.isFinishing)
    }

    @Test
    fun personInfoIsSavedWithThePickedBirthdayCityAndWorkYears() {
        val a = open(PersonInfoActivity::class.java)
        // The editor loads the saved info first, behind a progress dialog.
        waitFor { !a.mProgressDialog.isShowing }
        done(a)
        // Saving without a name is stopped, with the error on the name field.
        assertEquals("请填写您的姓名", error(a, R.id.til_username))
        type(a, R.id.et_username, "张三")
        // Back with unsaved input asks first. Dismissing the dialog keeps the screen open.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("确定要离开吗?", latestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        latestDialog().dismiss()
        // "设置" with nothing selected leaves the field empty
        click(a, R.id.et_experience)
        choose(-1)
        assertEquals("", text(a, R.id.et_experience))
        click(a, R.id.et_experience)
        // Index 3 shows "1-2年"; the backend stores it as workYears 8, as the last assertion
        // checks.
        choose(3)
        assertEquals("1-2年", text(a, R.id.et_experience))
        click(a, R.id.et_age)
        pickDate(a)
        // Accepting the picker unchanged gives the first day of this month.
        assertEquals("$thisMonth-01", text(a, R.id.et_age))
        click(a, R.id.et_place)
        // The place picker is two alert dialogs in a row, province then city. Each one is waited
        // for, and the first item starting with the name is picked.
        for (name in listOf("江苏", "徐州")) {
            waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            picker.clickOnItem(picker.items.indexOfFirst { it.toString().startsWith(name) })
        }
        assertTrue(text(a, R.id.et_place).startsWith("徐州"))
        click(a, R.id.et_phone_number)
        // Tapping the phone field asks for confirmation, then starts an activity with login_type
        // 5.
        confirm()
        assertEquals(5, next(a).getIntExtra("login_type", 0))
        done(a)
        waitFor { a.isFinishing }
        val info = api().getPersonInfo(member).blockingFirst().data
        assertEquals(listOf("张三", "$thisMonth-01", "徐州", 8), listOf(info.fullName, info.birthday, info.cityName, info.workYears))
    }

    @Test
    fun educationIsSavedWithDegreeAndMonths() {
        val a = open(EducationActivity::class.java)
        waitFor { !a.mProgressDialog.isShowing }
        done(a)
        assertEquals("请填写您的毕业院校", error(a, R.id.til_universities))
        type(a, R.id.et_universities, "南京大学")
        type(a, R.id.et_major, "计算机")
        click(a, R.id.et_education)
        // Index 5 shows "本科"; the backend saves it as degree 6.
        choose(5)
        click(a, R.id.et_enrolment_date)
        pickDate(a)
        click(a, R.id.et_graduation_date)
        // Both pickers are accepted unchanged, so both dates are this month.
        pickDate(a)
        assertEquals(listOf("本科", thisMonth, thisMonth), listOf(text(a, R.id.et_education), text(a, R.id.et_enrolment_date), text(a, R.id.et_graduation_date)))
        done(a)
        waitFor { a.isFinishing }
        val e = api().getEducations(member).blockingFirst().data
        // The saved end year and month are formatted the same way as thisMonth.
        assertEquals(listOf("南京大学", "计算机", 6, thisMonth), listOf(e.school, e.subject, e.degree, String.format("%d-%02d", e.endYear, e.endMonth)))
    }

    @Test
    fun workExperienceIsSavedUntilNowWithTheEditedDescription() {
        val a = open(ExperienceActivity::class.java)
        // This editor names its progress dialog progressDialog, not mProgressDialog.
        waitFor { !a.progressDialog.isShowing }
        type(a, R.id.et_corp, "某公司")
        type(a, R.id.et_job, "工程师")
        click(a, R.id.et_start_date)
        pickDate(a)
        click(a, R.id.et_end_date)
        // The negative button on the end-date picker means "until now".
        pickDate(a, DialogInterface.BUTTON_NEGATIVE)
        assertEquals("现在", text(a, R.id.et_end_date))
        click(a, R.id.et_job_desc)
        // The description is edited on a child screen started for a result. That screen is opened
        // from the captured intent.
        val request = shadowOf(a).nextStartedActivityForResult.intent
        val desc = open(WorkDescActivity::class.java, request)
        type(desc, R.id.et_desc, "负责开发")
        done(desc)
        // Returns the child's result code and intent to the editor, as the system would when the
        // child finishes.
        shadowOf(a).receiveResult(request, shadowOf(desc).resultCode, shadowOf(desc).resultIntent)
        assertEquals("负责开发", text(a, R.id.et_job_desc))
        done(a)
        waitFor { a.isFinishing }
        val w = api().getWorkExperience(member).blockingFirst().data
        // "Until now" is saved as endYear 0.
        assertEquals(listOf("某公司", "工程师", 0, "负责开发"), listOf(w.corpName, w.jobName, w.endYear, w.intro))
    }

    @Test
    fun intentionIsSavedWithAtMostFiveJobTypes() {
        val a = open(IntentionActivity::class.java)
        waitFor { !a.mProgressDialog.isShowing }
        click(a, R.id.et_job)
        val request = shadowOf(a).nextStartedActivityForResult.intent
        val types = open(JobTypesActivity::class.java, request)
        val rv = types.findViewById<RecyclerView>(R.id.rv_right)
        // Six taps: the first five select, and the sixth is refused with the toast.
        for (i in 0..5) row(rv, i).performClick()
        assertEquals("只能选择5个", ShadowToast.getTextOfLatestToast())
        // a category on the left brings its first job type (销售代表, the sixth) to the top on the right
        row(types.findViewById<RecyclerView>(R.id.rv_left), 2).findViewById<View>(R.id.item_name).performClick()
        // The list is only 60 px tall, so just the row scrolled to the top starts between 0 and
        // 10, and single() finds it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 60)
        // Position 5 is the category's first job type.
        assertEquals(5, rv.getChildAdapterPosition((0 until rv.childCount).map { rv.getChildAt(it) }.single { it.top in 0..10 }))
        assertEquals("销售", text(types, R.id.tv_titile))
        click(types, R.id.action_save)
        shadowOf(a).receiveResult(request, shadowOf(types).resultCode, shadowOf(types).resultIntent)
        // The five chosen names come back joined by commas in the order they were picked.
        assertEquals("Java开发,Android开发,软件测试,产品经理,UI设计", text(a, R.id.et_job))
        click(a, R.id.job_full_time)
        type(a, R.id.et_salary, "8000")
        type(a, R.id.et_job_place, "徐州")
        done(a)
        waitFor { a.isFinishing }
        val i = api().getJobIntention(member).blockingFirst().data
        // The saved ids are in the same order as the names.
        assertEquals(listOf(true, 8000, 101, 102, 103, 201, 202), listOf(i.hopeFullTime, i.hopeSalary, i.hopeJob1, i.hopeJob2, i.hopeJob3, i.hopeJob4, i.hopeJob5))
    }

    @Test
    fun attachmentOpensWithItsToolbar() {
        val a = open(AttachmentActivity::class.java)
        val toolbar = a.findViewById<ViewGroup>(R.id.toolbar)
        // The toolbar's title is one of its TextView children, so the test searches them for it.
        assertTrue((0 until toolbar.childCount).any { (toolbar.getChildAt(it) as? TextView)?.text.toString() == "附件简历" })
        shadowOf(a).clickMenuItem(android.R.id.home)
        assertTrue(a.isFinishing)
    }
}
