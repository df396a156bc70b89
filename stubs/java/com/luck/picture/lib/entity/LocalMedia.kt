package com.luck.picture.lib.entity

/**
 * Stand-in for PictureSelector's chosen file (see com.luck.picture.lib.PictureSelector): its MIME
 * type and its path. With no cropper here, cutPath is the chosen image itself.
 */
class LocalMedia(val pictureType: String, val cutPath: String)
