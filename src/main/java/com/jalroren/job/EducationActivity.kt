/*
 * Screen for editing one education record: school, major, degree level, and start and end year and
 * month. On the first window focus it fetches the stored record, keeps it in the saved and
 * original fields as a baseline, and fills the inputs from it. Month pickers write the working
 * date fields directly, and the degree text is turned into a numeric level when inputs are read.
 * Leaving through the back key or the toolbar home button compares the inputs with the baseline
 * and asks for confirmation if they differ. The done action checks each field in turn and submits;
 * on success it posts a snackbar event on RxBus and finishes.
 */
package com.jalroren.job

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import com.afollestad.materialdialogs.MaterialDialog
import com.jalroren.job.widget.LoadingDialog
import com.jalroren.job.widget.MonthYearPickerDialog
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.parcelable.JobEducationsInfo
import com.sollevia.retrofitutilskt.parcelable.SnackbarInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.createLoadingDialog
import com.sollevia.util.createPreference
import com.sollevia.util.setupHideKeyboard
import com.sollevia.util.showToast
import kotlinx.android.synthetic.main.activity_education.*

class EducationActivity : BaseActivity() {
    // Numeric degree code from parseEducationLevel, where 0 means no recognised degree; set only
    // by readInputs.
    private var educationLevel = 0
    // Working date values shown in the date fields. They are set by the pickers or copied from the
    // loaded record, and sent as they are on submit. They stay 0 until one of those happens.
    private var beginYear = 0
    private var beginMonth = 0
    private var endYear = 0
    private var endMonth = 0
    lateinit var mProgressDialog: LoadingDialog
    val TAG: String = EducationActivity::class.java.simpleName
    // Values from the last successful load. These are the baseline that hasChanges compares
    // against; with no successful load they stay 0.
    private var savedDegree = 0
    private var savedBeginYear = 0
    private var savedBeginMonth = 0
    private var savedEndYear = 0
    private var savedEndMonth = 0
    // Returns this activity, used as the context for the preference delegate below.
    val instance: EducationActivity by lazy { this }
    // Cleared after the first focus so the record is fetched once per activity instance.
    private var firstFocus = true
    private var originalSchool = ""
    private var originalSubject = ""
    // Preference-backed value under key "userToken" with an empty default, converted to an Int and
    // used as the user id for both requests.
    var mUserToken: String by createPreference(instance, "userToken", "")

