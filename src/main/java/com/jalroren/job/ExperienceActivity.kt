package com.jalroren.job

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import com.jalroren.job.widget.LoadingDialog
import com.jalroren.job.widget.MonthYearPickerDialog
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.parcelable.JobExperienceInfo
import com.sollevia.retrofitutilskt.parcelable.SnackbarInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.ViewUtils.createLoadingDialog
import com.sollevia.util.ViewUtils.createPreference
import com.sollevia.util.ViewUtils.setupHideKeyboard
import com.sollevia.util.ViewUtils.showToast
import kotlinx.android.synthetic.main.activity_experience.*

class ExperienceActivity : BaseActivity() {
    // Start date now chosen, set either by the start picker or by loadExperience; submitForm sends
    // these numbers, not the field text.
    private var startYear: Int = 0
    private var startMonth: Int = 0

    // An end year of zero or below is displayed as the "现在" text instead of a formatted date.
    private var endYear: Int = 0
    private var endMonth: Int = 0
    lateinit var progressDialog: LoadingDialog
    // Baseline dates from the last successful load. They stay 0 when nothing was loaded, so a form
    // with no dates picked counts as unchanged.
    private var savedBeginYear: Int = 0
    private var savedBeginMonth: Int = 0
    private var savedEndYear: Int = 0
    private var savedEndMonth: Int = 0
    // Lazily holds this activity, used as the Context for intents and the preference delegate.
    val instance by lazy { this }

    val tag: String = ExperienceActivity::class.java.simpleName

    // Reads the "userToken" preference with an empty default; both requests call toInt on it, so
    // it has to hold a decimal integer.
    val userToken: String by createPreference(this, instance, "userToken", "")

