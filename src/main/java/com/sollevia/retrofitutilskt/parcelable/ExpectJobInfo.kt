package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * PaperParcel writes these constructor parameters; the five HopeJob IDs are non-null Ints, so an
 * absent category must still be sent as some Int.
 */
@PaperParcel
data class ExpectJobInfo(
        @field:SerializedName("ExpectJob") val expectJob: String, //期望工作
        @field:SerializedName("HopeJob1") val hopeJob1: Int,    //HopeJob1: 一级分类ID
        @field:SerializedName("HopeJob2") val hopeJob2: Int,    //HopeJob2: 二级分类ID
        @field:SerializedName("HopeJob3") val hopeJob3: Int,    //HopeJob3: 一级技能分类ID
        @field:SerializedName("HopeJob4") val hopeJob4: Int,    //HopeJob4: 二级技能分类ID
        @field:SerializedName("HopeJob5") val hopeJob5: Int//HopeJob5: 三级技能分类ID
) :PaperParcelable{
        companion object {
                @JvmField val CREATOR: Parcelable.Creator<ExpectJobInfo> = PaperParcelExpectJobInfo.CREATOR
        }
}