    private var university = ""
    private var major = ""
    // Position of the chosen degree in R.array.educations, where -1 preselects nothing in the
    // choice dialog.
    var educationIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_education)
        setupToolbar(toolbar, "教育背景")
        setupHideKeyboard(this, container)
        mProgressDialog = createLoadingDialog(this)

        et_education.setOnClickListener {
            // Single-choice degree dialog preselected at educationIndex. The chosen index is kept
            // so the next opening shows it, and the text goes into et_education for
            // parseEducationLevel to map back to a code.
            MaterialDialog.Builder(this)
                    .title("学历")
                    .items(R.array.educations)
                    .itemsCallbackSingleChoice(educationIndex) { dialog, view, index, text ->
                        educationIndex = index
                        et_education.setText(text)
                        true
                    }
                    .positiveText("设置")
                    .show()
        }

        // Picker opens at the current working values and stores the pick in beginYear/beginMonth;
        // the field shows e.g. year 2015, month 9 as "2015-09".
        et_enrolment_date.setOnClickListener { _ ->
            showMonthYearPicker("入学时间", beginYear, beginMonth, DatePickerDialog.OnDateSetListener { _, year, month, _ ->
                beginYear = year
                beginMonth = month
                et_enrolment_date.setText(String.format("%d-%02d", beginYear, beginMonth))
            })
        }
        // Same as the enrolment picker, but writes endYear/endMonth.
        et_graduation_date.setOnClickListener { _ ->
            showMonthYearPicker("毕业时间", endYear, endMonth, DatePickerDialog.OnDateSetListener { _, year, month, _ ->
                endYear = year
                endMonth = month
                et_graduation_date.setText(String.format("%d-%02d", endYear, endMonth))
            })
        }
        // Any touch on the container drops focus from whichever field holds it. Returning false
        // leaves the touch unconsumed.
        container.setOnTouchListener { v, event ->
            if (et_universities.isFocused) {
                til_universities.clearEditFocus()
            }
            if (et_major.isFocused) {
                til_major.clearEditFocus()
            }
            if (et_education.isFocused) {
                til_education.clearEditFocus()
            }
            if (et_enrolment_date.isFocused) {
                til_enrolment_date.clearEditFocus()
            }
            if (et_graduation_date.isFocused) {
                til_graduation_date.clearEditFocus()
            }
            false
        }
    }

    // Checks fields top to bottom and stops at the first empty one. Fields before it get their
    // errors cleared, and fields after it are not checked. For example, with school filled and
    // major empty, the school error is cleared, the major error is shown, and degree and dates are
    // left as they were.
    fun submitForm() {
        if (et_universities.text.isEmpty()) {
            til_universities.showError("请填写您的毕业院校")
            return
        } else {
            til_universities.clearError()
        }

        if (et_major.text.isEmpty()) {
            til_major.showError("请填写您所学的专业名称")
            return
        } else {
            til_major.clearError()
        }

        if (et_education.text.isEmpty()) {
            til_education.showError("请填写您的学历")
            return
        } else {
            til_education.clearError()
        }

        if (et_enrolment_date.text.isEmpty()) {
            til_enrolment_date.showError("请填写入学时间")
            return
        } else {
            til_enrolment_date.clearError()
        }

        if (et_graduation_date.text.isEmpty()) {
            til_graduation_date.showError("请填写毕业时间")
            return
        } else {
            til_graduation_date.clearError()
        }

        // Read and process
        readInputs()
        // Dates come from the working fields set by the pickers or the load, not from the date
        // text, while the school, major and degree come from readInputs.
        submitEducation(mUserToken.toInt(), university, major, educationLevel, beginYear, beginMonth, endYear, endMonth)
    }

    // Refreshes only the text-derived values; dates need no reading because the pickers already
    // store them.
    fun readInputs() {
        university = et_universities.text.toString().trim()
        major = et_major.text.toString().trim()
        val education = et_education.text.toString().trim()
        educationLevel = parseEducationLevel(education)
    }

    fun hasChanges(): Boolean {
        // Reading first makes the comparison use what is on screen now, and as a side effect it
        // updates university, major and educationLevel.
        readInputs()
        // True if any value differs from the loaded baseline. For example, a stored degree of 6
        // ("本科") changed to "硕士" gives 7 != 6, so it returns true. With no successful load, the
        // baseline is empty strings and zeros.
        return university != originalSchool ||
                major != originalSubject ||
                educationLevel != savedDegree ||
                beginYear != savedBeginYear ||
                beginMonth != savedBeginMonth ||
                endYear != savedEndYear ||
                endMonth != savedEndMonth
    }

    fun findEducationIndex(educationStr: String): Int {
        val educations = resources.getStringArray(R.array.educations)
        // Returns -1 when the name is not in the array, so the choice dialog then preselects
        // nothing.
        return educations.indexOf(educationStr)
    }

    fun parseEducationLevel(educationStr: String): Int {
        // Reverse of getEducationName; any other text, including an empty field, gives 0.
        return when (educationStr) {
            "初中" -> 1
            "高中" -> 2
            "中技" -> 3
            "中专" -> 4
            "大专" -> 5
            "本科" -> 6
            "硕士" -> 7
            "MBA" -> 8
            "博士" -> 9
            else -> 0
        }
    }

    // Any degree outside 1..9, including 0 (never set), shows as no degree, which reads back as 0.
    fun getEducationName(degree: Int): String {
        return when (degree) {
            1 -> "初中"
            2 -> "高中"
            3 -> "中技"
            4 -> "中专"
            5 -> "大专"
            6 -> "本科"
            7 -> "硕士"
            8 -> "MBA"
            9 -> "博士"
            else -> ""
        }
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Load the stored education data only on the first focus
        if (hasFocus && firstFocus) {
            // Flipping the flag stops later focus gains, such as after a dialog closes, from
            // reloading and overwriting edits and the baseline.
            firstFocus = !firstFocus
            loadEducation(mUserToken.toInt())
        }
    }

    fun showMonthYearPicker(title: String, year: Int, month: Int, onDateSetListener: DatePickerDialog.OnDateSetListener) {
        val monthYearPickerDialog = MonthYearPickerDialog()
        monthYearPickerDialog.setTitle(title)
        // The day argument is 0 because both picker listeners ignore the day.
        monthYearPickerDialog.setDate(year, month, 0)
        monthYearPickerDialog.setListener(onDateSetListener)
        monthYearPickerDialog.show(supportFragmentManager, "month year picker")
    }

    public override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Clearing before inflating keeps repeated prepares from adding the done item more than
        // once.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_job_done, menu)
        return true
    }

    fun confirmExit() {
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle("提示")
        dialog.setMessage("确定要离开吗?")
        // Calling onBackPressed directly skips the change check in onKeyDown, so confirming
        // leaves at once.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", DialogInterface.OnClickListener { di, i -> onBackPressed() })
        // The negative button only cancels the dialog, leaving the user on the screen.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", CancelClickListener(dialog))
        dialog.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Back is handled here so unsaved edits prompt for confirmation; returning true stops
            // the default back handling from also running.
            KeyEvent.KEYCODE_BACK -> {
                if (hasChanges()) {
                    confirmExit()
                } else {
                    onBackPressed()
                }
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_done -> {
                submitForm()
                true
            }
            // The toolbar home button gets the same change check as the back key.
            android.R.id.home -> {
                if (hasChanges()) {
                    confirmExit()
                } else {
                    onBackPressed()
                }
                true
            }
            else -> false
        }
    }

    fun loadEducation(userId: Int) {
        mProgressDialog.show()
        // bindToLifecycle ties the request to this activity's lifecycle. The progress dialog shown
        // above is dismissed by doFinally in the chain.
        ApiClient.createApiService()
                .getEducations(userId)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally { mProgressDialog.dismiss() }
                .subscribe(object : BaseObserver<JobEducationsInfo>() {
                    override fun onSuccess(mJobEducationsInfo: JobEducationsInfo) {
                        // Only a successful status with data fills the screen; otherwise fields
                        // stay empty and the baseline stays at empty strings and zeros.
                        if (mJobEducationsInfo.status && mJobEducationsInfo.data != null) {
                            val data = mJobEducationsInfo.data

                            originalSchool = data!!.school
                            originalSubject = data.subject
                            savedDegree = data.degree
                            savedBeginYear = data.beginYear
                            savedBeginMonth = data.beginMonth
                            savedEndYear = data.endYear
                            savedEndMonth = data.endMonth

                            // Working dates start equal to the baseline, so the pickers open at
                            // the stored month and hasChanges starts false for the dates.
                            this@EducationActivity.beginYear = savedBeginYear
                            this@EducationActivity.beginMonth = savedBeginMonth
                            this@EducationActivity.endYear = savedEndYear
                            this@EducationActivity.endMonth = savedEndMonth
                            et_universities.setText(originalSchool)
                            et_major.setText(originalSubject)
                            val educationName = getEducationName(savedDegree)
                            // Stored degree index is kept so the degree dialog opens with it
                            // selected.
                            educationIndex = findEducationIndex(educationName)
                            et_education.setText(educationName)
                            et_enrolment_date.setText(String.format("%d-%02d", savedBeginYear, savedBeginMonth))
                            et_graduation_date.setText(String.format("%d-%02d", savedEndYear, savedEndMonth))
                            // Puts the cursor after the loaded school name, or at 0 when there is
                            // none.
                            et_universities.setSelection(if (data.school != null && data.school.isNotEmpty())
                                data.school.length
                            else
                                0)
                            til_universities.focusAndShowHint()
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        // Shows the exception message as a toast after the base observer's own
                        // failure handling.
                        this@EducationActivity.showToast(responseException.message.toString())
                    }
                })
    }

    fun submitEducation(userId: Int, school: String, subject: String, degree: Int,
                        beginYear: Int, beginMonth: Int, endYear: Int, endMonth: Int) {
        mProgressDialog.show()
        // Passes degree before subject, which differs from this method's own parameter order.
        ApiClient.createApiService()
                .addEducation(userId, school, degree, subject, beginYear, beginMonth, endYear, endMonth)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally { mProgressDialog.dismiss() }
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        // Only a successful status closes the screen; a false status dismisses the
                        // progress dialog and leaves the form as it is.
                        if (mCommonResultInfo.status) {
                            // Posts the success message on RxBus for any subscriber to show, since
                            // this activity is about to finish.
                            RxBus.getInstance().post(SnackbarInfo("提交成功"))
                            finish()
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        this@EducationActivity.showToast(responseException.message.toString())
                    }
                })
    }
}
