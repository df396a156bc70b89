/*
 * Collects a phone number, or for password login a user name, and sends the user to the next
 * screen for login, registration, password reset or phone change. The login type from the
 * launching intent sets the headings and, for type 2, turns the field into free text. The text
 * watcher groups the digits 3-4-4 and enables the next button only for a valid 11-digit mobile
 * number. Pressing next either stores the account and opens the password screen, or asks the
 * server whether the number is new and then requests an auth code. Phone number, account, token
 * and code live in preference-backed properties that later screens read, and a login-done bus
 * event closes this screen.
 */
package com.jalroren.job

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import com.jalroren.job.util.AppUtils
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.widget.LoadingDialog
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.LoginCommonResultInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.ViewUtils.createLoadingDialog
import com.sollevia.util.ViewUtils.createPreference
import com.sollevia.util.ViewUtils.setButtonElevation
import com.sollevia.util.ViewUtils.setupHideKeyboard
import com.sollevia.util.ViewUtils.showToast
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_enter_phone_number.*

class EnterPhoneNumberActivity : BaseActivity() {

    // Read from the "login_type" extra and 0 when absent; 0 matches no branch in applyLoginType,
    // so the layout's own headings stay. Type 2 switches off the watcher's formatting and
    // validation.
    var loginType: Int = 0
    // Assigned only in the next-button handler when the input is a mobile number.
    // checkPhoneRegistered and goToVerificationCode read it, so calling them before that
    // assignment throws UninitializedPropertyAccessException.
    lateinit var phoneNumberStr: String

    private val TAG = EnterPhoneNumberActivity::class.java.simpleName
    val instance: EnterPhoneNumberActivity by lazy { this }

    // Each delegate binds a property to a preference key with an empty-string default, so values
    // written here are still there when the password and code screens open.
    private val phoneNumberDelegate = createPreference(this, instance, "phoneNumber", "")
    private val accountDelegate = createPreference(this, instance, "account", "")
    private val userTokenDelegate = createPreference(this, instance, "userToken", "")
    private val verificationCodeDelegate = createPreference(this, instance, "verification_code", "")


    var mPhoneNumber: String by phoneNumberDelegate
    var mAccountStr: String by accountDelegate
    var mUserToken: String by userTokenDelegate
    var mVerificationCode: String by verificationCodeDelegate

    // Cleared on the first window focus, so the field is focused and its hint shown once rather
    // than every time the window regains focus.
    private var focusPending = true

    lateinit var mProgressDialog: LoadingDialog