    // Text baseline from the last load; empty until a load succeeds.
    private var originalCorp: String = ""
    private var originalJob: String = ""
    private var originalDesc: String = ""
    // The saved experience is loaded once, on the first window focus.
    private var pendingLoad: Boolean = true
    // Snapshot of the form fields, refreshed by readInputs before every comparison or save.
    private var corp: String = ""
    private var job: String = ""
    private var jobDesc: String = ""
    // Matches the description result in onActivityResult.
    val descRequestCode: Int = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_experience)

        setupToolbar(toolbar, "工作经验")

        setupHideKeyboard(this@ExperienceActivity, this@ExperienceActivity, container)

        progressDialog = createLoadingDialog(this@ExperienceActivity, this@ExperienceActivity)

        // The picker result is written with "%d-%02d", so year 2019 and month 3 display as
        // "2019-03".
        et_start_date.setOnClickListener {
            showDatePicker("入职时间", "", startYear, startMonth, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                startYear = year
                startMonth = monthOfYear
                et_start_date.setText(String.format("%d-%02d", startYear, startMonth))
            })
        }
        et_end_date.setOnClickListener {
            // The end picker also gets a negative button title; showDatePicker only sets one when
            // the title is non-empty, so the start picker has none.
            showDatePicker("离职时间", "至今", endYear, endMonth, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                endYear = year
                endMonth = monthOfYear

                if (endYear <= 0) {
                    et_end_date.setText("现在")
                } else {
                    et_end_date.setText(String.format("%d-%02d", endYear, endMonth))
                }
            })
        }
        // The description is edited in WorkDescActivity; the current text goes out under
        // "work_desc" and comes back under the same key.
        et_job_desc.setOnClickListener {
            val intent = Intent(instance, WorkDescActivity::class.java)

            intent.putExtra("work_desc", et_job_desc.text.toString())
            startActivityForResult(intent, descRequestCode)
        }

        // Clears focus from whichever field holds it when the background is touched; returning
        // false leaves the touch unconsumed.
        container.setOnTouchListener { _: View, _: MotionEvent ->
            if (et_corp.isFocused) til_corp.clearEditFocus()
            if (et_job.isFocused) til_job.clearEditFocus()
            if (et_start_date.isFocused) til_start_date.clearEditFocus()
            if (et_end_date.isFocused) til_end_date.clearEditFocus()
            false
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus also comes back after the description screen or a dialog closes; flipping the flag
        // keeps those returns from reloading and overwriting edits.
        if (hasFocus && pendingLoad) {
            pendingLoad = !pendingLoad

            loadExperience(userToken.toInt())
        }
    }

    fun showDatePicker(title: String, negativeTitle: String, defaultYear: Int, defaultMonth: Int, onDateSetListener: DatePickerDialog.OnDateSetListener) {
        val datePickerDialog = MonthYearPickerDialog()

        datePickerDialog.setTitle(title)

        if (negativeTitle.length != 0) {
            datePickerDialog.setNegativeTitle(negativeTitle)
        }

        datePickerDialog.setDate(defaultYear, defaultMonth, 0)
        datePickerDialog.setListener(onDateSetListener)
        datePickerDialog.show(supportFragmentManager, "month year picker")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == descRequestCode && resultCode == Activity.RESULT_OK) {
            // Assumes an OK result always carries an Intent; data!! throws otherwise.
            val desc: String? = data!!.getStringExtra("work_desc")

            et_job_desc.setText(desc)
        }
    }

    fun readInputs() {
        corp = et_corp.text.toString().trim()
        job = et_job.text.toString().trim()
        // Unlike the company and job, the description is not trimmed, so added whitespace alone
        // counts as a change.
        jobDesc = et_job_desc.text.toString()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Clearing before inflating keeps items from piling up each time the menu is prepared.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_job_done, menu)

        return true
    }

    fun submitForm() {
        // Checks run in this order and only the first failing field shows an error. They test the
        // raw text, so a field holding only spaces passes here.
        if (et_corp.text.length == 0) {
            til_corp.showError("请填写公司名称")
        } else if (et_job.text.length == 0) {
            til_job.showError("请填写职位名称")
        } else if (et_start_date.text.length == 0) {
            til_start_date.showError("请填写入职时间")
        } else if (et_end_date.text.length == 0) {
            til_end_date.showError("请填写离职时间")
        } else if (et_job_desc.text.length == 0) {
            til_job_desc.showError("请填写工作职责")
        } else if (et_job_desc.text.length > 2048) {
            til_job_desc.showError("请将字数限制在2048以内")
        } else {
            readInputs()

            // Company and job are sent trimmed; the dates come from the stored numbers.
            saveExperience(userToken.toInt(), corp, job, startYear, startMonth, endYear, endMonth, jobDesc)
        }
    }

    fun hasUnsavedChanges(): Boolean {
        readInputs()
        // Comparison uses trimmed text, so loading "Corp A" and then typing " Corp A " still
        // counts as unchanged.
        return corp != originalCorp ||
                job != originalJob ||
                jobDesc != originalDesc ||
                startYear != savedBeginYear ||
                startMonth != savedBeginMonth ||
                endYear != savedEndYear ||
                endMonth != savedEndMonth

    }

    fun showExitDialog() {
        AlertDialog.Builder(this).create().apply {
            setTitle("提示")
            setMessage("确定要离开吗?")
            // Calling onBackPressed directly skips onKeyDown's change check, so the dialog does
            // not appear again.
            setButton(DialogInterface.BUTTON_POSITIVE, "确定", DialogInterface.OnClickListener { dialog, _ ->
                this@ExperienceActivity.onBackPressed()
            })
            // The listener holds this same dialog and cancels it.
            setButton(DialogInterface.BUTTON_NEGATIVE, "取消", CancelClickListener(this))
            show()

        }
    }

    // The back key is always consumed here; every other key goes to the default handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedChanges()) {
                showExitDialog()
                return true
            } else {
                onBackPressed()
                return true
            }
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (hasUnsavedChanges()) showExitDialog() else onBackPressed()
                return true
            }

            R.id.action_done -> {
                submitForm()
                return true
            }
        }
        // Items other than Home and done fall through to the default menu handling.
        return false
    }

    // Ignores the click arguments and cancels the dialog it was built with.
    private class CancelClickListener(val dialog: AlertDialog) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            dialog.cancel()
        }
    }

    fun loadExperience(userId: Int) {
        progressDialog.show()
        // bindToLifecycle ties the request to this activity's lifecycle, ioToMain delivers
        // callbacks on the main thread, and doFinally hides the loading dialog after success,
        // failure or disposal.
        ApiClient.createApiService()
                .getWorkExperience(userId)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally {
                    progressDialog.dismiss()
                }
                .subscribe(object : BaseObserver<JobExperienceInfo>() {
                    override fun onSuccess(mJobExperienceInfo: JobExperienceInfo) {
                        // If status is false or data is null, the form stays blank and every
                        // baseline keeps its empty or zero value.
                        if (mJobExperienceInfo.status && mJobExperienceInfo.data != null) {
                            val jobInfo = mJobExperienceInfo.data!!
                            originalCorp = jobInfo.corpName
                            originalJob = jobInfo.jobName
                            originalDesc = jobInfo.intro

                            et_corp.setText(originalCorp)
                            et_job.setText(originalJob)
                            et_job_desc.setText(originalDesc)

                            // Baseline and current dates get the same values, so hasUnsavedChanges
                            // returns false right after a load.
                            savedBeginYear = jobInfo.beginYear
                            savedBeginMonth = jobInfo.beginMonth
                            savedEndYear = jobInfo.endYear
                            savedEndMonth = jobInfo.endMonth

                            startYear = jobInfo.beginYear
                            startMonth = jobInfo.beginMonth
                            endYear = jobInfo.endYear
                            endMonth = jobInfo.endMonth

                            et_start_date.setText(String.format("%d-%02d", startYear, startMonth))
                            // Same rule as the end picker: an end year of zero or below shows the
                            // "现在" text.
                            if (endYear <= 0) {
                                et_end_date.setText("现在")
                            } else {
                                et_end_date.setText(String.format("%d-%02d", endYear, endMonth))
                            }

                            // Puts the cursor at the end of the loaded company name.
                            et_corp.setSelection(originalCorp.length)
                            til_corp.focusAndShowHint()
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        // After the base handling, the exception message is also shown as a toast.
                        showToast(this@ExperienceActivity, responseException.message.toString())
                    }
                })
    }

    // The date parameters shadow the fields of the same names; the body uses only the parameters.
    fun saveExperience(userId: Int, companyName: String, jobName: String, startYear: Int, startMonth: Int,
                       endYear: Int, endMonth: Int, workDesc: String) {
        progressDialog.show()
        ApiClient.createApiService()
                .addWorkExperience(userId,
                        companyName,
                        jobName,
                        startYear,
                        startMonth,
                        endYear,
                        endMonth,
                        workDesc)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally {
                    progressDialog.dismiss()
                }
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        // A true status posts a snackbar event on RxBus and closes the screen; a
                        // false status leaves the form open with no message.
                        if (mCommonResultInfo.status) {
                            RxBus.getInstance().post(SnackbarInfo("提交成功"))

                            finish()
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        showToast(this@ExperienceActivity, responseException.message.toString())
                    }
                })
    }
}
