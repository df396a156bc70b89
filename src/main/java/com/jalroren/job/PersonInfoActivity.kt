/*
 * Shows and edits the signed-in user's profile: name, phone, gender, birthday, work experience and
 * city. When the window first gains focus, the profile is fetched with the stored token as user
 * id. The fetched values fill the fields and are also kept as "original" copies. Saving checks the
 * fields in order, copies the inputs into properties and submits them; on success it posts bus
 * events and closes. The back key and the home button compare current inputs with the originals
 * and ask before leaving; phone changes go through another screen and return via an RxBus event.
 */
package com.jalroren.job

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.app.AlertDialog
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.NumberPicker

import cn.qqtheme.framework.entity.City
import cn.qqtheme.framework.entity.County
import cn.qqtheme.framework.entity.Province

import com.afollestad.materialdialogs.MaterialDialog
import com.jalroren.job.util.AppUtils
import com.jalroren.job.util.DateUtils
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.widget.CenteredToolbar
import com.jalroren.job.widget.CityPickerDialog
import com.jalroren.job.widget.LoadingDialog
import com.jalroren.job.widget.MonthYearPickerDialog
import com.sollevia.util.createLoadingDialog
import com.sollevia.util.createPreference
import com.sollevia.util.setupHideKeyboard
import com.sollevia.util.showToast
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.parcelable.PersonInfo
import com.sollevia.retrofitutilskt.parcelable.PersonInfoDataBean
import com.sollevia.retrofitutilskt.parcelable.SnackbarInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers

import kotlinx.android.synthetic.main.activity_user_info.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * 个人信息页
 */
class PersonInfoActivity : BaseActivity(), NumberPicker.OnValueChangeListener {

    private val tag = PersonInfoActivity::class.java.simpleName

    /**
     * Gives the preference delegates and dialog callbacks a reference to this activity, evaluated
     * lazily to `this`.
     */
    val instance: PersonInfoActivity by lazy { this }

    /**
     * Gender as read from the radio buttons by readInputs; hasUnsavedChanges compares it with the
     * server value in male.
     */
    private var maleChecked = false

    /**
     * Ensures the profile is loaded only on the first window-focus gain; onWindowFocusChanged
     * flips it to false.
     */
    private var firstFocus = true
    /**
     * Backed by the "userToken" preference and parsed with toInt as the user id for both loading
     * and submitting, so a non-numeric value such as the default "" makes toInt throw
     * NumberFormatException.
     */
    var mUserToken: String by createPreference(instance, "userToken", "")

    /**
     * Birthday picker state; after loading, month holds Calendar.MONTH + 1, so it runs 1 to 12.
     */
    var year = 0
    var month = 0
    // Above 0, so that the birthday picker shows its day wheel before a birthday is known.
    var day = 1

    /**
     * Position in R.array.experiences preselected in the experience dialog; -1 means nothing is
     * preselected.
     */
    var experienceIndex = -1

    /**
     * Server-side gender, kept as the baseline for change detection.
     */
    var male = false

    /**
     * Snapshot of the loaded profile; hasUnsavedChanges compares the current inputs against these.
     */
    var originalUserName = ""
    var originalPhone = ""
    var originalBirthday = ""
    var originalGender = ""
    var originalExperience = -1
    var originalPlace = ""

    var userName = ""
    /**
     * Backed by the "phoneNumber" preference, so the assignment in readInputs goes through the
     * preference delegate.
     */
    var mPhoneNumber: String by createPreference(instance, "phoneNumber", "")

    /**
     * Numeric code produced by experienceToCode from the experience field's text.
     */
    var experience = -1
    var birthday = ""
    var place = ""

    /**
     * Set by the city picker; a non-empty province makes the picker reopen at the last choice.
     */
    var province = ""
    var pickedPlace = ""

