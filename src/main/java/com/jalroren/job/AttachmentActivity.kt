/*
 * Shows the attachment resume screen, which only inflates its layout and titles its toolbar. The
 * up arrow enabled by setupToolbar closes it through onBackPressed.
 */
package com.jalroren.job

import android.os.Bundle
import android.view.MenuItem
import com.jalroren.job.widget.CenteredToolbar

/**
 * @ function:附件简历
 */
class AttachmentActivity:BaseActivity() {

    private val tag: String = AttachmentActivity::class.java.simpleName
    private val instance: AttachmentActivity by lazy { this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attachment)

        val toolbar:CenteredToolbar = findViewById(R.id.toolbar)
        setupToolbar(toolbar, "附件简历")

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false for any other item leaves it unconsumed, so the framework keeps looking
        // for another handler.
        when(item.itemId){
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return false
        }
    }

}
