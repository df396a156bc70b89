/*
 * Shows the screen where the user enters a six-digit verification code. onCreate reads the login
 * type, the authentication flag and the expected code from the launching intent, formats the
 * stored phone number and starts a 60-second resend countdown. When the code view reports input,
 * the entry is compared with the code held in mVerificationCode, and a match is routed by login
 * type. Types 1, 2, 3 and 6 open password entry, 4 logs in by code and 5 changes the phone number.
 * Network calls share one loading dialog, shown before the request and dismissed in doFinally. A
 * loginDone string on RxBus finishes this screen, and this screen also posts it after a successful
 * code login or phone change.
 */
package com.jalroren.job

import android.os.Bundle
import android.os.CountDownTimer
import android.content.Intent
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.view.MenuItem
import android.view.View
import com.jalroren.job.widget.LoadingDialog
import com.jalroren.job.widget.SixPwdView
import com.sollevia.util.ViewUtils.createLoadingDialog
import com.sollevia.util.ViewUtils.createPreference
import com.sollevia.util.ViewUtils.showToast
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.LoginCommonResultInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.util.PushUtils
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_input_verification_code.*

class InputVerificationCodeActivity : BaseActivity() {
    private val tag: String = InputVerificationCodeActivity::class.java.simpleName
    // Resolves to this activity and is used as the Context inside anonymous listeners and
    // observers, where this would mean the anonymous object.
    val instance: InputVerificationCodeActivity by lazy { this }
    lateinit var mProgressDialog: LoadingDialog
    //下方变量会在onCreate方法中被赋值,此前引用会抛出异常
    lateinit var mVerificationCode: String
    // Set from the "login_type" extra with a default of 0. A value outside 1 to 6 matches no
    // branch, so a correct code does nothing and no title is set.
    var loginType = 0
        private set
    // When false, setTitleForType shows the phone-authentication title whatever the type is. The
    // correct-code routing still runs as usual.
    private var authenticate: Boolean = true
    // Kept as a field so onDestroy can cancel it. It is replaced each time the countdown restarts.
    private var countDownTimer: CountDownTimer? = null
    //通过委托获得userToken偏好设置
    var mUserToken by createPreference(this, instance, "userToken", "")
    //通过委托获得phoneNumber偏好设置
    var mPhoneNumber by createPreference(this, instance, "phoneNumber", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_verification_code)

        setupToolbar(toolbar, "")
        toolbar.setBackgroundColor(resources.getColor(R.color.white))
        toolbar.navigationIcon!!.setColorFilter(resources.getColor(R.color.primary_text), PorterDuff.Mode.SRC_ATOP)
        mProgressDialog = createLoadingDialog(this, this)
        registerFinishListener()
        loginType = intent.getIntExtra("login_type", 0)
        authenticate = intent.getBooleanExtra("isAuthenticate", true)

        // This value is what the entered code is checked against and what the clipboard trigger
        // pastes, until a successful resend replaces it.
        mVerificationCode = intent.getStringExtra("verificationCode")

        // Splits the stored number into groups of 3, 4 and the rest, so 13812345678 becomes "138
        // 1234 5678". The stored number must have at least seven characters for the substrings.
        phone_number_tv.text = "${mPhoneNumber.substring(0, 3)} ${mPhoneNumber.substring(3, 7)} ${mPhoneNumber.substring(7, mPhoneNumber.length)}"
        setTitleForType(loginType)

        clip_board_tv.setOnClickListener {

            verification_code_et.setClipboard(mVerificationCode)

        }
        // The paste listener stays attached but the view is hidden, so it cannot be tapped.
        clip_board_tv.setVisibility(View.INVISIBLE)
        // The resend label is clickable only after a countdown finishes, because
        // startCountDownTimer disables clicks until onFinish.
        count_down_tv.setOnClickListener {

            resendVerificationCode()
        }
        verification_code_et.setListener(object : SixPwdView.PwdCompleteListener {
            override fun onComplete(password: String?) {
                verification_tips_tv.setTextColor(ContextCompat.getColor(instance, R.color.colorAccent))
                // Only a complete entry of six or more characters is checked against the code. A
                // shorter entry just clears the error text.
                if (password!!.length >= 6) {
                    if (password == mVerificationCode) {
                        //未认证时同样继续后续流程
                        if (!authenticate) {
                        }
                        when (loginType) {
                            1, 2 -> {
                                startActivity(Intent(instance, InputPasswordActivity::class.java).putExtra("login_type", loginType))
                                finish()
                            }
                            3 -> {
                                startActivity(Intent(instance, InputPasswordActivity::class.java).putExtra("login_type", loginType))
                                finish()
                            }
                            4 -> {
                                // Unlike the password branches, this one does not call finish
                                // here. The screen closes when loginWithCode posts loginDone to
                                // the listener from registerFinishListener.
                                loginWithCode()
                            }
                            //更改手机号流程
                            5 -> {
                                changePhoneNumber()
                            }
                            //更改密码流程
                            6 -> {
                                startActivity(Intent(instance, InputPasswordActivity::class.java).putExtra("login_type", loginType))
                                finish()
                            }
                        }

                    } else {
                        verification_code_error_tv.setText("验证码输入错误")
                        verification_tips_tv.setTextColor(ContextCompat.getColor(instance, R.color.red))
                        verification_code_et.setEtLine(100)
                    }

                } else {
                    verification_code_error_tv.setText("")
                }

            }
        })

