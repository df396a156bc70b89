/*
 * Lets the user view and edit a job intention: which kinds of work they want (full time, part
 * time, practice), an expected monthly salary and up to five job type ids. On create it reads the
 * cached job type tree and flattens its children into one list. The first time the window gains
 * focus, it loads the saved intention from the server into both the saved* fields and the form.
 * Picking job types goes through JobTypesActivity and its result. Back navigation compares form
 * against saved values and asks before leaving; the done action validates, submits, posts
 * ExpectJobInfo and SnackbarInfo on RxBus and finishes.
 */
package com.jalroren.job

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import com.jalroren.job.data.cache.JsonCache
import com.jalroren.job.widget.CenteredToolbar
import com.jalroren.job.widget.LoadingDialog
import com.google.gson.Gson
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.parcelable.ExpectJobInfo
import com.sollevia.retrofitutilskt.parcelable.JobIntentionInfo
import com.sollevia.retrofitutilskt.parcelable.JobTypeChildren
import com.sollevia.retrofitutilskt.parcelable.JobTypesListInfo
import com.sollevia.retrofitutilskt.parcelable.SnackbarInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.createLoadingDialog
import com.sollevia.util.createPreference
import com.sollevia.util.setupHideKeyboard
import com.sollevia.util.showToast
import kotlinx.android.synthetic.main.activity_intention.*
import java.util.ArrayList

class IntentionActivity : BaseActivity() {

    private val className = IntentionActivity::class.java.simpleName
    val instance by lazy { this }
    /**
     * Preference-backed token, converted with toInt() and sent as the user id on both load and
     * submit.
     */
    val mUserToken: String by createPreference(instance, "userToken", "")
    /**
     * Persisted comma-joined job type names; written after a load, after picking job types and
     * after a successful submit.
     */
    var mExpectJob: String by createPreference(instance, "expectJob", "")
    lateinit var mProgressDialog: LoadingDialog
    /**
     * Matched in onActivityResult to recognise the job type picker's result.
     */
    val requestCode = 1001

    /**
     * Set to false on the first focus gain, so the server load runs once per activity instance.
     */
    private var pendingLoad = true


    lateinit var mJobTypesListInfo: JobTypesListInfo

    private var maxJobTypes = 7
    /**
     * Sent to JobTypesActivity so it can show the current picks, then replaced by its result;
     * buildJobTypeNames appends to it after a load.
     */
    var selectedJobTypes = ArrayList<JobTypeChildren>()

    // Current form values and the values loaded from the server
    private var currentSalary: Int = -1
    /**
     * -1 stands for no salary: savedSalary before a load, currentSalary when the field does not
     * parse as an Int.
     */
    var savedSalary: Int = -1
    /**
     * Slots for up to five chosen job type ids; 0 marks an empty slot.
     */
    var jobType1: Int = 0
    var jobType2: Int = 0
    var jobType3: Int = 0
    var jobType4: Int = 0
    var jobType5: Int = 0
    private var fullTime = false
    private var partTime = false
    private var practice = false

    /**
     * Values as last loaded from the server; hasChanges compares each against its current
     * counterpart.
     */
    var savedJobType1: Int = 0
    var savedJobType2: Int = 0
    var savedJobType3: Int = 0
    var savedJobType4: Int = 0
    var savedJobType5: Int = 0
    var savedFullTime = false
    var savedPartTime = false
    var savedPractice = false

