package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * HopeSalary is the only var here; a value changed after construction is what gets written the
 * next time the object is parcelled.
 */
@PaperParcel
data class JobIntentionInfoDataBean(
        val HopeFullTime: Boolean,
        val HopePartTime: Boolean,
        val HopePractice: Boolean,
        var HopeSalary: Int,
        val HopeJob1: Int,
        val HopeJob2: Int,
        val HopeJob3: Int,
        val HopeJob4: Int,
        val HopeJob5: Int,
        val HopeZone1: Int
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JobIntentionInfoDataBean> = PaperParcelJobIntentionInfoDataBean.CREATOR
    }
}