        startCountDownTimer()
    }


    fun registerFinishListener() {
        // The subscription is bound to the lifecycle, so it stops when the activity is destroyed.
        // Every String event reaches accept, but only loginDone finishes the screen.
        RxBus.getInstance().subscribe(String::class.java,
                bindToLifecycle(),
                object : Consumer<String> {
                    override fun accept(t: String) {
                        if (t == RxBusIndex.loginDone) {
                            finish()
                        }
                    }

                }
        )
    }


    fun setTitleForType(type: Int) {
        // The unauthenticated title takes precedence over the per-type titles.
        if (!authenticate) {
            login_title_tv.setText("手机号认证")
            return
        }
        when (type) {
            1 -> login_title_tv.setText("注册")
            2 -> login_title_tv.setText("登录")
            3 -> login_title_tv.setText("忘记密码")
            4 -> login_title_tv.setText("登录")
            //更改手机号
            5 -> login_title_tv.setText("更换手机号")
            6 -> login_title_tv.setText("修改密码")
        }
    }

    private fun startCountDownTimer() {
        count_down_tv.setClickable(false)
        // Runs for 60000 ms with a tick every 1000 ms. The remaining time is divided down to whole
        // seconds, so 42800 ms left shows "请稍候 0:42".
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(leftTimeInMilliseconds: Long) {

                count_down_tv.setTextColor(ContextCompat.getColor(instance, R.color.primary_text))
                count_down_tv.setText(String.format("请稍候 0:%02d", leftTimeInMilliseconds / 1000))
            }

            override fun onFinish() {
                count_down_tv.setClickable(true)
                count_down_tv.setTextColor(ContextCompat.getColor(instance, R.color.colorAccent))
                count_down_tv.setText("重新获取验证码")
            }
        }
        // Restarts come only from a resend, which can be tapped only after the previous countdown
        // finished, so at most one timer runs at a time.
        countDownTimer!!.start()
    }

    //重新发送验证码
    fun resendVerificationCode() {
        mProgressDialog.show()
        val apiService = ApiClient.createApiService()
        // A blank stored token is sent as "0". For example, "  " trims to empty and the request
        // gets "0", while "123" is sent as is.
        apiService.sendAuthCode(if (mUserToken.trim().isNotEmpty()) mUserToken else "0", mPhoneNumber)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action { mProgressDialog.dismiss() })
                .subscribe(object : BaseObserver<LoginCommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: LoginCommonResultInfo) {
                        val loginCommonResultInfo = mCommonResultInfo
                        if (loginCommonResultInfo.status) {
                            // The new code replaces the expected one, so a code from the earlier
                            // message no longer matches.
                            mVerificationCode = loginCommonResultInfo.data
                            startCountDownTimer()
                        } else {
                            showToast(instance, loginCommonResultInfo.message)
                        }

                    }

                    override fun onFailure(responseException: ApiException) {
                        // The base observer handles the error first, then the exception message is
                        // shown to the user.
                        super.onFailure(responseException)
                        showToast(this@InputVerificationCodeActivity, responseException.message.toString())
                    }
                })
    }

    fun loginWithCode() {
        mProgressDialog.show()
        ApiClient.createApiService().loginByCode(mPhoneNumber)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action { mProgressDialog.dismiss() })
                .subscribe(object : BaseObserver<LoginCommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: LoginCommonResultInfo) {
                        if (mCommonResultInfo.status) {
                            // The returned data is saved through the userToken preference
                            // delegate. The next line parses it as an Int, so the data must be
                            // numeric.
                            mUserToken = mCommonResultInfo.data
                            PushUtils.bind(instance, mUserToken.toInt())
                            startActivity(Intent(instance, MainActivity::class.java))
                            // Posting loginDone finishes this activity through its own RxBus
                            // listener, along with any other screen that subscribes to that event.
                            RxBus.getInstance().post(RxBusIndex.loginDone)

                        } else {
                            showToast(instance, mCommonResultInfo.message)
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        showToast(this@InputVerificationCodeActivity, responseException.message.toString())
                    }
                })
    }

    fun changePhoneNumber() {
        mProgressDialog.show()
        val apiService = ApiClient.createApiService()
        // Uses the same blank-token fallback to "0" as resendVerificationCode.
        apiService.resetMobile(if (mUserToken.trim().isNotEmpty()) mUserToken else "0", mPhoneNumber)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally(Action { mProgressDialog.dismiss() })
                .subscribe(object : BaseObserver<LoginCommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: LoginCommonResultInfo) {
                        if (mCommonResultInfo.status) {
                            showToast(this@InputVerificationCodeActivity, "手机号更改成功")
                            // There is no explicit finish here. The screen closes because its own
                            // listener receives loginDone.
                            RxBus.getInstance().post(RxBusIndex.loginDone)
                        } else {
                            showToast(this@InputVerificationCodeActivity, mCommonResultInfo.message)
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        showToast(this@InputVerificationCodeActivity, responseException.message.toString())
                    }
                })
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onDestroy() {
        // The timer is cancelled before teardown so its callbacks stop updating count_down_tv once
        // the activity is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
