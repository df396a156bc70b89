/*
 * Shows the second password entry of a sign-up or password-change flow and sends it to the server
 * once it matches the first. onCreate reads the login type and first password from the intent,
 * formats the stored phone number and disables the next button until the text watcher sees a valid
 * length. The button compares both entries, then registers for type 1 or resets the password for
 * types 3 and 6. A successful request posts an RxBus event that observeLoginEvents listens for, so
 * the screen finishes itself. The phoneNumber and userToken preferences carry state shared with
 * other screens.
 */
package com.jalroren.job

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import com.jalroren.job.widget.LoadingDialog
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.util.PushUtils
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.LoginCommonResultInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.ViewUtils.createLoadingDialog
import com.sollevia.util.ViewUtils.createPreference
import com.sollevia.util.ViewUtils.setButtonElevation
import com.sollevia.util.ViewUtils.setupHideKeyboard
import com.sollevia.util.showToast
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_re_input_password.*

class ConfirmPasswordActivity : BaseActivity() {
    // Comes from the "login_type" extra, defaulting to 0, and picks both the title and which
    // request the button sends.
    var loginType: Int = 0
        private set

    // Holds the first entry from the "password" extra; mConfirmPasswordStr is refreshed on every
    // click before the comparison and is the value actually sent.
    lateinit var mPasswordStr: String
    lateinit var mConfirmPasswordStr: String
    lateinit var mProgressDialog: LoadingDialog

    private val TAG = ConfirmPasswordActivity::class.java.simpleName
    // Lazily refers to this activity so the preference delegates and the observer callbacks have a
    // Context.
    val instance: ConfirmPasswordActivity by lazy { this }

    val phoneNumber: String by createPreference(this, instance, "phoneNumber", "")

    // A writable preference: registration stores the server's returned data here, and password
    // reset reads it.
    var userToken: String    by createPreference(this, instance, "userToken", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_re_input_password)
        setupToolbar(toolbar, "")
        toolbar.setBackgroundColor(resources.getColor(R.color.white))
        val upArrow = toolbar.navigationIcon
        // The icon is tinted to the primary text colour so it shows on the white toolbar; the `!!`
        // relies on setupToolbar having set a navigation icon.
        upArrow!!.setColorFilter(resources.getColor(R.color.primary_text), PorterDuff.Mode.SRC_ATOP)

        setupHideKeyboard(this, this@ConfirmPasswordActivity, container)
        mProgressDialog = createLoadingDialog(this, this)

        // Subscribing here, before any request can run, means the finish events posted by the
        // submit methods are always heard.
        observeLoginEvents()

        loginType = intent.getIntExtra("login_type", 0)

        mPasswordStr = intent.getStringExtra("password")

        // Groups the number 3-4-rest, so "12345678901" becomes "123 4567 8901".
        phone_number_tv.text = phoneNumber.substring(0, 3) + " " +
                phoneNumber.substring(3, 7) + " " +
                phoneNumber.substring(7, phoneNumber.length)

        updateTitle(loginType)

        // The button stays disabled until passwordWatcher sees an allowed length.
        next_btn.isEnabled = false
        setButtonElevation(this, next_btn, 0f)

        password_til.animatedEditText.addTextChangedListener(passwordWatcher)

        next_btn.setOnClickListener({ v: View ->
            mConfirmPasswordStr = password_et.text.toString()
            // On a mismatch an error is shown on the field and no request is sent.
            if (mConfirmPasswordStr != mPasswordStr) {
                password_til.showError("两次输入密码不一致")
            } else {
                // Type 1 registers, while 3 and 6 both reset the password; other values are ignored.
                when (loginType) {
                    1 -> submitRegistration()
                    3 -> submitPasswordReset()
                    6 -> submitPasswordReset()
                    else -> {
                    }
                }
            }
        })

