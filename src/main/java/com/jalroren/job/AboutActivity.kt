/*
 * Shows the about screen. It inflates the about layout, titles the toolbar through
 * BaseActivity.setupToolbar, and fills the version text view with the name from
 * AppUtils.getVersionName. The toolbar's up arrow closes the screen.
 */
package com.jalroren.job

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import com.jalroren.job.util.AppUtils
import com.jalroren.job.widget.CenteredToolbar

class AboutActivity : BaseActivity() {

    private val tag: String = AboutActivity::class.java.simpleName
    private val instance: AboutActivity by lazy { this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val toolbar: CenteredToolbar = findViewById(R.id.toolbar)
        setupToolbar(toolbar, "关于易面")

        // These lookups must come after setContentView; before it the views do not exist, and the
        // non-null TextView type would make the assignment fail.
        val vTvVersion: TextView = findViewById(R.id.tv_version)
        val versionName = AppUtils.getVersionName(this)
        vTvVersion.text = String.format("版本号:%s", versionName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in setupToolbar arrives as android.R.id.home; it is handled
            // like the back key and consumed.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return false
        }
    }
}
