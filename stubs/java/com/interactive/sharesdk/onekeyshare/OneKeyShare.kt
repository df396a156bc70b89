package com.interactive.sharesdk.onekeyshare

import android.content.Context
import android.content.Intent

/**
 * Stand-in for ShareSDK's one-key share panel, whose platforms can't be had here: show() hands
 * the prepared title, text and link on to Android's share chooser, whatever the platforms.
 */
class OneKeyShare {
    var title: String? = null
    var titleUrl: String? = null
    var comment: String? = null
    var imageUrl: String? = null
    var site: String? = null
    private var text = ""
    private var url = ""

    fun addPlatform(platform: String) {
    }

    fun prepare() {
    }

    fun setText(text: String) {
        this.text = text
    }

    fun setUrl(url: String) {
        this.url = url
    }

    fun setSiteUrl(siteUrl: String) {
    }

    /**
     * imageUrl, titleUrl, comment, site and the site URL are never sent here, unlike in ShareSDK's
     * panel.
     */
    fun show(context: Context) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, "$text $url")
        context.startActivity(Intent.createChooser(send, title))
    }
}