        container.setOnTouchListener({v: View, event: MotionEvent ->
            password_til.clearEditFocus()
            // Returning false leaves the touch unconsumed, so other handlers still receive it.
            false
        })
    }

    // A one-shot flag: on the first window focus gain it flips to false, so focusAndShowHint runs
    // only once even if focus comes back later.
    private var focusHandled = true
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && focusHandled) {
            focusHandled = !focusHandled
            password_til.focusAndShowHint()
        }
    }

    private val passwordWatcher = object : TextWatcher{
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // Each edit clears the field error, then enables the button with elevation 3 only for 6 to
        // 16 characters inclusive; for example, 5 characters leaves it disabled, 6 enables it and
        // 17 disables it again.
        override fun afterTextChanged(editable: Editable) {
            val password = editable.toString()
            password_til.clearError()
            if (password.length >= 6 && password.length <= 16) {
                next_btn.isEnabled = true
                setButtonElevation(this@ConfirmPasswordActivity, next_btn, 3f)
            } else {
                next_btn.isEnabled = false
                setButtonElevation(this@ConfirmPasswordActivity, next_btn, 0f)
            }
        }
    }

    // Both subscriptions receive every String event for the activity's lifetime; loginDone or
    // closeInputPassword finishes this screen, and the submit methods below post those events on
    // success.
    fun observeLoginEvents() {
        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(), object : Consumer<String> {
            override fun accept(event: String) {
                if (event == RxBusIndex.loginDone) {
                    finish()
                }
            }
        })

        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(), object : Consumer<String> {
            override fun accept(event: String) {
                if (event == RxBusIndex.closeInputPassword) {
                    finish()
                }
            }
        })
    }

    // Types other than 1, 3 and 6 keep whatever title the layout already has.
    fun updateTitle(loginType: Int) {
        when (loginType) {
            1 -> login_title_tv.text = "确认密码"
            3 -> login_title_tv.text = "忘记密码"
            6 -> login_title_tv.text = "修改密码"
            else -> {
            }
        }
    }

    fun submitRegistration() {
        mProgressDialog.show()

        val apiService = ApiClient.createApiService()
        // The request runs on the io scheduler with results delivered on main, and doFinally
        // dismisses the dialog after success, error or disposal.
        apiService.registerPerson(phoneNumber, mConfirmPasswordStr)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action { mProgressDialog.dismiss() })
                .subscribe(object: BaseObserver<LoginCommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: LoginCommonResultInfo) {
                        // On success the returned data becomes the token, push is bound with it
                        // parsed as an Int, MainActivity opens and loginDone is posted, which
                        // finishes this screen; a false status only shows the server message.
                        if (mCommonResultInfo.status) {
                            userToken = mCommonResultInfo.data
                            PushUtils.bind(instance, userToken.toInt())
                            startActivity(Intent(instance, MainActivity::class.java))
                            RxBus.getInstance().post(RxBusIndex.loginDone)
                        } else {
                            instance.showToast(mCommonResultInfo.message)
                        }
                    }

                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)
                        this@ConfirmPasswordActivity.showToast(responseException.message.toString())
                    }
                })
    }

    fun submitPasswordReset() {
        mProgressDialog.show()

        val apiService = ApiClient.createApiService()
        // A blank stored token is sent as "0"; for example, an empty preference yields "0".
        apiService.resetPassword(
                if (userToken != null && userToken.trim().isNotEmpty()) userToken else "0",
                phoneNumber, mConfirmPasswordStr)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action { mProgressDialog.dismiss() })
                .subscribe(object: BaseObserver<LoginCommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: LoginCommonResultInfo) {
                        if (mCommonResultInfo.status) {
                            this@ConfirmPasswordActivity.showToast("密码修改成功")
                            // Posting closeInputPassword makes observeLoginEvents finish this
                            // screen, along with any other subscriber that handles the event.
                            RxBus.getInstance().post(RxBusIndex.closeInputPassword)
                        } else {
                            this@ConfirmPasswordActivity.showToast(mCommonResultInfo.message)
                        }
                    }

                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)
                        this@ConfirmPasswordActivity.showToast(responseException.message.toString())
                    }
                })
    }

    // The toolbar's home arrow behaves like the back button; every other item returns false so it
    // goes unhandled here.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return false
    }
}
