package com.hitomi.tilibrary.loader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Stand-in for transferee's image loader (see com.hitomi.tilibrary.transfer.Transferee), which
 * loads through Universal-Image-Loader: here Glide loads the image, with a placeholder while it
 * loads and on error.
 */
class UniversalImageLoader private constructor() {
    fun showImage(url: String, imageView: ImageView, placeholder: Int, error: Int) {
        Glide.with(imageView).load(url).placeholder(placeholder).error(error).into(imageView)
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = UniversalImageLoader()
    }
}
