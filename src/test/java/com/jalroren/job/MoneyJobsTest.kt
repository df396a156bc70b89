package com.jalroren.job

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.StubServer
import com.jalroren.job.widget.AnimatedInputLayout
import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.parcelable.FootViewInfo
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The money jobs (issue 12) through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class MoneyJobsTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = ApiClient.createApiService()
    private val member = 10001

    @Before
    fun startServer() {
        server = StubServer.start(0)
        System.setProperty("api.base.url", "http://127.0.0.1:${server.port}/")
        val token = api.login("demo", "123456").blockingFirst().data
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userToken", token).commit()
    }

    @After
    fun stopServer() = server.stop()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
            Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get()

    private fun next(from: Activity): Intent {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    private fun error(a: Activity, id: Int) = a.findViewById<AnimatedInputLayout>(id).error?.toString()

    /** A résumé complete enough to apply, and a held interview for job 202: its bonus of 300. */
    private fun earn() {
        api.updatePersonInfo(member, "张三", "13800138000", true, "1990-01-02", "徐州", 8).blockingFirst()
        api.addEducation(member, "南京大学", 6, "计算机", 2008, 9, 2012, 6).blockingFirst()
        api.addWorkExperience(member, "某公司", "工程师", 2012, 7, 2015, 1, "开发").blockingFirst()
        server.updateInterview(api.applyForJob(member, 202).blockingFirst().data.toInt(), 4)
    }

    @Test
    fun balanceOpensTheBindingFirstThenTheWithdrawal() {
        earn()
        val a = open(MyJournalActivity::class.java)
        waitFor { text(a, R.id.tv_value) == "300" }
        click(a, R.id.tv_withdraw)
        val bind = next(a)
        assertEquals(BindAlipayAccountActivity::class.java.name, bind.component!!.className)
        assertFalse(bind.getBooleanExtra("isModify", true))
        api.setAliAccount(member, "13800138000").blockingFirst()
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
        click(a, R.id.next_btn)
        assertEquals("请输入正确的支付宝账户", error(a, R.id.alipay_account_til))
        type(a, R.id.alipay_accountet, "zhang@example.com")
        click(a, R.id.next_btn)
        assertEquals("zhang@example.com", next(a).getStringExtra("alipayAccount"))
        assertEquals("zhang@example.com", api.getAliAccount(member).blockingFirst().data)
    }

    @Test
    fun withdrawalWithinTheBalanceRefreshesIt() {
        earn()
        api.setAliAccount(member, "13800138000").blockingFirst()
        val journal = open(MyJournalActivity::class.java)
        waitFor { text(journal, R.id.tv_value) == "300" }
        val a = open(WithdrawAlipayActivity::class.java, Intent(app, WithdrawAlipayActivity::class.java).putExtra("alipayAccount", "13800138000"))
        waitFor { text(a, R.id.withdraw_value) == "可提现金额：￥300" }
        click(a, R.id.next_btn)
        assertEquals("请输入有效金额", error(a, R.id.withdraw_til))
        type(a, R.id.withdraw_et, "500")
        click(a, R.id.next_btn)
        waitFor { ShadowToast.getTextOfLatestToast() == "可提现金额不足" }
        type(a, R.id.withdraw_et, "100")
        click(a, R.id.next_btn)
        val success = next(a)
        assertEquals(100, success.getIntExtra("withdrawValue", 0))
        waitFor { text(journal, R.id.tv_value) == "200" }
        val s = open(WithdrawSuccessActivity::class.java, success)
        assertEquals(listOf("￥100", "13800138000"), listOf(text(s, R.id.withdraw_value), text(s, R.id.withdraw_account)))
        // one withdrawal at a time
        click(journal, R.id.tv_withdraw)
        waitFor { ShadowToast.getTextOfLatestToast() == "上一笔提现正在处理中，请到账后再申请" }
    }

    @Test
    fun cashHistoryPagesWithItsFooterAtTheEnd() {
        val none = open(CashHistoryActivity::class.java)
        waitFor { text(none, R.id.tv_tips_title) == "没有提现记录" }
        // twelve paid-out withdrawals, put straight into the stand-in (its API lets one pending withdrawal through at a time)
        @Suppress("UNCHECKED_CAST")
        val members = StubServer::class.java.getDeclaredField("members").apply { isAccessible = true }.get(server) as Map<Int, StubServer.Member>
        repeat(12) { members.getValue(member).withdrawals += System.currentTimeMillis() - 864000000L - it to 10 }
        val a = open(CashHistoryActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.recyclerview)
        val adapter = list.adapter as MultiTypeAdapter
        // the header, ten rows and the footer
        waitFor { adapter.items.size == 12 }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(listOf("提现成功", "10"), listOf(R.id.text_timeline_status, R.id.text_timeline_price).map { row.findViewById<TextView>(it).text.toString() })
        a.onLoadMore()
        waitFor { adapter.items.size == 14 }
        assertEquals(1, adapter.items.count { it is FootViewInfo })
        assertTrue(adapter.items.last() is FootViewInfo)
        // the last page is empty: the footer goes
        a.onLoadMore()
        waitFor { adapter.items.size == 13 }
        assertTrue(adapter.items.none { it is FootViewInfo })
    }
}
