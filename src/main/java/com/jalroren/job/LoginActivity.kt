/*
 * Shows the entry screen, whose four actions each open EnterPhoneNumberActivity with a different
 * login_type. The screen closes itself when the event bus posts RxBusIndex.loginDone.
 */
package com.jalroren.job

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jalroren.job.util.RxBusIndex
import com.sollevia.retrofitutilskt.bus.RxBus
import com.sollevia.util.createPreference
import io.reactivex.functions.Consumer

class LoginActivity : BaseActivity(), View.OnClickListener {

    private val tag: String = LoginActivity::class.java.simpleName
    val instance by lazy {
        this
    }
    /**
     * Property backed by preferences under "userToken", empty by default; reads and writes go
     * through the createPreference delegate.
     */
    var mUserToken: String by createPreference(instance, "userToken", "")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
          setContentView(R.layout.activity_login)
        observeLogin()
        findViewById<TextView>(R.id.register_tv).setOnClickListener(this@LoginActivity)
        findViewById<Button>(R.id.password_login_tv).setOnClickListener(this@LoginActivity)
        findViewById<Button>(R.id.verification_code_login_tv).setOnClickListener(this@LoginActivity)
        findViewById<TextView>(R.id.forget_password_tv).setOnClickListener(this@LoginActivity)

    }

    fun observeLogin() {
        // The screen closes itself when the bus posts the loginDone string. The subscription is
        // tied to bindToLifecycle().
        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(), object : Consumer<String> {
            override fun accept(s: String) {
                if (s == RxBusIndex.loginDone) finish()
            }
        })
    }

    override fun onClick(view: View?) {
        // Every click opens the same screen and only the login_type extra differs: 1 register, 2
        // password login, 3 forgotten password, 4 verification-code login.
        var intent = Intent(this, EnterPhoneNumberActivity::class.java)
        when (view!!.id) {
            R.id.forget_password_tv -> {
                intent.putExtra("login_type", 3)
            }
            R.id.password_login_tv -> {
                intent.putExtra("login_type", 2)
            }
            R.id.register_tv -> {
                intent.putExtra("login_type", 1)
            }
            R.id.verification_code_login_tv -> {
                intent.putExtra("login_type", 4)
            }
        }
        startActivity(intent)

    }
}