    /**
     * Assigned in onCreate, before any load or submit can call show or dismiss on it.
     */
    lateinit var mProgressDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)

        val toolbar = findViewById<CenteredToolbar>(R.id.toolbar)
        setupToolbar(toolbar, "个人信息")
        setupHideKeyboard(this, findViewById(R.id.container))

        subscribePhoneChange()
        mProgressDialog = createLoadingDialog(this)

        // Shows the stored phone number until the profile response replaces it.
        et_phone_number.setText(mPhoneNumber)

        // Opens the picker at the current year/month/day; the listener stores the choice and
        // formats it zero-padded, e.g. 1990, 3, 7 gives "1990-03-07".
        et_age.setOnClickListener {
            showDatePicker("出生日期", "",
                    year,
                    month,
                    day,
                    DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                        this@PersonInfoActivity.year = year
                        this@PersonInfoActivity.month = month
                        this@PersonInfoActivity.day = dayOfMonth
                        et_age.setText(String.format("%d-%02d-%02d", this@PersonInfoActivity.year, this@PersonInfoActivity.month, this@PersonInfoActivity.day))
                    })
        }

        (findViewById<CoordinatorLayout>(R.id.container)).setOnTouchListener { v, event ->
            when {
                // A touch on the container clears focus from whichever field holds it; returning
                // false leaves the touch unconsumed.
                et_username.isFocused -> til_username.clearEditFocus()
                et_phone_number.isFocused -> til_phone_number.clearEditFocus()
                et_age.isFocused -> til_age.clearEditFocus()
                et_experience.isFocused -> til_experience.clearEditFocus()
            }
            false
        }

        // The phone field is not edited in place; confirming opens EnterPhoneNumberActivity with
        // login_type 5, and the new number is shown again through the loginDone event.
        et_phone_number.setOnClickListener {
            val alertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle("提示：")
            alertDialog.setMessage("若修改手机号，您的登录账户也会相应修改，确认修改吗？")
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去修改") { dialog, which ->
                var intent = Intent(instance, EnterPhoneNumberActivity::class.java)
                intent.putExtra("login_type", 5)
                startActivity(intent)
            }
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消") { dialog, which ->
                alertDialog.dismiss()
            }
            alertDialog.show()
        }

        et_place.setOnClickListener { showCityPicker() }
        // The dialog preselects experienceIndex; onSelection records the new index and label and
        // returns true to accept the choice.
        et_experience.setOnClickListener {
            MaterialDialog.Builder(this)
                    .title("工作年限")
                    .items(R.array.experiences)
                    .itemsCallbackSingleChoice(experienceIndex, object : MaterialDialog.ListCallbackSingleChoice {
                        override fun onSelection(dialog: MaterialDialog, view: View, which: Int, text: CharSequence?): Boolean {
                            experienceIndex = which
                            et_experience.setText(text)
                            return true
                        }
                    })
                    .positiveText("设置")
                    .show()
        }
    }

    /**
     * On a loginDone string event the phone field is reloaded from the preference; bindToLifecycle
     * ties the subscription to this activity's lifecycle.
     */
    fun subscribePhoneChange() {
        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(), {
            when(it) {
                RxBusIndex.loginDone -> {
                    et_phone_number.setText(mPhoneNumber)
                }
            }
        })
    }

    /**
     * Only province and city are shown, because the county level is hidden; the callback acts only
     * when county is null.
     */
    private fun showCityPicker() {
        val picker = CityPickerDialog(this)
        picker.setHideProvince(false)
        picker.setHideCounty(true)
        picker.setCallback(object : CityPickerDialog.CityPickListener {
            override fun onInitFailed() {
            }

            override fun onAddressPicked(province: Province, city: City, county: County?) {
                if (county == null) {
                    this@PersonInfoActivity.province = province.areaName
                    this@PersonInfoActivity.place = city.areaName
                    // The field shows just the city name, while pickedPlace joins province and
                    // city.
                    this@PersonInfoActivity.pickedPlace = this@PersonInfoActivity.province + this@PersonInfoActivity.place
                    et_place.setText(this@PersonInfoActivity.place)
                }
            }

        })

        if (province.isNotEmpty()) {
            picker.execute(province, place)
        } else {
            // Without an earlier pick, the picker starts at a fixed default province and city.
            picker.execute("江苏", "徐州")
        }
    }

    /**
     * Checks run in field order and stop at the first empty one; gender has no text layout, so a
     * toast is shown instead of an inline error.
     */
    fun saveUserInfo() {
        if (et_username.text.isEmpty()) {
            til_username.showError("请填写您的姓名")
            return
        } else
            til_username.clearError()

        if (et_phone_number.text.isEmpty()) {
            til_phone_number.showError("请填写您的联系电话")
            return
        } else
            til_phone_number.clearError()

        if (gender_man.isChecked || gender_women.isChecked) {
        } else {
            showToast("请选择您的性别")
            return
        }

        if (et_age.text.isEmpty()) {
            til_age.showError("请填写您的出生日期")
            return
        } else
            til_age.clearError()

        if (et_experience.text.isEmpty()) {
            til_experience.showError("请填写工作年限")
            return
        } else
            til_experience.clearError()

        // Copies the validated inputs into properties so the submit call receives trimmed values.
        readInputs()

        submitPersonInfo(mUserToken.toInt(),
                userName, mPhoneNumber, maleChecked, birthday, place, experience)
    }

    /**
     * Also used by hasUnsavedChanges, so leaving the screen re-reads every field and writes the
     * phone number back to its preference.
     */
    fun readInputs() {
        mPhoneNumber = et_phone_number.text.toString().trim()
        userName = et_username.text.toString().trim()
        maleChecked = gender_man.isChecked
        birthday = et_age.text.toString().trim()
        experience = experienceToCode(et_experience.text.toString().trim())
        place = et_place.text.toString().trim()
    }

    /**
     * True when any of the six fields differs from the loaded snapshot; gender is compared through
     * maleChecked against male.
     */
    fun hasUnsavedChanges(): Boolean {
        readInputs()
        return userName != originalUserName ||
                mPhoneNumber != originalPhone ||
                maleChecked != male ||
                birthday != originalBirthday ||
                experience != originalExperience ||
                place != originalPlace
    }

    fun showExitConfirm() {

        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle("提示")
        alertDialog.setMessage("确定要离开吗?")
        // Calling onBackPressed directly skips onKeyDown, so this confirmation is not shown a
        // second time.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定") { dialog, which ->
            onBackPressed()
        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消") { dialog, which ->
            alertDialog.cancel()
        }
        alertDialog.show()
    }

    /**
     * Maps a label to a code that is a power of two from 1 to 128; e.g. "3-5年" gives 16, and an
     * unknown label keeps the default 8, the same as "1-2年".
     */
    fun experienceToCode(experienceStr: String): Int {
        var code = 8
        when (experienceStr) {
            "6-7年" -> {
                code = 32
            }
            "1-2年" -> {
                code = 8
            }
            "在校学生" -> {
                code = 1
            }
            "应届毕业生" -> {
                code = 2
            }
            "3-5年" -> {
                code = 16
            }
            "1年以下" -> {
                code = 4
            }
            "8-10年" -> {
                code = 64
            }
            "10年以上" -> {
                code = 128
            }
        }
        return code
    }

    /**
     * Linear search of R.array.experiences; returns -1 when the label is absent, which leaves the
     * dialog with no preselection.
     */
    fun experienceToIndex(experienceStr: String): Int {
        val exps = resources.getStringArray(R.array.experiences)
        var index = -1
        for (i in 0..(exps.size - 1)) {
            if (exps[i] == experienceStr) {
                index = i
                break
            }
        }
        return index
    }

    /**
     * Writes the picker's value into the birthday field only when both the old and the new value
     * are non-zero.
     */
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        if ((oldVal != 0) && (newVal != 0)) {
            et_age.setText(picker!!.value.toString())
        }
    }

    fun showDatePicker(title: String, negativeTitle: String, year: Int, month: Int, day: Int,
                       onDateSetListener: DatePickerDialog.OnDateSetListener) {
        val datePickerDialog = MonthYearPickerDialog()
        datePickerDialog.setTitle(title)
        // An empty negativeTitle keeps the dialog's own negative-button text.
        if (negativeTitle.isNotEmpty()) {
            datePickerDialog.setNegativeTitle(negativeTitle)
        }
        datePickerDialog.setDate(year, month, day)
        datePickerDialog.setListener(onDateSetListener)
        datePickerDialog.show(supportFragmentManager, "month year picker")
    }

    fun loadPersonInfo(id: Int) {
        // The progress dialog opens here; doFinally closes it after either success or failure.
        mProgressDialog.show()
        ApiClient.createApiService().getPersonInfo(id)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally({ mProgressDialog.dismiss() })
                .subscribe(object : BaseObserver<PersonInfo>() {
                    override fun onSuccess(mPersonInfo: PersonInfo) {
                        // Fields are filled only when status is true and data is non-null;
                        // otherwise the screen keeps its current values.
                        if (mPersonInfo.status && mPersonInfo.data != null) {
                            originalUserName = mPersonInfo.data.fullName
                            originalPhone = mPersonInfo.data.mobilePhone
                            originalBirthday = mPersonInfo.data.birthday
                            male = mPersonInfo.data.gender
                            originalExperience = mPersonInfo.data.workYears

                            // The literal text "null" counts as no city; otherwise "市" is
                            // appended, e.g. "徐州" becomes "徐州市".
                            if (mPersonInfo.data.cityName != null && mPersonInfo.data.cityName.length > 0 && mPersonInfo.data.cityName != "null") {
                                originalPlace = mPersonInfo.data.cityName + "市"
                            } else {
                                originalPlace = ""
                            }

                            et_place.setText(originalPlace)
                            et_username.setText(originalUserName)
                            et_phone_number.setText(originalPhone)
                            et_age.setText(originalBirthday)

                            // The server's experience code is turned into its label, and that
                            // label into the dialog index.
                            val exp = AppUtils.getExperienceText(originalExperience)
                            experienceIndex = experienceToIndex(exp)
                            et_experience.setText(exp)

                            if (male) {
                                gender_man.setChecked(true)
                            } else {
                                gender_women.setChecked(true)
                            }
                            // Seeds the picker from the stored birthday; Calendar.MONTH is
                            // zero-based, so "1990-03-07" gives year 1990, month 3, day 7.
                            if (originalBirthday.isNotEmpty()) {
                                val bDate = DateUtils.parseDate(originalBirthday,
                                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
                                val cal = GregorianCalendar()
                                cal.time = bDate
                                year = cal.get(Calendar.YEAR)
                                month = cal.get(Calendar.MONTH) + 1
                                day = cal.get(Calendar.DAY_OF_MONTH)
                            }
                            // Places the cursor after the loaded name, or at 0 when it is empty.
                            et_username.setSelection(if (mPersonInfo.data.fullName != null && mPersonInfo.data.fullName.isNotEmpty()) mPersonInfo.data.fullName.length else 0)
                            til_username.focusAndShowHint()
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        this@PersonInfoActivity.showToast(responseException.message.toString())
                    }
                })
    }

    /**
     * Every "市" is removed from the city before sending, e.g. "徐州市" becomes "徐州", reversing the
     * suffix added when loading.
     */
    fun submitPersonInfo(userId: Int, userName: String, mobilePhone: String, isMale: Boolean, birthday: String, cityName: String, workYears: Int) {
        mProgressDialog.show()
        ApiClient.createApiService().updatePersonInfo(userId,
                userName,
                mobilePhone,
                isMale,
                birthday,
                if (cityName.isNotEmpty()) cityName.replace("市", "") else cityName,
                workYears)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally({ mProgressDialog.dismiss() })
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        if (mCommonResultInfo.status) {
                            // On success, posts the new name and place with fixed values for the
                            // other fields, posts a snackbar message, and closes the screen; on
                            // failure, shows the error message as a toast.
                            RxBus.getInstance().post(PersonInfoDataBean(
                                    this@PersonInfoActivity.userName,
                                    "",
                                    true,
                                    "",
                                    1,
                                    this@PersonInfoActivity.place))
                            RxBus.getInstance().post(SnackbarInfo("提交成功"))
                            finish()
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        this@PersonInfoActivity.showToast(responseException.message.toString())
                    }
                })
    }

    /**
     * Back is always consumed here: it shows the confirmation when something changed and leaves
     * directly otherwise.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when {
            keyCode == KeyEvent.KEYCODE_BACK -> {
                if (hasUnsavedChanges()) {
                    showExitConfirm()
                } else {
                    onBackPressed()
                }
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && firstFocus) {
            // Flipping the flag means later focus gains, e.g. after a dialog closes, do not reload
            // and overwrite the user's edits.
            firstFocus = !firstFocus
            loadPersonInfo(mUserToken.toInt())
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is cleared before inflating, so repeated prepare calls do not duplicate the
        // done item.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_job_done, menu)
        return true
    }

    /**
     * Done saves; the toolbar home button follows the same unsaved-changes rule as the back key;
     * any other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_done -> {
                saveUserInfo()
            }
            android.R.id.home -> {
                if (hasUnsavedChanges()) {
                    showExitConfirm()
                } else {
                    onBackPressed()
                }
            }
            else -> return false
        }
        return true
    }
}