    /**
     * All child job types from every category in one flat list, searched by buildJobTypeNames.
     */
    private var jobTypeChildrenList = mutableListOf<JobTypeChildren>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intention)

        val toolbar = findViewById<CenteredToolbar>(R.id.toolbar)
        setupToolbar(toolbar, "求职意向")

        val container = findViewById<CoordinatorLayout>(R.id.container)
        setupHideKeyboard(this, container)

        // Must exist before onWindowFocusChanged triggers loadJobIntention, which shows it.
        mProgressDialog = createLoadingDialog(this)

        // Passes the current selection so the picker opens with those items already chosen.
        et_job.setOnClickListener {
            val intent = Intent(instance, JobTypesActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelableArrayList("selectedJobTypes", selectedJobTypes)
            intent.putExtras(bundle)
            startActivityForResult(intent, requestCode)
        }

        // Load the cached list of job types
        val jobTypesListString = JsonCache.getJson(instance, "JobTypes")
        mJobTypesListInfo = Gson().fromJson(jobTypesListString, JobTypesListInfo::class.java)

        // Get a list of Child Job Types. This is used to select the job types on activity load
        mJobTypesListInfo.jobTypes.forEach {
            // Copies the parent category name onto each child so it survives flattening into
            // jobTypeChildrenList.
            for (child in it.children) {
                child.categoryName = it.name
            }

            jobTypeChildrenList.addAll(it.children)
        }
    }

    /**
     * Checks run in order and stop at the first failure: a job kind, then salary, job and place. A
     * field that passes clears any error it showed earlier. The place is only checked for blank;
     * its text is not part of the request.
     */
    fun submitForm() {
        // Check if at least one checkbox is checked
        if (!job_full_time.isChecked && !job_part_time.isChecked && !job_practice.isChecked) {
            showToast("请选择你想要的职位类型")
            return
        }

        // Check if salary field is blank
        if (et_salary.text.isEmpty()) {
            til_salary.showError("请填写您期望的月薪")
            return
        } else {
            til_salary.clearError()
        }

        // Check if Job field is blank
        if (et_job.text.isEmpty()) {
            til_job.showError("请填写您期望的职位")
            return
        } else {
            til_job.clearError()
        }

        // Check if job place field is blank
        if (et_job_place.text.isEmpty()) {
            til_job_place.showError("请填写您期望的地点")
            return
        } else {
            til_job_place.clearError()
        }

        // Copies checkbox and salary values into fields before they are sent; the job type slots
        // are already current from loading or picking.
        syncFormState()

        submitIntention(
            mUserToken.toInt(), fullTime, partTime, practice,
            currentSalary, jobType1, jobType2, jobType3, jobType4, jobType5
        )
    }

    /**
     * Only the checkboxes and salary are read from the views. For example, "8000" gives 8000,
     * while "" or "abc" gives -1.
     */
    fun syncFormState() {
        fullTime = job_full_time.isChecked
        partTime = job_part_time.isChecked
        practice = job_practice.isChecked
        currentSalary = et_salary.text.toString().toIntOrNull() ?: -1
    }

    /**
     * Syncs from the views first so the comparison uses what is on screen. If the user changes
     * 5000 to 6000 in the salary field, the result is true. Right after a load every pair matches,
     * so the result is false.
     */
    fun hasChanges(): Boolean {
        syncFormState()
        return ((fullTime != savedFullTime) || (partTime != savedPartTime) || (practice != savedPractice) || (currentSalary != savedSalary) || (jobType1 != savedJobType1) || (jobType2 != savedJobType2) ||
                (jobType3 != savedJobType3) || (jobType4 != savedJobType4) || (jobType5 != savedJobType5))
    }

    /**
     * Walks the flat list in its own order, not the order of the ids. Each child whose id equals a
     * nonzero id is marked checked, added to selectedJobTypes and named with a trailing comma. The
     * break stops one child from being added twice when an id repeats. For example, ids [12, 0, 0,
     * 0, 0] with child 12 named "Java" give "Java,"; the caller trims the comma.
     */
    fun buildJobTypeNames(jobTypeIds: IntArray): String {
        val jobTypeNames = StringBuilder()

        jobTypeChildrenList.forEach { child ->
            for (jobTypeId in jobTypeIds) {
                if (jobTypeId != 0 && child.id == jobTypeId) {
                    child.isCheck = true
                    selectedJobTypes.add(child)
                    jobTypeNames.append(child.name).append(",")
                    break
                }
            }
        }

        return jobTypeNames.toString()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Load the saved job intention the first time the window gets focus
        if (hasFocus) {
            if (pendingLoad) {
                // Flipped before the request, so later focus gains such as closing a dialog do not
                // reload.
                pendingLoad = !pendingLoad
                loadJobIntention(mUserToken.toInt())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            selectedJobTypes = data!!.extras.getParcelableArrayList<JobTypeChildren>("selectedJobTypes")
            val jobTypeNames = StringBuilder()
            // All slots are cleared first so a shorter new pick leaves no old ids. If three were
            // picked before and one now, jobType2 and jobType3 go back to 0.
            jobType1 = 0
            jobType2 = 0
            jobType3 = 0
            jobType4 = 0
            jobType5 = 0

            // Indices 0 to 4 fill the five slots; entries past index 4 get no slot, but their
            // names are still appended.
            for ((index, selectedJobType) in selectedJobTypes.withIndex()) {
                when (index) {
                    0 -> {
                        jobType1 = selectedJobType.id
                    }
                    1 -> {
                        jobType2 = selectedJobType.id
                    }
                    2 -> {
                        jobType3 = selectedJobType.id
                    }
                    3 -> {
                        jobType4 = selectedJobType.id
                    }
                    4 -> {
                        jobType5 = selectedJobType.id
                    }
                }
                jobTypeNames.append(selectedJobType.name).append(",")

            }

            var jobTypes = jobTypeNames.toString()

            // Drops the trailing comma, for example "A,B," becomes "A,B", and clears the job error
            // only when something was picked.
            if (jobTypes.isNotEmpty()) {
                jobTypes = jobTypes.substring(0, jobTypes.length - 1)
                til_job.clearError()
            }

            mExpectJob = jobTypes
            et_job.setText(jobTypes)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Clearing before inflating keeps items from piling up when the menu is prepared again.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_job_done, menu)
        return true
    }

    /**
     * Negative button handler that cancels the dialog it was built with.
     */
    private class CancelClickListener(private val mDialog: AlertDialog) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            mDialog.cancel()
        }
    }

    fun showExitDialog() {
        val dialog = AlertDialog.Builder(this).create()

        dialog.setTitle("提示")
        dialog.setMessage("确定要离开吗?")
        // Confirming calls onBackPressed directly, which leaves without checking for changes
        // again.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定") { _, _ -> onBackPressed() }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", CancelClickListener(dialog))
        dialog.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Check if the back button is clicked and if there are any changes
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges()) {
                showExitDialog()
            } else {
                onBackPressed()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // If user chooses back button, checks if form has been edited
        // If so, shows a dialog asking whether to discard the current changes or not
        when (item.itemId) {
            // The toolbar home button follows the same unsaved-changes check as the back key.
            android.R.id.home -> if (hasChanges()) {
                showExitDialog()
            } else {
                onBackPressed()
            }
            R.id.action_done -> submitForm()
            else -> return false
        }

        return true
    }

    /**
     * The request is tied to the activity lifecycle, runs on IO and delivers on the main thread.
     * doFinally dismisses the progress dialog on success, failure or disposal. Data is applied
     * only when status is true and data is non-null; otherwise the form keeps its defaults.
     */
    fun loadJobIntention(userId: Int) {
        mProgressDialog.show()

        ApiClient.createApiService()
            .getJobIntention(userId)
            .compose(bindToLifecycle())
            .compose(SchedulerTransformers.ioToMain())
            .doFinally { mProgressDialog.dismiss() }
            .subscribe(object : BaseObserver<JobIntentionInfo>() {
                override fun onSuccess(mJobIntentionInfo: JobIntentionInfo) {
                    if (mJobIntentionInfo.status && mJobIntentionInfo.data != null) {
                        savedFullTime = mJobIntentionInfo.data.hopeFullTime
                        savedPartTime = mJobIntentionInfo.data.hopePartTime
                        savedPractice = mJobIntentionInfo.data.hopePractice
                        savedSalary = mJobIntentionInfo.data.hopeSalary

                        job_full_time.isChecked = savedFullTime
                        job_part_time.isChecked = savedPartTime
                        job_practice.isChecked = savedPractice

                        savedJobType1 = mJobIntentionInfo.data.hopeJob1
                        savedJobType2 = mJobIntentionInfo.data.hopeJob2
                        savedJobType3 = mJobIntentionInfo.data.hopeJob3
                        savedJobType4 = mJobIntentionInfo.data.hopeJob4
                        savedJobType5 = mJobIntentionInfo.data.hopeJob5

                        // Current values start equal to saved ones, so hasChanges reports nothing
                        // until the user edits.
                        jobType1 = mJobIntentionInfo.data.hopeJob1
                        jobType2 = mJobIntentionInfo.data.hopeJob2
                        jobType3 = mJobIntentionInfo.data.hopeJob3
                        jobType4 = mJobIntentionInfo.data.hopeJob4
                        jobType5 = mJobIntentionInfo.data.hopeJob5
                        // Also fills selectedJobTypes, so the picker opens with the saved types
                        // preselected.
                        var jobTypeNames = buildJobTypeNames(intArrayOf(savedJobType1, savedJobType2, savedJobType3, savedJobType4, savedJobType5))

                        if (jobTypeNames.isNotEmpty()) {
                            jobTypeNames = jobTypeNames.substring(0, jobTypeNames.length - 1)
                        }

                        mExpectJob = jobTypeNames
                        et_job.setText(jobTypeNames)
                        // A saved salary of -1 would appear as "-1" in the field.
                        et_salary.setText(savedSalary.toString())
                    }
                }

                override fun onFailure(responseException: ApiException) {
                    super.onFailure(responseException)
                    this@IntentionActivity.showToast(responseException.message.toString())
                }
            })
    }

    /**
     * Parameters shadow the fields of the same names; the success handler posts these submitted
     * values.
     */
    fun submitIntention(
        userId: Int,
        fullTime: Boolean,
        partTime: Boolean,
        practice: Boolean,
        salary: Int,
        jobType1: Int,
        jobType2: Int,
        jobType3: Int,
        jobType4: Int,
        jobType5: Int
    ) {
        mProgressDialog.show()

        ApiClient.createApiService()
            .updateJobIntention(
                userId,
                fullTime,
                partTime,
                practice,
                salary,
                jobType1,
                jobType2,
                jobType3,
                jobType4,
                jobType5
            )
            .compose(bindToLifecycle())
            .compose(SchedulerTransformers.ioToMain())
            .doFinally { mProgressDialog.dismiss() }
            .subscribe(object : BaseObserver<CommonResultInfo>() {
                override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                    // When status is false, no message appears and the activity stays open; the
                    // progress dialog is still dismissed by doFinally.
                    if (mCommonResultInfo.status) {
                        mExpectJob = et_job.text.toString()
                        // Other screens subscribed on RxBus receive the new names and ids before
                        // this activity finishes.
                        RxBus.getInstance().post(
                            ExpectJobInfo(
                                mExpectJob,
                                jobType1,
                                jobType2,
                                jobType3,
                                jobType4,
                                jobType5
                            )
                        )

                        RxBus.getInstance().post(SnackbarInfo("提交成功"))
                        finish()
                    }
                }

                override fun onFailure(responseException: ApiException) {
                    super.onFailure(responseException)
                    this@IntentionActivity.showToast(responseException.message.toString())
                }
            })
    }
}
