package com.hitomi.tilibrary.transfer

import android.widget.ImageView
import com.hitomi.tilibrary.loader.UniversalImageLoader
import com.hitomi.tilibrary.style.index.NumberIndexIndicator
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator

/**
 * Stand-in for transferee's preview settings (see Transferee): the images, the one shown first,
 * the placeholders, the loader and the long-click listener. The indicators, the thumbnails that
 * the real preview animates from, and "just load the shown image" (always so here) are taken and
 * not used.
 */
class TransferConfig private constructor(builder: Builder) {
    val sourceImageList = builder.sourceImageList
    val nowThumbnailIndex = builder.nowThumbnailIndex
    val missPlaceHolder = builder.missPlaceHolder
    val errorPlaceHolder = builder.errorPlaceHolder
    val imageLoader = builder.imageLoader
    val longClickListener = builder.longClickListener

    class Builder {
        internal var sourceImageList: List<String> = emptyList()
        internal var nowThumbnailIndex = 0
        internal var missPlaceHolder = 0
        internal var errorPlaceHolder = 0
        internal lateinit var imageLoader: UniversalImageLoader
        internal var longClickListener: Transferee.OnTransfereeLongClickListener? = null

        fun setSourceImageList(list: List<String>) = apply { sourceImageList = list }
        fun setMissPlaceHolder(resId: Int) = apply { missPlaceHolder = resId }
        fun setErrorPlaceHolder(resId: Int) = apply { errorPlaceHolder = resId }
        fun setProgressIndicator(indicator: ProgressBarIndicator) = this
        fun setIndexIndicator(indicator: NumberIndexIndicator) = this
        fun setJustLoadHitImage(justLoadHitImage: Boolean) = this
        fun setOriginImageList(list: List<ImageView>) = this
        fun setNowThumbnailIndex(index: Int) = apply { nowThumbnailIndex = index }
        fun setImageLoader(loader: UniversalImageLoader) = apply { imageLoader = loader }
        fun setOnLongClcikListener(listener: Transferee.OnTransfereeLongClickListener) = apply { longClickListener = listener }
        fun create() = TransferConfig(this)
    }

    companion object {
        @JvmStatic
        fun build() = Builder()
    }
}
