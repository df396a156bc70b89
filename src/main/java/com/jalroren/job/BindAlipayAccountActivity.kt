/*
 * Collects an Alipay account from one text field, checks it, and sends it with the stored user
 * token through setAliAccount. The isModify intent extra picks one of two modes. In modify mode, a
 * successful save returns the account to the caller with result code 9999. Otherwise, a successful
 * save opens WithdrawAlipayActivity with the account. The button handler fills mAlipayAccount
 * before bindAccount runs, and the token string is parsed with toInt as the user id.
 */
package com.jalroren.job

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import com.jalroren.job.util.AppUtils
import com.sollevia.util.createPreference
import com.sollevia.util.setupHideKeyboard
import com.sollevia.util.showToast
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import io.reactivex.functions.Action
import kotlinx.android.synthetic.main.activity_bind_alipay.*

class BindAlipayAccountActivity : BaseActivity() {
    private val tag = BindAlipayAccountActivity::class.java.simpleName
    val instance by lazy { this@BindAlipayAccountActivity }
    // Delegated to createPreference with key userToken and an empty default; its string is
    // converted with toInt before each request.
    var mUserToken by createPreference(instance, "userToken", "")

    // Assigned only in the button handler, so reading it before the first click throws
    // UninitializedPropertyAccessException.
    lateinit var mAlipayAccount: String
    var isModify = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_alipay)
        setupToolbar(toolbar, "")
        toolbar.setBackgroundColor(resources.getColor(R.color.white))
        toolbar.navigationIcon!!.setColorFilter(resources.getColor(R.color.primary_text), PorterDuff.Mode.SRC_ATOP)
        setupHideKeyboard(this, container)
        // The extra defaults to false, so a caller that passes nothing gets the bind-then-withdraw
        // flow.
        isModify = intent.getBooleanExtra("isModify", false)
        if (isModify) {
            alipay_account_title_tv.text = "更改支付宝账户"
        } else {
            alipay_account_title_tv.text = "提现"
        }

        next_btn.setOnClickListener {
            mAlipayAccount = alipay_accountet.text.toString()
            // Blank input and input failing isValidAlipay get different errors on the input
            // layout; only input passing both checks reaches the network.
            if (AppUtils.isBlank(mAlipayAccount)) {
                alipay_account_til.showError("请输入支付宝账户")
            } else if (!AppUtils.isBlank(mAlipayAccount) && !AppUtils.isValidAlipay(mAlipayAccount)) {
                alipay_account_til.showError("请输入正确的支付宝账户")
            } else {
                bindAccount(mUserToken.toInt(), mAlipayAccount)
            }
        }

        // Returning false leaves the touch unconsumed, so the container still receives it after
        // the field loses focus.
        container.setOnTouchListener { _, _ -> alipay_account_til.clearEditFocus(); false }
    }

    private var firstFocus = true

    // firstFocus limits the focus-and-hint call to the first time the window gains focus, not
    // every return to the screen.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && firstFocus) {
            firstFocus = !firstFocus
            alipay_account_til.focusAndShowHint()
        }
    }

    // The request is tied to the activity lifecycle; no branch here handles a false status, so the
    // screen then stays open.
    fun bindAccount(userid: Int, mAlipayAccount: String) {
        ApiClient.createApiService().setAliAccount(userid, mAlipayAccount)
                .compose(bindToLifecycle<CommonResultInfo>())
                .compose(SchedulerTransformers.ioToMain<CommonResultInfo>())
                // no-op action once the request ends
                .doFinally(Action { })
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        if (mCommonResultInfo.status) {
                            if (isModify) {
                                this@BindAlipayAccountActivity.showToast("修改成功")
                                val data = Intent()
                                data.putExtra("alipayAccount", mAlipayAccount)
                                setResult(9999, data)
                            } else {
                                this@BindAlipayAccountActivity.showToast("绑定成功")
                                val intentWithdraw = Intent(instance, WithdrawAlipayActivity::class.java)
                                intentWithdraw.putExtra("alipayAccount", mAlipayAccount)
                                startActivity(intentWithdraw)
                            }
                            // Both modes close this screen after success; in bind mode the
                            // withdraw screen started just before remains.
                            finish()
                        }
                    }

                    override fun onError(responseException: ApiException) {
                        super.onError(responseException)
                    }
                })
    }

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
