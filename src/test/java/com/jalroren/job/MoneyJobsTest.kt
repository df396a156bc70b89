/*
 * Takes the member's money through its screens against the stub backend: earning a bonus, binding
 * an Alipay account, withdrawing and paging the payout history. earn() builds the balance with
 * direct API calls and a change on the server object, so each test starts from a known amount. The
 * journal screen stays open while other screens act, which lets a test see it refresh on its own.
 */
package com.jalroren.job

import android.content.Intent
import com.sollevia.retrofitutilskt.parcelable.FootViewInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The money jobs (issue 12) through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class MoneyJobsTest {
    /**
     * A fresh backend on the default seed for each test, so every balance starts at zero.
     */
    @get:Rule
    val backend = Backend()
    /**
     * Member 10001 is the one the Backend rule stores as the app's userToken.
     */
    private val member = 10001

    /** A résumé complete enough to apply, and a held interview for job 202: its bonus of 300. */
    private fun earn() {
        completeResume()
        // applyForJob returns the new interview's id as its data. That id, as an Int, goes to the
        // server object directly, since the app has no call to change an interview's state.
        backend.server.updateInterview(api().applyForJob(member, 202).blockingFirst().data.toInt(), 4)
    }

    @Test
    fun balanceOpensTheBindingFirstThenTheWithdrawal() {
        earn()
        val a = open(MyJournalActivity::class.java)
        // Earning once through job 202 gives a balance of 300.
        waitFor { text(a, R.id.tv_value) == "300" }
        click(a, R.id.tv_withdraw)
        val bind = next(a)
        assertEquals(BindAlipayAccountActivity::class.java.name, bind.component!!.className)
        // The default of true passed here means the assertion only holds if the extra was really
        // set to false.
        assertFalse(bind.getBooleanExtra("isModify", true))
        // With an account bound, the same button now opens the withdrawal screen and passes the
        // account on.
        api().setAliAccount(member, "13800138000").blockingFirst()
        click(a, R.id.tv_withdraw)
        val withdraw = next(a)
        assertEquals(WithdrawAlipayActivity::class.java.name, withdraw.component!!.className)
        assertEquals("13800138000", withdraw.getStringExtra("alipayAccount"))
        click(a, R.id.tv_money)
        assertEquals(CashHistoryActivity::class.java.name, next(a).component!!.className)
    }

    @Test
    fun alipayAccountIsBoundOnlyWhenValid() {
        val a = open(BindAlipayAccountActivity::class.java)
        type(a, R.id.alipay_accountet, "zhang")
        // "zhang" is rejected and the error shows on the input layout.
        click(a, R.id.next_btn)
        assertEquals("请输入正确的支付宝账户", error(a, R.id.alipay_account_til))
        type(a, R.id.alipay_accountet, "zhang@example.com")
        click(a, R.id.next_btn)
        // A valid account is passed on to the next screen and saved on the backend too.
        assertEquals("zhang@example.com", next(a).getStringExtra("alipayAccount"))
        assertEquals("zhang@example.com", api().getAliAccount(member).blockingFirst().data)
    }

    @Test
    fun withdrawalWithinTheBalanceRefreshesIt() {
        earn()
        api().setAliAccount(member, "13800138000").blockingFirst()
        val journal = open(MyJournalActivity::class.java)
        // The journal is opened first and left open, to check later that it refreshes without
        // being reopened.
        waitFor { text(journal, R.id.tv_value) == "300" }
        val a = open(WithdrawAlipayActivity::class.java, Intent().putExtra("alipayAccount", "13800138000"))
        waitFor { text(a, R.id.withdraw_value) == "可提现金额：￥300" }
        click(a, R.id.next_btn)
        // An empty amount is rejected before any request is sent.
        assertEquals("请输入有效金额", error(a, R.id.withdraw_til))
        type(a, R.id.withdraw_et, "500")
        click(a, R.id.next_btn)
        // 500 is more than the balance of 300, so the backend refuses it with a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "可提现金额不足" }
        type(a, R.id.withdraw_et, "100")
        click(a, R.id.next_btn)
        val success = next(a)
        // 100 is within the balance: the success screen gets it, and the journal drops to 300 -
        // 100 = 200.
        assertEquals(100, success.getIntExtra("withdrawValue", 0))
        waitFor { text(journal, R.id.tv_value) == "200" }
        val s = open<WithdrawSuccessActivity>(success)
        assertEquals(listOf("￥100", "13800138000"), listOf(text(s, R.id.withdraw_value), text(s, R.id.withdraw_account)))
        // one withdrawal at a time
        click(journal, R.id.tv_withdraw)
        // A second request while the first is still pending is refused.
        waitFor { ShadowToast.getTextOfLatestToast() == "上一笔提现正在处理中，请到账后再申请" }
    }

    @Test
    fun cashHistoryPagesWithItsFooterAtTheEnd() {
        val none = open(CashHistoryActivity::class.java)
        // With no withdrawals yet, the history shows its empty placeholder.
        waitFor { text(none, R.id.tv_tips_title) == "没有提现记录" }
        // twelve paid-out withdrawals (the app applies for one at a time)
        repeat(12) { backend.server.addWithdrawal(member, System.currentTimeMillis() - 864000000L - it, 10) }
        val a = open(CashHistoryActivity::class.java)
        // the header, ten rows and the footer
        waitFor { items(a).size == 12 }
        // Row 1 is the first withdrawal, just below the header.
        assertEquals(listOf("提现成功", "10"), listOf(text(row(a, 1), R.id.text_timeline_status), text(row(a, 1), R.id.text_timeline_price)))
        // a next page that fails is asked for again on the next try
        offline { a.onLoadMore() }
        waitFor { ShadowToast.getTextOfLatestToast() == "无网络链接." }
        a.onLoadMore()
        // the last page, of two: no footer
        waitFor { items(a).size == 13 }
        // 13 rows are the header and all 12 withdrawals. There is no footer because there is
        // nothing left to load.
        assertTrue(items(a).none { it is FootViewInfo })
    }
}
