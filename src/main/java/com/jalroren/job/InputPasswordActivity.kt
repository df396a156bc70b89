/*
 * Password entry screen shared by several flows, selected by the "login_type" extra. Type 2 logs
 * in directly with the stored phone number, or the account if there is none, plus the typed
 * password. Every other type forwards the password and type to ConfirmPasswordActivity. Phone
 * number, account and token are preference-backed properties. The screen finishes itself when an
 * RxBus string equal to loginDone or closeInputPassword arrives, and a successful login posts
 * loginDone.
 */
package com.jalroren.job

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.util.PushUtils
import com.jalroren.job.widget.LoadingDialog
import com.sollevia.util.ViewUtils
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.LoginCommonResultInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import kotlinx.android.synthetic.main.activity_input_password.*

class InputPasswordActivity : BaseActivity() {

    private val tag = InputPasswordActivity::class.java.simpleName
    val instance by lazy { this }

    // These delegates read and write preferences under the given keys and default to an empty
    // string.
    var mPhoneNumber by ViewUtils.createPreference(this, instance, "phoneNumber", "")
    var mAccountStr by ViewUtils.createPreference(this, instance, "account", "")
    var mUserToken by ViewUtils.createPreference(this, instance, "userToken", "")
    lateinit var mProgressDialog: LoadingDialog

    var loginType = 0
        private set

    // Guards onWindowFocusChanged so that focusing and showing the hint happen only the first time
    // the window gains focus.
    private var firstFocus = true

    // Assigned in the next button's click handler before login() or forwarding runs, so login()
    // must only be reached through that click.
    lateinit var mPasswordStr: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_password)
        setupToolbar(toolbar, "")
        toolbar.setBackgroundColor(resources.getColor(R.color.white))
        // The `!!` requires setupToolbar to have set a navigation icon, which is then tinted to
        // the primary text color.
        toolbar.navigationIcon!!.setColorFilter(resources.getColor(R.color.primary_text), PorterDuff.Mode.SRC_ATOP)

        ViewUtils.setupHideKeyboard(this, this, container)
        mProgressDialog = ViewUtils.createLoadingDialog(this, this)

        observeEvents()

        loginType = intent.getIntExtra("login_type", 0)
        setTitleForLoginType(loginType)

        // Stays disabled until passwordWatcher sees a length between 6 and 16.
        next_btn.isEnabled = false
        ViewUtils.setButtonElevation(this, next_btn, 0f)

        if (mPhoneNumber.isNotEmpty()) {
            phone_number_iv.visibility = View.VISIBLE
            // shown as "xxx xxxx xxxx"
            phone_number_tv.text = "${mPhoneNumber.substring(0, 3)} ${mPhoneNumber.substring(3, 7)} ${mPhoneNumber.substring(7, mPhoneNumber.length)}"
        } else {
            phone_number_tv.text = mAccountStr
        }


        password_til.animatedEditText.addTextChangedListener(passwordWatcher)

        // Reads the password at click time, then branches on loginType: 2 logs in here, and
        // anything else goes to the confirm screen.
        next_btn.setOnClickListener {
            mPasswordStr = password_til.animatedEditText.text.toString()

            if (loginType == 2) {
                login()
            } else {
                val intent = Intent(instance, ConfirmPasswordActivity::class.java)
                intent.putExtra("password", mPasswordStr)
                intent.putExtra("login_type", loginType)
                startActivity(intent)
            }
        }

        container.setOnTouchListener { _, _ ->
            password_til.clearEditFocus()
            // Returning false leaves the touch unconsumed, so other handling of the container
            // still receives it.
            false
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && firstFocus) {
            firstFocus = !firstFocus
            password_til.focusAndShowHint()
        }

    }

    // Two subscriptions, bound to the lifecycle, each finish this screen on its own event string.
    // Any other string is ignored.
    fun observeEvents() {
        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(), {
            if (it == RxBusIndex.loginDone) {
                finish()
            }
        })

        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(), {
            if (it == RxBusIndex.closeInputPassword) {
                finish()
            }
        })
    }

    // Types 2 and 4 get the same title, though only type 2 logs in directly. Type 5 and unlisted
    // types keep the layout's title.
    fun setTitleForLoginType(loginType: Int) {
        when (loginType) {
            1 -> login_title_tv.text = "设置密码"
            2 -> login_title_tv.text = "登录"
            3 -> login_title_tv.text = "忘记密码"
            4 -> login_title_tv.text = "登录"
            6 -> login_title_tv.text = "修改密码"
        }
    }

    private val passwordWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            // Length 6 to 16 enables the button. Over 16 disables it and shows an error. Under 6
            // disables it silently. For example, 5 characters disables with no error, 10 enables,
            // and 17 disables with an error.
            if (editable.toString().length >= 6 && editable.toString().length <= 16) {
                password_til.clearError()
                next_btn.isEnabled = true
                ViewUtils.setButtonElevation(this@InputPasswordActivity, next_btn, 3f)
            } else if (editable.toString().length > 16) {
                next_btn.isEnabled = false
                ViewUtils.setButtonElevation(this@InputPasswordActivity, next_btn, 0f)
                password_til.showError("密码格式不正确")
            } else {
                password_til.clearError()
                next_btn.isEnabled = false
                ViewUtils.setButtonElevation(this@InputPasswordActivity, next_btn, 0f)
            }
        }
    }


    fun login() {
        mProgressDialog.show()

        // Sends the phone number when one is stored, otherwise the account. doFinally dismisses
        // the dialog whatever the outcome.
        ApiClient.createApiService().login(if (mPhoneNumber.isEmpty()) mAccountStr else mPhoneNumber,
                                           mPasswordStr).compose(bindToLifecycle())
            .compose(SchedulerTransformers.ioToMain()).doFinally { mProgressDialog.dismiss() }
            .subscribe(object : BaseObserver<LoginCommonResultInfo>() {
                override fun onSuccess(mCommonResultInfo: LoginCommonResultInfo) {
                    if (mCommonResultInfo.status) {
                        // The token is stored to preferences and then parsed with toInt for
                        // PushUtils.bind, so data must be a numeric string or this throws.
                        mUserToken = mCommonResultInfo.data
                        PushUtils.bind(instance, mUserToken.toInt())
                        startActivity(Intent(instance, MainActivity::class.java))
                        // Posted after MainActivity starts; this screen's own subscription then
                        // finishes it, as do other subscribers to loginDone.
                        RxBus.getInstance().post(RxBusIndex.loginDone)
                    } else {
                        // Shows the server message both inline under the field and as a toast.
                        password_til.showError(mCommonResultInfo.message)
                        ViewUtils.showToast(instance, mCommonResultInfo.message)
                    }
                }

                override fun onError(responseException: ApiException) {
                    super.onError(responseException)
                    ViewUtils.showToast(this@InputPasswordActivity, responseException.message.toString())
                }
            })
    }

    // The toolbar home arrow acts as back, and other items are not handled here.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }
}
