/*
 * Shows the online resume screen, whose four rows each open the personal info, experience,
 * education or intention screen. While the activity lives it listens on RxBus for SnackbarInfo
 * events and shows each tip as a Snackbar. Until the preference-backed completion flag is set,
 * each tip also triggers a user info request that passes the stored token as the user id. When the
 * returned rank reaches 60, the flag is stored and a dialog offers either to post jobsResumeGone
 * on RxBus and close the screen, or to cancel.
 */
package com.jalroren.job

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AlertDialog
import android.view.MenuItem
import com.jalroren.job.util.RxBusIndex
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.SnackbarInfo
import com.sollevia.retrofitutilskt.parcelable.UserInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.createPreference
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_resume_online.*

/**
 * 在线简历
 */

class ResumeOnlineActivity : BaseActivity() {
    val TAG = ResumeOnlineActivity::class.java.simpleName
    // Lazily returns this, so it can serve as the Context for the preference delegates, intents
    // and dialogs.
    val instance: ResumeOnlineActivity by lazy { this }
    // Delegated to createPreference under the key userToken, defaulting to an empty string.
    var mUserToken: String by createPreference(instance, "userToken", "")
    var isCVComplete: Boolean by createPreference(instance, "isCVComplete", false)

    override  fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resume_online)
        observeSnackbar()
        setupToolbar(toolbar, "在线简历")

        layout_userinfo.setOnClickListener {
            startActivity(Intent(instance,PersonInfoActivity::class.java ))
        }
        layout_experience.setOnClickListener {
            startActivity(Intent(instance,ExperienceActivity::class.java ))
        }
        layout_education.setOnClickListener {
            startActivity(Intent(instance,EducationActivity::class.java ))
        }
        layout_intention.setOnClickListener {
            startActivity(Intent(instance,IntentionActivity::class.java ))
        }
    }

    fun observeSnackbar(){
        // The bindToLifecycle transformer from BaseActivity is passed so the subscription follows
        // this activity's lifecycle.
        RxBus.getInstance().subscribe(SnackbarInfo::class.java, bindToLifecycle<SnackbarInfo>(), object : Consumer<SnackbarInfo>{
            override fun accept(snackbarInfo: SnackbarInfo) {
                Snackbar.make(main_content, snackbarInfo.tip, Snackbar.LENGTH_LONG).show()
                // Once the flag is true, tips only show the Snackbar and start no request.
                if(!isCVComplete){
                    // toInt throws NumberFormatException when the token is not a number, including
                    // the empty default.
                    loadUserInfo(mUserToken.toInt())
                }


            }
        })
    }
    // 获取用户信息，简历完成度达到 60 时提示去看职位
    fun loadUserInfo(userId:Int){
            // The request goes through the lifecycle binding and the io-to-main scheduler
            // transformer; the result is handled in onSuccess.
            ApiClient.createApiService().getUserInfo(userId)
                    .compose(bindToLifecycle<UserInfo>())
                    .compose(SchedulerTransformers.ioToMain<UserInfo>())
                    .doFinally { }
                    .subscribe(
                            object : BaseObserver<UserInfo>(){
                                override fun onSuccess(mUserInfo: UserInfo) {
                                    if (mUserInfo.status) {
                                        // A rank of 59 does nothing and 60 shows the dialog. The
                                        // flag is checked again because several tips can each
                                        // start a request before the first one answers.
                                        if (mUserInfo.data.rank >= 60 && !isCVComplete){
                                            // Set before showing, so responses that arrive later
                                            // skip the dialog.
                                            isCVComplete = true
                                            val dialog = AlertDialog.Builder(instance).create()
                                            dialog.setTitle("提示：")
                                            dialog.setMessage("你已完成简历填写，去看看职位吧！")
                                            dialog.setButton(
                                                    DialogInterface.BUTTON_POSITIVE,
                                                    "查看职位",
                                                    DialogInterface.OnClickListener { _, _ ->
                                                        RxBus.getInstance().post(RxBusIndex.jobsResumeGone)
                                                        // Closes this screen after the jobsResumeGone index
                                                        // has been posted.
                                                        finish()
                                                    }
                                            )
                                            // The negative button only cancels the dialog and
                                            // leaves the screen open.
                                            dialog.setButton(
                                                    DialogInterface.BUTTON_NEGATIVE,
                                                    "稍后再说",
                                                    CancelDialogListener(dialog)
                                            )
                                            dialog.show()
                                        }
                                    }
                                }

                                // Defers to BaseObserver's default failure handling.
                                override fun onFailure(responseException: ApiException) {
                                    super.onFailure(responseException)
                                }

                            }
                    )
    }


    // The toolbar home arrow acts as back; returning false for other items lets them be handled
    // elsewhere.
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> false
    }
}
