/*
 * Shows the avatar whose URL arrives in the "avatar_url" extra, loaded with Glide into
 * preview_image. The modify action posts RxBusIndex.avatarGone on the RxBus and then closes the
 * screen, leaving any follow-up to subscribers of that message.
 */
package com.jalroren.job

import android.os.Bundle
import android.view.MenuItem
import com.bumptech.glide.Glide
import com.jalroren.job.util.RxBusIndex
import com.bumptech.glide.signature.ObjectKey
import com.sollevia.retrofitutilskt.bus.RxBus
import kotlinx.android.synthetic.main.activity_preview.*

class PreviewActivity : BaseActivity() {
    private val tag = PreviewActivity::class.java.simpleName
    val instance by lazy { this }
    private val placeholder = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_preview)

        setupToolbar(toolbar, "我的头像")

        // An ObjectKey built from the current time gives each load a new cache signature. Glide
        // then does not reuse a cached image for the same URL, so a changed avatar shows up.
        Glide.with(instance).load(intent.getStringExtra("avatar_url"))
                .signature(ObjectKey(System.currentTimeMillis())).into(preview_image)

        action_modify.setOnClickListener {
            RxBus.getInstance().post(RxBusIndex.avatarGone)
            finish()
        }
    }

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
