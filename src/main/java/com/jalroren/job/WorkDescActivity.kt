/*
 * Edits a work-description text and returns it to the caller. The "work_desc" extra fills the
 * field. The done action puts the edited text back under the same key with RESULT_OK and finishes,
 * while the home arrow goes through onBackPressed without this class setting any result.
 */
package com.jalroren.job

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import kotlinx.android.synthetic.main.activity_work_desc.*

class WorkDescActivity : BaseActivity() {
    val tag = WorkDescActivity::class.java.simpleName
    val instance by lazy { this }
    private var description = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_desc)
        setupToolbar(toolbar, "描述工作职责/业绩")
        description = intent.getStringExtra("work_desc")
        et_desc.setText(description)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The menu is cleared before inflating, because this method can run each time the menu is
        // prepared and would otherwise add the items again.
        menu?.clear()
        menuInflater.inflate(R.menu.menu_job_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_done -> {
                val intent = Intent()
                // The caller reads the edited text under the same "work_desc" key it used for
                // input.
                intent.putExtra("work_desc", et_desc.text.toString())
                setResult(Activity.RESULT_OK, intent)
                // Finishing here delivers the result set just above to the activity that started
                // this one for a result.
                finish()
                return true
            }
            else -> {
                return false
            }
        }
    }
}
