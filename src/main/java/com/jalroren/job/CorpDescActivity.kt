/*
 * Shows a company's description, taken from the parcelable "corp_detail_info" extra. The toolbar
 * is titled with the company name and drawn white with grey tints, and the about text is rendered
 * as HTML. The options menu is rebuilt on every prepare, and only the home arrow is handled.
 */
package com.jalroren.job

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import com.sollevia.retrofitutilskt.parcelable.CorpDetailInfoDataBean
import kotlinx.android.synthetic.main.activity_corp_desc.*

class CorpDescActivity : BaseActivity() {
    private val TAG = CorpDescActivity::class.java.simpleName
    val instance: CorpDescActivity by lazy { this }

    lateinit var mCorpDetailInfoDataBean: CorpDetailInfoDataBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_corp_desc)

        // The screen needs the extras bundle holding "corp_detail_info"; every other field is read
        // from this object.
        mCorpDetailInfoDataBean = intent.extras.getParcelable("corp_detail_info")

        setupToolbar(toolbar, mCorpDetailInfoDataBean.corpName)

        toolbar.setBackgroundColor(resources.getColor(R.color.white))

        val up = toolbar.navigationIcon
        up!!.setColorFilter(Color.parseColor("#616161"), PorterDuff.Mode.SRC_ATOP)
        toolbar.setTitleTextColor(ContextCompat.getColor(instance, R.color.gray))

        // Html.fromHtml turns the about markup into styled text, so tags in it show as formatting
        // rather than as literal text.
        corp_desc.text = Html.fromHtml(mCorpDetailInfoDataBean.about)
    }

    // Inflates menu_job_detail afresh each time the menu is prepared; returning true lets it show.
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_job_detail, menu)
        return true
    }

    // Home acts as back; the items from menu_job_detail are not handled here and return false.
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
