/*
 * Holds a desired job and its five category and skill-category ids, filled by Gson from JSON and
 * parcelled through the PaperParcel-generated creator.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class ExpectJobInfo(
        @field:SerializedName("ExpectJob") val expectJob: String, //期望工作
        val HopeJob1: Int,    //HopeJob1: 一级分类ID
        val HopeJob2: Int,    //HopeJob2: 二级分类ID
        val HopeJob3: Int,    //HopeJob3: 一级技能分类ID
        val HopeJob4: Int,    //HopeJob4: 二级技能分类ID
        val HopeJob5: Int//HopeJob5: 三级技能分类ID
) :PaperParcelable{
        companion object {
                @JvmField val CREATOR: Parcelable.Creator<ExpectJobInfo> = PaperParcelExpectJobInfo.CREATOR
        }
}
