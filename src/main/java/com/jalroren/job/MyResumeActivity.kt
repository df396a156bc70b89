/*
 * Menu screen for the user's resume. Two rows open ResumeOnlineActivity and AttachmentActivity,
 * and a third row toggles switchCompat_resume. The screen closes itself when the RxBus carries
 * RxBusIndex.jobsResumeGone, and the toolbar home button acts as Back.
 */
package com.jalroren.job

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.jalroren.job.util.RxBusIndex
import com.sollevia.retrofitutilskt.bus.RxBus
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_my_resume.*

class MyResumeActivity : BaseActivity() {

    private val tag = MyResumeActivity::class.java.simpleName
    val instance by lazy { this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_resume)

        setupToolbar(toolbar, "个人简历")

        observeJobsResumeGone()

        /**
         * 填写在线简历
         * */
        layout_resume_online.setOnClickListener {
            startActivity(Intent(instance, ResumeOnlineActivity::class.java))
        }

        /**
         * 简历附件
         * */
        layout_resume_attachment.setOnClickListener {
            startActivity(Intent(instance, AttachmentActivity::class.java))
        }

        /**
         * 切换简历在线状态
         * */
        layout_resume_switch_status.setOnClickListener {
            // Tapping anywhere on the row flips the switch, so checked becomes unchecked and
            // unchecked becomes checked.
            if (switchCompat_resume.isChecked) {
                switchCompat_resume.isChecked = false
            } else {
                switchCompat_resume.isChecked = true
            }
        }
    }

    /***
     * 订阅事件之后关闭界面
     */
    fun observeJobsResumeGone() {
        // Every String posted on the bus reaches accept. Only jobsResumeGone finishes this screen,
        // and other messages are ignored.
        RxBus.getInstance().subscribe(String::class.java, bindToLifecycle(), object : Consumer<String> {
            @Throws(Exception::class)
            override fun accept(message: String) {
                if (message == RxBusIndex.jobsResumeGone) {
                    finish()
                }
            }
        })
    }


    // Home acts as Back. Every other item returns false and is not consumed.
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
