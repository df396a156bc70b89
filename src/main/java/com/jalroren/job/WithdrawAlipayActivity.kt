/*
 * Lets the user withdraw a whole-number amount from their balance to the Alipay account shown on
 * screen. onCreate reads the account from the launching intent, sets up the click handlers and
 * calls loadAvailableAmount, which stores the balance in availableAmount and disables the submit
 * button when that balance is zero or less. The submit button checks the typed amount and calls
 * withdraw. On a true status, withdraw posts a balance-refresh event, opens
 * WithdrawSuccessActivity and finishes this screen. Tapping the account offers to rebind it
 * through BindAlipayAccountActivity, and onActivityResult writes the returned account into
 * mAlipayAccount and the label.
 */
package com.jalroren.job

import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.Html
import android.view.MenuItem
import com.jalroren.job.util.RxBusIndex
import com.jalroren.job.widget.LoadingDialog
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.observer.BaseObserver
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import com.sollevia.retrofitutilskt.schedulers.SchedulerTransformers
import com.sollevia.util.ViewUtils.createLoadingDialog
import com.sollevia.util.ViewUtils.createPreference
import com.sollevia.util.ViewUtils.setButtonElevation
import com.sollevia.util.ViewUtils.setupHideKeyboard
import com.sollevia.util.ViewUtils.showToast
import kotlinx.android.synthetic.main.activity_withdraw_alipay.*

