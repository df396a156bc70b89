/*
 * Holds a view name and its CSS from a web response, made parcelable by PaperParcel.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * 网页请求返回更换类型json的数据bean
 */
@PaperParcel
data class StyleViewDataBean(val ViewName: String, val ViewCss: String) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StyleViewDataBean> = PaperParcelStyleViewDataBean.CREATOR
    }
}
