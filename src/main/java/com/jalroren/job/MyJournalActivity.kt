/*
 * Shows the user's balance and starts the withdrawal flow. onCreate sends a user with an empty
 * stored token to SplashActivity; otherwise it loads the balance, and loads it again whenever the
 * RxBus carries RxBusIndex.refreshUserBalance. Tapping tv_withdraw runs three steps in order:
 * checkWithdraw asks whether a recent withdrawal exists, only a negative answer calls
 * checkAlipayAccount, and that step opens either the account-binding screen or the withdrawal
 * screen. Each request parses the same createPreference-backed token as an Int user id and handles
 * the "-1024" failure status the same way.
 */
package com.jalroren.job

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.jalroren.job.util.RxBusIndex
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.createPreference
import com.sollevia.util.showToast
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_my_journal.*

class MyJournalActivity : BaseActivity() {

    private val tag = MyJournalActivity::class.java.simpleName
    val instance by lazy { this }
    // Delegated to createPreference under the key "userToken" with a default of "". Every request
    // turns it into a user id with toInt(), so it must hold a decimal integer whenever a request
    // is sent.
    var mUserToken: String by createPreference(instance, "userToken", "")
    private var mPhoneNumber: String by createPreference(instance, "phoneNumber", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_journal)

        setupToolbar(toolbar, "面试补贴")

        observeBalanceRefresh()

        /**
         * 兑现金额
         * */
        tv_withdraw.setOnClickListener {
            checkWithdraw(mUserToken.toInt())
        }

        /**
         * 提现历史
         * */
        tv_money.setOnClickListener {
            startActivity(Intent(instance, CashHistoryActivity::class.java))
        }

        // An empty token cannot go through toInt(), so this branch opens SplashActivity and
        // finishes this screen instead of requesting the balance.
        if (mUserToken.isEmpty()) {
            startActivity(Intent(instance, SplashActivity::class.java))
            finish()
        } else {
            loadBalance(mUserToken.toInt())
        }
    }

    /***
     * 订阅刷新事件 重新加载面试补贴余额
     */
    fun observeBalanceRefresh() {
        // Every String posted on the bus reaches accept, but only RxBusIndex.refreshUserBalance
        // triggers a reload. Any other message is ignored.
        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(), object : Consumer<String> {

            @Throws(Exception::class)
            override fun accept(message: String) {
                if (message == RxBusIndex.refreshUserBalance) {
                    loadBalance(mUserToken.toInt())
                }
            }
        })
    }

    fun loadBalance(userId: Int) {
        ApiClient.createApiService().getBalance(userId)
                .compose(bindToLifecycle()).compose(SchedulerTransformers.ioToMain())
                .doFinally { }.subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        // data is a numeric string rounded to the nearest whole number: "12.5"
                        // becomes 13 and "12.4" becomes 12. A non-numeric data makes toFloat()
                        // throw.
                        tv_value.text = Math.round(mCommonResultInfo.data.toFloat()).toString()
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)

                        // super.onFailure runs for every failure. Only the status "-1024" adds the
                        // no-network toast, and the other two requests repeat the same check.
                        if (responseException.status == "-1024") {
                            this@MyJournalActivity.showToast("无网络链接")
                        }
                    }
                })
    }

    fun checkWithdraw(userId: Int) {
        ApiClient.createApiService().hasRecentWithdraw(userId)
                .compose(bindToLifecycle()).compose(SchedulerTransformers.ioToMain())
                .doFinally { }.subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        // Kotlin's toBoolean() is true only for "true" in any letter case. So
                        // "false", "1" or an empty data all count as no recent withdrawal and
                        // continue to the account check.
                        val hasRecentWithdraw = mCommonResultInfo.data.toBoolean()
                        if (!hasRecentWithdraw) {
                            checkAlipayAccount(userId)
                        } else {
                            // A recent withdrawal stops the flow here and shows the server's
                            // message.
                            this@MyJournalActivity.showToast(mCommonResultInfo.message)
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)

                        if (responseException.status == "-1024") {
                            this@MyJournalActivity.showToast("无网络链接")
                        }
                    }
                })
    }

    /**
     * 查询支付宝账户
     * boolean status		//接口状态 true==成功 false ==失败
     * String data;       //有账号返回数据 无账号为空
     * String message;		//错误提示
     */


    fun checkAlipayAccount(userId: Int) {
        ApiClient.createApiService().getAliAccount(userId)
                .compose(bindToLifecycle()).compose(SchedulerTransformers.ioToMain())
                .doFinally { }.subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        // A false status shows the server's message. With a true status, empty
                        // data means no account is bound, so BindAlipayAccountActivity opens with
                        // isModify set to false. Non-empty data is passed as the "alipayAccount"
                        // extra to WithdrawAlipayActivity.
                        if (mCommonResultInfo.status) {
                            if (mCommonResultInfo.data.isEmpty()) {
                                val intent = Intent(instance, BindAlipayAccountActivity::class.java)
                                intent.putExtra("isModify", false)
                                startActivity(intent)

                            } else {
                                val intent = Intent(instance, WithdrawAlipayActivity::class.java)
                                intent.putExtra("alipayAccount", mCommonResultInfo.data)
                                startActivity(intent)
                            }

                        } else {
                            this@MyJournalActivity.showToast(mCommonResultInfo.message)
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)

                        if (responseException.status == "-1024") {
                            this@MyJournalActivity.showToast("无网络链接")
                        }
                    }
                })

    }

    // Only the toolbar home button is handled, and it acts as Back. Any other item returns false
    // and is left unconsumed.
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
