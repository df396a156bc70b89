/*
 * Entry screen that decides whether a stored login is still usable. With no saved token it reveals
 * the login buttons after a short delay. Otherwise it asks the server for the token's expiry time
 * and either goes straight to MainActivity or reveals the same buttons. Each button opens
 * phone-number entry with its own login_type value. An RxBus subscription closes this screen once
 * a loginDone event arrives, so it does not stay behind a completed login, and a failed expiry
 * request shows the error and also closes it.
 */
package com.jalroren.job

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.transition.TransitionManager
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.jalroren.job.util.DateUtils
import com.jalroren.job.util.RxBusIndex
import com.sollevia.util.ViewUtils
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.LoginCommonResultInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Locale

class SplashActivity : BaseActivity(), View.OnClickListener {
    private val className = SplashActivity::class.java.simpleName
    val instance: SplashActivity by lazy { this }
    /**
     * Built in onCreate with the launching intent's extras copied in, so data given to this screen
     * is passed on to MainActivity.
     */
    lateinit var mIntent: Intent
    var mUserToken: String by ViewUtils.createPreference(this, instance, "userToken", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.applyDarkStatusBar(this, this.window.decorView)
        setContentView(R.layout.activity_splash)
        mIntent = Intent(this, MainActivity::class.java).putExtras(intent)
        // Subscribed before any navigation, so a login finished in a later screen can still close
        // this one.
        listenForFinish()
        val tips = SpannableString("已有账号 使用验证码登录")
        // Underlines from index 5 to the end of the text, leaving the first five characters plain.
        tips.setSpan(UnderlineSpan(), 5, tips.length, 0)
        findViewById<TextView>(R.id.verification_code_login_tv).setText(tips)
        findViewById<Button>(R.id.register_tv).setOnClickListener(this)
        findViewById<Button>(R.id.password_login_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.verification_code_login_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.forget_password_tv).setOnClickListener(this)
        // An empty token skips the server check entirely. The 500 ms delay lets the splash layout
        // show before the login panel animates in.
        if (TextUtils.isEmpty(mUserToken)) {
            Handler().postDelayed({
                TransitionManager.beginDelayedTransition(findViewById<RelativeLayout>(R.id.container))
                val loginLayout = findViewById<LinearLayout>(R.id.layout_login)
                loginLayout.visibility = View.VISIBLE
            }, 500)
        } else {
            checkLoginStatus()
        }
    }

    fun listenForFinish() {
        // Only String events equal to RxBusIndex.loginDone finish the screen; any other string is
        // ignored. bindToLifecycle ends the subscription along with the activity.
        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(), Consumer<String> { s ->
            if (s == RxBusIndex.loginDone) {
                finish()
            }
        })
    }


    /**
     * All four buttons open the same screen and differ only in the login_type extra. An id not
     * listed here still starts it, just without that extra, and a null view throws at v!!.
     */
    override fun onClick(v: View?) {
        val intent: Intent = Intent(this, EnterPhoneNumberActivity::class.java)
        when (v!!.id) {
            R.id.forget_password_tv -> {
                intent.putExtra("login_type", 3)
            }
            R.id.register_tv -> {
                intent.putExtra("login_type", 1)
            }
            R.id.verification_code_login_tv -> {
                intent.putExtra("login_type", 4)
            }
            R.id.password_login_tv -> {
                intent.putExtra("login_type", 2)
            }
        }
        startActivity(intent)
    }

    fun checkLoginStatus() {
        // The expiry request is bound to the lifecycle like the other calls, and its result
        // arrives on the main thread.
        ApiClient.createApiService().getExpireTime(mUserToken)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally({
                })
                .subscribe(object : BaseObserver<LoginCommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: LoginCommonResultInfo) {
                        if (mCommonResultInfo.status) {
                            // The returned data is parsed with the pattern yyyy/MM/dd HH:mm:ss in
                            // the device locale. Because of >=, a time equal to the current millis
                            // still counts as valid. An empty string skips parsing and goes
                            // straight to showing the login panel.
                            if (!TextUtils.isEmpty(mUserToken) && !mCommonResultInfo.data.isEmpty() && DateUtils.parseMillis(mCommonResultInfo.data, SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())) >= DateUtils.currentMillis()) {
                                startActivity(mIntent)
                                finish()
                            } else {
                                TransitionManager.beginDelayedTransition(findViewById<RelativeLayout>(R.id.container))
                                val loginLayout = findViewById<LinearLayout>(R.id.layout_login)
                                loginLayout.visibility = View.VISIBLE
                            }
                        } else {
                            // A false status only shows the server message, so the login panel
                            // stays hidden and the screen stays open.
                            ViewUtils.showToast(this@SplashActivity, mCommonResultInfo.message)
                        }
                    }

                    // Besides the base handling, the error message is shown as a long toast and
                    // the splash closes without reaching MainActivity.
                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        ViewUtils.showToast(this@SplashActivity, responseException.message.toString(), Toast.LENGTH_LONG)
                        finish()
                    }
                })
    }

}
