/*
 * Account settings screen whose three rows each start a different flow. Changing the phone number
 * opens phone entry with login_type 5. Changing the password first asks the server for a
 * verification code and opens code entry with login_type 6 only when that succeeds. Logging out
 * blanks the stored token, phone number and account, then closes the screen. The properties below
 * are delegated to ViewUtils.createPreference under fixed keys, so every read and write goes
 * through that delegate rather than a plain field.
 */
package com.jalroren.job

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.RelativeLayout
import com.jalroren.job.widget.CenteredToolbar
import com.sollevia.util.ViewUtils
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.LoginCommonResultInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers

class SettingActivity : BaseActivity() {
    private val className = SettingActivity::class.java.simpleName
    /**
     * Lazily returns this activity, so the preference delegates and intents can refer to it by one
     * name.
     */
    val instance: SettingActivity by lazy { this }
    var mPhoneNumber: String by ViewUtils.createPreference(this, instance, "phoneNumber", "")
    var mAccountStr: String by ViewUtils.createPreference(this, instance, "account", "")
    var mUserToken: String by ViewUtils.createPreference(this, instance, "userToken", "")
    var mVerificationCode: String by ViewUtils.createPreference(this, instance, "verification_code", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        val toolbar: CenteredToolbar = findViewById(R.id.toolbar)
        setupToolbar(toolbar, "账户设置")
        findViewById<RelativeLayout>(R.id.layout_change_phone_number).setOnClickListener {
            val intent = Intent(instance, EnterPhoneNumberActivity::class.java)
            intent.putExtra("login_type", 5)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.layout_change_password).setOnClickListener {
            sendVerificationCode()
        }
        findViewById<RelativeLayout>(R.id.layout_exit_login).setOnClickListener {
            // Token, phone number and account are each reset to an empty string through their
            // delegates before finish closes the screen.
            mUserToken = ""
            ViewUtils.createPreference(this, instance, "userToken", mUserToken)
            mPhoneNumber = ""
            ViewUtils.createPreference(this, instance, "phoneNumber", instance.mPhoneNumber)
            mAccountStr = ""
            ViewUtils.createPreference(this, instance, "account", instance.mAccountStr)
            finish()
        }
    }

    /**
     * A blank or whitespace-only token is sent as "0": for example "  " trims to length 0, so the
     * request carries "0" along with the stored phone number. The call is bound to the activity
     * lifecycle and delivers its result on the main thread.
     */
    fun sendVerificationCode() {
        ApiClient.createApiService().sendAuthCode(if (mUserToken != null && mUserToken.trim().length > 0) mUserToken else "0", mPhoneNumber)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally({
                })
                .subscribe(object : BaseObserver<LoginCommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: LoginCommonResultInfo) {
                        // On a true status the returned data becomes the stored verification code
                        // and is also passed to the code entry screen. Otherwise only the server
                        // message is shown and no screen opens.
                        if (mCommonResultInfo.status) {
                            mVerificationCode = mCommonResultInfo.data
                            val intent = Intent(instance, InputVerificationCodeActivity::class.java)
                            intent.putExtra("verificationCode", mVerificationCode)
                            intent.putExtra("login_type", 6)
                            startActivity(intent)
                        } else {
                            ViewUtils.showToast(this@SettingActivity, mCommonResultInfo.message)
                        }
                    }

                    // Failures are left entirely to BaseObserver's own handling, so no screen is
                    // opened and nothing extra is shown here.
                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                    }
                })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar home button is handled, by acting as back and consuming the event;
        // every other item returns false.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return false
        }
    }
}
