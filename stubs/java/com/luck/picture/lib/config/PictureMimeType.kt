package com.luck.picture.lib.config

/** Stand-in for PictureSelector's media kinds (see com.luck.picture.lib.PictureSelector): images only. */
object PictureMimeType {
    @JvmStatic
    fun ofImage() = 1
}
