/*
 * Robolectric tests that walk through sign-in, registration, code login, password reset, settings
 * changes and logout by opening each screen, typing and tapping. Each test then checks the
 * activity that was started, the userToken in preferences and, by logging in through the API, what
 * the backend now holds. The helpers chain together: enterPhone opens the phone screen, enterCode
 * opens whatever that screen started and fills the six code boxes, and enterPassword opens the
 * next started screen and submits. Calling enterPassword twice therefore passes the password
 * screen and then its confirmation.
 */
package com.jalroren.job

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jalroren.job.widget.CenteredToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The account jobs (issue 7) through the screens, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @get:Rule
    val backend = Backend()

    @Before
    fun start() {
        // commit writes synchronously, so each test starts with no session before any screen reads
        // the token.
        prefs().edit().remove("userToken").commit()
    }

    /** Types the phone (or user name) and taps next. */
    private fun enterPhone(type: Int, phone: String): EnterPhoneNumberActivity =
            open(EnterPhoneNumberActivity::class.java, Intent().putExtra("login_type", type)).also { type(it, R.id.phone_number_et, phone); click(it, R.id.next_btn) }

    /** Types the six-digit code into the code screen that [from] opens. */
    private fun enterCode(from: Activity, code: String? = null): InputVerificationCodeActivity =
            open<InputVerificationCodeActivity>(next(from)).also { a ->
                (code ?: a.intent.getStringExtra("verificationCode")!!).forEachIndexed { i, c ->
                    type(a, listOf(R.id.e1, R.id.e2, R.id.e3, R.id.e4, R.id.e5, R.id.e6)[i], c.toString())
                }
            }

    /**
     * The argument is the screen before, not the password screen; the opened screen is returned so
     * that the next call can open what it starts.
     */
    private fun enterPassword(from: Activity, password: String): Activity =
            open<Activity>(next(from)).also { type(it, R.id.password_et, password); click(it, R.id.next_btn) }

    /**
     * Blocks for the first response; the tests read data as the session token and status as
     * whether the login was accepted.
     */
    private fun login(name: String, password: String) = api().login(name, password).blockingFirst()

    private fun splash(token: String = ""): SplashActivity {
        prefs().edit().putString("userToken", token).commit()
        // Advances the main looper clock by 600 ms so that the splash screen's delayed step runs
        // before the test looks at it.
        return open(SplashActivity::class.java).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) }
    }

    @Test
    fun startShowsThePanelWithoutASessionAndMainWithOne() {
        // An empty token counts as no session, so the login panel stays on screen.
        val panel = splash()
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.layout_login).visibility)
        click(panel, R.id.password_login_tv)
        // Password login is login_type 2; the tests below use 1 for registration, 3 for the reset
        // and 4 for code login.
        assertEquals(2, next(panel).getIntExtra("login_type", 0))

        // the seed member has never logged in: its session is over
        val expired = splash("10001")
        // The expiry is learned from the backend, so the panel appears only after the response;
        // hence waitFor rather than an assert.
        waitFor { expired.findViewById<View>(R.id.layout_login).visibility == View.VISIBLE }

        val live = splash(login("13800138000", "123456").data)
        // A live token sends the splash straight to MainActivity and finishes the splash.
        assertEquals(MainActivity::class.java.name, next(live).component!!.className)
        assertTrue(live.isFinishing)
    }

    @Test
    fun registerGoesThroughCodeAndPasswordIntoMain() {
        val panel = splash()
        click(panel, R.id.register_tv)
        val enter = open<EnterPhoneNumberActivity>(next(panel))
        type(enter, R.id.phone_number_et, "13900139000")
        click(enter, R.id.next_btn)
        // Read from the inside out: code screen, then password screen, then the confirmation with
        // the same password. enterCode takes the code that the phone screen put into the intent.
        val confirm = enterPassword(enterPassword(enterCode(enter), "secret1"), "secret1")
        assertEquals(MainActivity::class.java.name, next(confirm).component!!.className)
        waitFor { confirm.isFinishing && panel.isFinishing }
        // The stored token must equal the one a fresh login with the new account returns.
        assertEquals(login("13900139000", "secret1").data, prefs().getString("userToken", ""))
    }

    @Test
    fun passwordLoginByPhoneAndByUserName() {
        val byPhone = enterPassword(enterPhone(2, "13800138000"), "123456")
        assertEquals(MainActivity::class.java.name, next(byPhone).component!!.className)
        // A successful password login stores the seed member's token in preferences.
        assertEquals("10001", prefs().getString("userToken", ""))

        // The same field takes a user name, here demo, instead of a number.
        val byName = enterPassword(enterPhone(2, "demo"), "123456")
        assertEquals(MainActivity::class.java.name, next(byName).component!!.className)
    }

    @Test
    fun unverifiedPhoneGoesOnFromTheCodeToThePassword() {
        // With isAuthenticate false, the code screen verifies the stored phone number rather than
        // logging in.
        prefs().edit().putString("phoneNumber", "13800138000").commit()
        val code = open(InputVerificationCodeActivity::class.java, Intent()
                .putExtra("login_type", 2).putExtra("isAuthenticate", false).putExtra("verificationCode", "123456"))
        assertEquals("手机号认证", text(code, R.id.login_title_tv))
        // Types 1 to 6 into the boxes, giving 123456, which is the code passed in the extra.
        listOf(R.id.e1, R.id.e2, R.id.e3, R.id.e4, R.id.e5, R.id.e6).forEachIndexed { i, id -> type(code, id, "${i + 1}") }
        val password = next(code)
        assertEquals(InputPasswordActivity::class.java.name, password.component!!.className)
        // The login type is carried on to the password screen.
        assertEquals(2, password.getIntExtra("login_type", 0))
    }

    @Test
    fun codeLogin() {
        // Code login needs no password: the right code alone reaches MainActivity and stores the
        // token.
        val code = enterCode(enterPhone(4, "13800138000"))
        assertEquals(MainActivity::class.java.name, next(code).component!!.className)
        assertEquals("10001", prefs().getString("userToken", ""))
    }

    @Test
    fun forgotPasswordResetsItAndReturnsToThePanel() {
        val confirm = enterPassword(enterPassword(enterCode(enterPhone(3, "13800138000")), "newpass1"), "newpass1")
        waitFor { confirm.isFinishing }
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
        // The backend now accepts the new password for the same number.
        assertTrue(login("13800138000", "newpass1").status)
    }

    @Test
    fun changePhoneAndPasswordFromSettings() {
        // The settings screen needs a live session and the current phone number in preferences.
        prefs().edit().putString("userToken", login("13800138000", "123456").data).putString("phoneNumber", "13800138000").commit()
        val settings = open(SettingActivity::class.java)
        click(settings, R.id.layout_change_phone_number)
        val enter = open<EnterPhoneNumberActivity>(next(settings))
        type(enter, R.id.phone_number_et, "13700137000")
        click(enter, R.id.next_btn)
        // The code screen alone completes the change; the toast confirms it, and the old password
        // then works with the new number.
        enterCode(enter)
        waitFor { ShadowToast.getTextOfLatestToast() == "手机号更改成功" }
        assertTrue(login("13700137000", "123456").status)

        click(settings, R.id.layout_change_password)
        // Changing the password starts the code screen directly from settings, with no phone step.
        val confirm = enterPassword(enterPassword(enterCode(settings), "changed1"), "changed1")
        waitFor { confirm.isFinishing }
        assertTrue(login("13700137000", "changed1").status)
    }

    @Test
    fun logOutClearsTheSession() {
        prefs().edit().putString("userToken", "10001").putString("phoneNumber", "13800138000").commit()
        val settings = open(SettingActivity::class.java)
        click(settings, R.id.layout_exit_login)
        assertTrue(settings.isFinishing)
        // Logging out stores empty strings rather than removing the keys; with null as the
        // default, a removed key would come back as null.
        assertEquals("", prefs().getString("userToken", null))
        assertEquals("", prefs().getString("phoneNumber", null))
    }

    @Test
    fun aboutShowsTheVersionUnderACentredTitle() {
        val about = open(AboutActivity::class.java)
        assertEquals("版本号:1.0", text(about, R.id.tv_version))
        val toolbar = about.findViewById<CenteredToolbar>(R.id.toolbar)
        // Exact 1080 by 168 specs, so the centre of the title can be checked against 1080 / 2 =
        // 540.
        toolbar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(168, View.MeasureSpec.EXACTLY))
        toolbar.layout(0, 0, 1080, 168)
        // The title is taken to be the toolbar's only non-empty TextView.
        val title = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<TextView>().single { it.text.isNotEmpty() }
        assertEquals(540, (title.left + title.right) / 2)
        // a toolbar that a layout gives a title shows it there too
        val titled = CenteredToolbar(about, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "关于").build())
        // Exactly one TextView child results, holding the attribute's title.
        assertEquals(listOf("关于"), (0 until titled.childCount).map { titled.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() })
    }

    @Test
    fun malformedPhoneWrongCodeAndBadPasswordsAreRefused() {
        val enter = open(EnterPhoneNumberActivity::class.java, Intent().putExtra("login_type", 1))
        // A valid number is typed first, so the disabled button below comes from the malformed
        // number replacing it.
        type(enter, R.id.phone_number_et, "13900139000")
        type(enter, R.id.phone_number_et, "12345678901")
        assertFalse(enter.findViewById<View>(R.id.next_btn).isEnabled)
        assertEquals("手机号格式不正确", error(enter, R.id.phone_number_til))

        // 000000 is not the code that was sent, so the code screen shows its error.
        val code = enterCode(enterPhone(1, "13900139000"), "000000")
        assertEquals("验证码输入错误", text(code, R.id.verification_code_error_tv))

        val password = open(InputPasswordActivity::class.java, Intent().putExtra("login_type", 1))
        // A five-character password keeps next disabled.
        type(password, R.id.password_et, "12345")
        assertFalse(password.findViewById<View>(R.id.next_btn).isEnabled)
        val confirm = open(ConfirmPasswordActivity::class.java, Intent()
                .putExtra("login_type", 1).putExtra("password", "secret1"))
        type(confirm, R.id.password_et, "secret2")
        // The confirmation differs from the password extra, so submitting shows the mismatch
        // error.
        click(confirm, R.id.next_btn)
        assertEquals("两次输入密码不一致", error(confirm, R.id.password_til))
    }

    @Test
    fun refusalsFromTheServerAreShown() {
        val enter = enterPhone(1, "13800138000")
        // Under type 1, a number already in the seed is refused by the backend, and the refusal
        // lands on the field.
        waitFor { error(enter, R.id.phone_number_til) == "该手机号已注册" }

        val password = enterPassword(enterPhone(2, "13800138000"), "wrong-password")
        // A wrong password shows the backend's message both as a toast and as the field error.
        waitFor { ShadowToast.getTextOfLatestToast() == "用户名或密码错误" }
        assertEquals("用户名或密码错误", error(password, R.id.password_til))
    }
}