class WithdrawAlipayActivity : BaseActivity() {
    val tag = WithdrawAlipayActivity::class.java.simpleName
    val instance by lazy { this }
    // Preference-backed string stored under "userToken". It is parsed with toInt() and passed as
    // the user id to both the balance request and the withdrawal request.
    var mUserToken by createPreference(this, instance, "userToken", "")
    // Tags the rebind launch so that onActivityResult acts only on the result of that launch.
    val requestCode = 1000
    lateinit var mAlipayAccount: String
    lateinit var mProgressDialog: LoadingDialog
    // Makes sure the input is focused and its hint shown only on the first window focus gain, not
    // on every return to the screen.
    private var firstFocus = true
    // Balance truncated to whole units. It stays 0 until loadAvailableAmount succeeds, so tapping
    // "all" before then fills in "0".
    var availableAmount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_alipay)
        setupToolbar(toolbar, "")
        toolbar.setBackgroundColor(resources.getColor(R.color.white))
        toolbar.navigationIcon!!.setColorFilter(resources.getColor(R.color.primary_text), PorterDuff.Mode.SRC_ATOP)
        setupHideKeyboard(this@WithdrawAlipayActivity, this@WithdrawAlipayActivity, container)
        mProgressDialog = createLoadingDialog(this, this)
        // The caller must supply the current account as the "alipayAccount" extra.
        mAlipayAccount = intent.getStringExtra("alipayAccount")
        tv_alipay_account.text = mAlipayAccount

        withdraw_value_all.setOnClickListener({
            withdraw_et.setText(availableAmount.toString())
        })

        tv_alipay_account.setOnClickListener {
            val dialog = AlertDialog.Builder(this).create()
            dialog.setTitle("更改支付宝账户?");
            // Html.fromHtml renders the font tag, so the current account appears in red inside the
            // message.
            dialog.setMessage(Html.fromHtml(String.format("使用新的支付宝账户取代<font color=\"red\">%s</font>", mAlipayAccount)));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "更改", { dialogInterface: DialogInterface, i: Int ->
                val intent = Intent(instance, BindAlipayAccountActivity::class.java);
                intent.putExtra("isModify", true);
                // Opens the bind screen in modify mode. The new account comes back through
                // onActivityResult under this requestCode.
                startActivityForResult(intent, requestCode);
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", { dialogInterface: DialogInterface, i: Int ->

            });
            dialog.show();
        }

        next_btn.setOnClickListener {
            val withdrawEt = withdraw_et
            val value = withdrawEt.text.toString()
            // Empty or non-numeric input is treated as an invalid amount
            val intValue = value.toIntOrNull() ?: 0
            // Examples: "abc" or "12.5" gives null, then 0, and shows the error; "-5" gives -5 and
            // shows the error; "20" gives 20 and is submitted.
            if (intValue <= 0) {
                withdraw_til.showError("请输入有效金额")
            } else {
                withdraw(mUserToken.toInt(), intValue)
            }
        }

        // Starts the balance fetch as soon as the screen is built.
        loadAvailableAmount(mUserToken.toInt())

        container.setOnTouchListener({ _, _ ->
            withdraw_til.clearEditFocus()
            // Returning false leaves the touch unconsumed after focus has been cleared from the
            // input.
            false
        })
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && firstFocus) {
            // Sets the flag to false, so later focus gains skip this block.
            firstFocus = !firstFocus
            withdraw_til.focusAndShowHint()
        }
    }

    fun loadAvailableAmount(userId: Int) {
        // bindToLifecycle ties the subscription to the activity lifecycle. The scheduler
        // transformer delivers the results to onSuccess and onFailure, which update views.
        ApiClient.createApiService().getBalance(userId)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally {

                }
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        // Truncates the balance toward zero: a value of 35.8 becomes 35, which is
                        // what the label and the "all" button then use.
                        availableAmount = mCommonResultInfo.data.toFloat().toInt()
                        withdraw_value.text = String.format("可提现金额：￥%d", availableAmount)
                        // A zero or negative balance disables submit and removes its elevation.
                        // Nothing in this screen enables it again.
                        if (availableAmount <= 0) {
                            next_btn.isEnabled = false
                            setButtonElevation(this@WithdrawAlipayActivity, next_btn, 0f)
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                    }
                })
    }

    fun withdraw(userId: Int, amount: Int) {
        // Shown before the request starts. doFinally dismisses it once the stream ends, whether it
        // succeeds, fails or is disposed.
        mProgressDialog.show()
        ApiClient.createApiService().applyWithdraw(userId, amount)
                .compose(bindToLifecycle())
                .compose(SchedulerTransformers.ioToMain())
                .doFinally {
                    mProgressDialog.dismiss()
                }
                .subscribe(object : BaseObserver<CommonResultInfo>() {
                    override fun onSuccess(mCommonResultInfo: CommonResultInfo) {
                        // A response that reaches onSuccess can still carry a false status, and
                        // its message is then shown as a toast.
                        if (mCommonResultInfo.status) {
                            // Tells bus subscribers that the user balance changed, so they can
                            // reload it.
                            RxBus.getInstance().post(RxBusIndex.refreshUserBalance)
                            val intent = Intent(instance, WithdrawSuccessActivity::class.java)
                            intent.putExtra("alipayAccount", mAlipayAccount)
                            // Sent as an Int under "withdrawValue", which WithdrawSuccessActivity
                            // reads with getIntExtra.
                            intent.putExtra("withdrawValue", amount)
                            startActivity(intent)
                            // Finishing means Back from the success screen does not return to this
                            // form.
                            finish()
                        } else {
                            showToast(this@WithdrawAlipayActivity, mCommonResultInfo.message)
                        }
                    }

                    override fun onFailure(responseException: ApiException) {
                        super.onFailure(responseException)
                        // Runs after the base observer's own handling and also shows the exception
                        // message as a toast.
                        showToast(this@WithdrawAlipayActivity, responseException.message.toString())
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // Acts only when data is present, the result code is 9999 and the request is the
            // rebind launch. Any other result leaves the account unchanged.
            if (resultCode == 9999 && requestCode == this.requestCode) {
                mAlipayAccount = data.getStringExtra("alipayAccount")
                tv_alipay_account.text = mAlipayAccount
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home arrow behaves like Back.
                onBackPressed()
                return true
            }
            else -> {
                return false
            }
        }
    }
}
