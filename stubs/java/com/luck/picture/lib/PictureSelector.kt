package com.luck.picture.lib

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * Stand-in for the PictureSelector 2.x image picker: in place of its own gallery, cropper and
 * compressor, the system picker chooses one image, and obtainMultipleResult gives it back as a
 * file (a content URI is copied into the cache folder first).
 */
class PictureSelector private constructor(private val activity: Activity) {
    fun openGallery(mimeType: Int) = PictureSelectionModel(activity)

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun create(activity: Activity): PictureSelector {
            context = activity.applicationContext
            return PictureSelector(activity)
        }

        @JvmStatic
        fun obtainMultipleResult(data: Intent?): List<LocalMedia> {
            val uri = data?.data ?: return emptyList()
            val resolver = context!!.contentResolver
            // PictureSelector reads the chosen paths from the result intent. This stub copies the
            // picked image into a new cache file on every call, so two calls give two files.
            val file = File(context!!.cacheDir, "picked-" + System.currentTimeMillis())
            resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            return listOf(LocalMedia(resolver.getType(uri) ?: "image/jpeg", file.path))
        }
    }
}

/** The settings of PictureSelector's gallery (see PictureSelector): the system picker takes none of them. */
class PictureSelectionModel internal constructor(private val activity: Activity) {
    fun maxSelectNum(n: Int) = this
    fun minSelectNum(n: Int) = this
    fun imageSpanCount(n: Int) = this
    fun selectionMode(mode: Int) = this
    fun previewImage(b: Boolean) = this
    fun previewVideo(b: Boolean) = this
    fun isCamera(b: Boolean) = this
    fun compress(b: Boolean) = this
    fun glideOverride(width: Int, height: Int) = this
    fun isGif(b: Boolean) = this
    fun enableCrop(b: Boolean) = this
    fun freeStyleCropEnabled(b: Boolean) = this
    fun circleDimmedLayer(b: Boolean) = this
    fun showCropFrame(b: Boolean) = this
    fun showCropGrid(b: Boolean) = this
    fun cropCompressQuality(quality: Int) = this
    fun rotateEnabled(b: Boolean) = this
    fun scaleEnabled(b: Boolean) = this
    fun isDragFrame(b: Boolean) = this

    /** Opens the system picker for one image; the result comes back to the activity under requestCode. */
    fun forResult(requestCode: Int) {
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
    }
}