    private val phoneTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        // Reformats only after a one-character insert or a delete (count 1 or 0), so pasting
        // several characters is left as typed. setText calls this again with count set to the
        // whole new text length, at least 3 here, so the nested call does nothing and the
        // recursion stops.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (loginType != 2) {
                if (count == 1 || count == 0) {
                    // Reformat the digits as "xxx xxxx xxxx"
                    var phoneNumberStr = phone_number_et.text.toString().replace(" ", "")

                    // Deleting the 4 from "123 4" leaves "123 ", which is 4 characters but 3
                    // digits, so the trailing space is dropped and the text becomes "123".
                    if (phoneNumberStr.length <= 3) {
                        if (s.toString().length == 4) {
                            phone_number_et.setText(phoneNumberStr)
                        }
                    }
                    // 4 to 7 digits become two groups, e.g. "12345" becomes "123 45".
                    if (phoneNumberStr.length > 3 && phoneNumberStr.length < 8) {
                        phone_number_et.setText(phoneNumberStr.substring(0, 3) + " " + phoneNumberStr.substring(3, phoneNumberStr.length))
                    }
                    // 8 or more digits become three groups, e.g. "12345678901" becomes "123 4567
                    // 8901".
                    if (phoneNumberStr.length > 7) {
                        phone_number_et.setText(phoneNumberStr.substring(0, 3) + " " + phoneNumberStr.substring(3, 7) + " " + phoneNumberStr.substring(7, phoneNumberStr.length))

                    }
                    // setText resets the cursor, so it is moved to the end; an edit in the middle
                    // therefore jumps the cursor to the end.
                    phone_number_et.setSelection(phone_number_et.text.toString().length)

                }
            }
        }

        // Works on the text with spaces removed. 11 or more digits that fail AppUtils.isMobile
        // show a format error and disable next. Exactly 11 valid digits enable next with raised
        // elevation. Any other input clears the error and leaves next disabled and flat.
        override fun afterTextChanged(editable: Editable) {
            if (loginType != 2) {
                if (editable.toString().replace(" ", "").length >= 11 &&
                        !AppUtils.isMobile(editable.toString().replace(" ", ""))) {

                    phone_number_til.showError("手机号格式不正确")
                    next_btn.isEnabled = false
                    setButtonElevation(this@EnterPhoneNumberActivity, next_btn, 0f)

                } else if (editable.toString().replace(" ", "").length == 11 &&
                        AppUtils.isMobile(editable.toString().replace(" ", ""))) {

                    next_btn.isEnabled = true
                    setButtonElevation(this@EnterPhoneNumberActivity, next_btn, 3f)

                } else {
                    if (phone_number_til.isErrorEnabled) {
                        phone_number_til.clearError()
                    }
                    if (next_btn.isEnabled) {
                        next_btn.isEnabled = false
                    }

                    setButtonElevation(this@EnterPhoneNumberActivity, next_btn, 0f)

                }
            }

        }
    }

    // The dialog is created before any request can show it. next starts disabled, then
    // applyLoginType may enable it for type 2. The watcher is attached after the type is applied.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_phone_number)
        setupToolbar(toolbar, "")
        toolbar.setBackgroundColor(resources.getColor(R.color.white))
        // The !! requires setupToolbar to have set a navigation icon; if it has not, this throws a
        // NullPointerException.
        toolbar.navigationIcon!!.setColorFilter(resources.getColor(R.color.primary_text), PorterDuff.Mode.SRC_ATOP)
        setupHideKeyboard(this@EnterPhoneNumberActivity, this, container)
        val loadingDialog = createLoadingDialog(this, this@EnterPhoneNumberActivity)
        mProgressDialog = loadingDialog

        next_btn.isEnabled = false
        setButtonElevation(this, next_btn, 0f)

        subscribeFinishEvent()

        loginType = intent.getIntExtra("login_type", 0)
        applyLoginType(loginType)

        phone_number_til.animatedEditText.addTextChangedListener(phoneTextWatcher)
        // Spaces are stripped first. A mobile number goes to the server check. Any other input is
        // taken as an account name: the stored phone is cleared, the account saved and the
        // password screen opened. That second path can only be reached when the watcher has not
        // disabled the button, which is type 2.
        next_btn.setOnClickListener {
            var phoneOrAccount = phone_number_et.text.toString().replace(" ","")

            if(AppUtils.isMobile(phoneOrAccount)){

                phoneNumberStr = phoneOrAccount
                checkPhoneRegistered()

            }else{
                // Not a phone number: treat the input as a user name
                mPhoneNumber = ""
                mAccountStr = phoneOrAccount

                startActivity(Intent(instance, InputPasswordActivity::class.java)
                        .putExtra("login_type",loginType))


            }

        }
        // Returning false lets the touch go on to other handlers after the field loses focus.
        container.setOnTouchListener { _, _ ->
            phone_number_til.clearEditFocus()
            false
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && focusPending) {
            focusPending = !focusPending
            phone_number_til.focusAndShowHint()
        }
    }


    // The subscription is bound to the lifecycle, so it ends with the activity. A String event
    // equal to RxBusIndex.loginDone finishes this screen once a later screen completes login.
    fun subscribeFinishEvent() {
        RxBus.getInstance().subscribe(String::class.java, this.bindToLifecycle<String>(), Consumer<String> { event ->
            if (event == RxBusIndex.loginDone) {
                finish()
            }
        })

    }

    // Types 1, 3, 4 and 5 only change the headings. Type 2 also makes the field free text capped
    // at 32 characters and enables next at once, because the watcher skips validation for this
    // type.
    fun applyLoginType(loginType: Int) {
        when (loginType) {
            1 -> {
                login_title_tv.text = "注册"
                login_type_tv.text = "请使用手机号 + 验证码 + 密码注册"
            }
            2 -> {
                login_title_tv.text = "登录"
                login_type_tv.text = "请使用手机号码/用户名 + 密码登录"
                phone_number_til.setHint("请输入手机号码/用户名")
                phone_number_et.inputType = EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                phone_number_et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(32))
                next_btn.isEnabled = true
                setButtonElevation(this, next_btn, 3f)
            }
            3 -> {
                login_title_tv.text = "忘记密码"
                login_type_tv.text = "请使用手机号码 + 验证码 + 新密码设置"
            }
            4 -> {
                login_title_tv.text = "登录"
                login_type_tv.text = "请使用手机号码+验证码登录"
            }
            5 -> {
                login_title_tv.text = "更换手机号"
                login_type_tv.text = "请使用新手机号码 + 验证码更换"

            }

        }
    }


    // When status is true, types 1 and 5 go on to request a code and every other type gets a field
    // error. When status is false, types 2, 3 and 4 go on and the rest get a field error.
    fun checkPhoneRegistered() {

        mProgressDialog.show()

        val service = ApiClient.createApiService()

        service.checkIsNew(phoneNumberStr)
                .compose(this.bindToLifecycle<LoginCommonResultInfo>())
                .compose(SchedulerTransformers.ioToMain())
                // dismissed before onSuccess, which may show it again for the code request
                .doOnNext { mProgressDialog.dismiss() }
                .doOnError { mProgressDialog.dismiss() }
                .subscribe(object : BaseObserver<LoginCommonResultInfo>() {

                    override fun onSuccess(mCommonResultInfo: LoginCommonResultInfo) {

                        if(mCommonResultInfo.status){
                            phone_number_til.clearError()
                            if(loginType == 1 || loginType == 5){

                                goToVerificationCode()
                            }else{

                                phone_number_til.showError("该手机号未注册")


                            }


                        }else{

                            when(loginType){

                                2 -> {

                                    // For type 2, this exact message requests a code with
                                    // isAuthenticate false. Any other message stores the phone and
                                    // opens the password screen.
                                    if(mCommonResultInfo.message != null && mCommonResultInfo.message == "手机号未认证"){

                                        goToVerificationCode(false)

                                    }else{

                                        mPhoneNumber = phoneNumberStr
                                        startActivity(Intent(instance, InputPasswordActivity::class.java)
                                                .putExtra("login_type", loginType))

                                    }

                                }
                                3 ->{
                                    goToVerificationCode()
                                }
                                4 ->{
                                    goToVerificationCode()
                                }

                                else ->{

                                    // Reached for types 1 and 5, and for any other type outside 2
                                    // to 4.
                                    phone_number_til.showError("该手机号已注册")

                                }

                            }



                        }

                    }

                    // The dialog was already dismissed in doOnError; the exception message is
                    // shown as a toast after the base handling.
                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)

                        showToast(this@EnterPhoneNumberActivity, responseException.message.toString())

                    }

                })
    }

    // Sends "0" as the token when the stored token is empty or only whitespace. On success it
    // stores the phone and the returned code, opens the code screen with the code, the type and
    // isAuthenticate, then finishes this screen. doFinally dismisses the dialog on success, error
    // or disposal.
    fun goToVerificationCode(isAuthenticate : Boolean = true){

        mProgressDialog.show()
        val service = ApiClient.createApiService()

        var userTokenTemp = if (mUserToken.trim().isNotEmpty()) mUserToken else "0"

        service.sendAuthCode(userTokenTemp,phoneNumberStr)
                .compose(this.bindToLifecycle<LoginCommonResultInfo>())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally { mProgressDialog.dismiss()}
                .subscribe(object : BaseObserver<LoginCommonResultInfo>() {

                    override fun onSuccess(mCommonResultInfo: LoginCommonResultInfo) {

                        if(mCommonResultInfo.status){

                            mPhoneNumber = phoneNumberStr
                            mVerificationCode = mCommonResultInfo.data

                            val intent = Intent(instance, InputVerificationCodeActivity::class.java)
                            intent.putExtra("verificationCode", mVerificationCode)
                            intent.putExtra("login_type", loginType)
                            intent.putExtra("isAuthenticate", isAuthenticate)
                            startActivity(intent)

                            finish()


                        }else{

                            // A false status keeps the user on this screen and shows the server
                            // message as a toast.
                            showToast(instance,mCommonResultInfo.message)

                        }

                    }

                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)

                        showToast(instance,responseException.message.toString())

                    }

                })
    }



    // Home runs back navigation and reports the item as handled; any other item returns false so
    // other handlers can take it.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            else -> {
                return false
            }
        }
        return true    }



}
