package com.hitomi.tilibrary.transfer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView

/**
 * Stand-in for the transferee image previewer: in place of its animated, zoomable pager, a
 * full-screen dialog shows the configured images one at a time, from the given index; a tap shows
 * the next, and a tap on the last (or Back) closes it.
 */
class Transferee private constructor(private var context: Context?) {
    private var config: TransferConfig? = null

    fun apply(config: TransferConfig) = also { this.config = config }

    fun show(listener: OnTransfereeStateChangeListener) {
        val config = config!!
        val dialog = Dialog(context!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val image = ImageView(dialog.context)
        var index = config.nowThumbnailIndex
        val load = {
            config.imageLoader.showImage(config.sourceImageList[index], image, config.missPlaceHolder, config.errorPlaceHolder)
        }
        image.setOnClickListener { if (++index < config.sourceImageList.size) load() else dialog.dismiss() }
        image.setOnLongClickListener { config.longClickListener?.onLongClick(image, index); true }
        dialog.setContentView(image)
        dialog.setOnDismissListener { listener.onDismiss() }
        load()
        dialog.show()
        listener.onShow()
    }

    /** Lets go of the context and the settings once the preview is closed. */
    fun destroy() {
        context = null
        config = null
    }

    interface OnTransfereeStateChangeListener {
        fun onShow()
        fun onDismiss()
    }

    interface OnTransfereeLongClickListener {
        fun onLongClick(imageView: ImageView, pos: Int)
    }

    companion object {
        @JvmStatic
        fun getDefault(context: Context) = Transferee(context)
    }
}
