/*
 * Carries a banner's image and title lists as a Parcelable through PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class BannerInfo(
	// 图片列表
	val imageList: List<String>,
	// 标题列表
	val titleList: List<String>
) : PaperParcelable {
	companion object {
		/**
		 * The static field form lets Android find CREATOR.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<BannerInfo> = PaperParcelBannerInfo.CREATOR
	}
}
