/*
 * Carries a company's detail record, filled from JSON by Gson and passed between Android
 * components as a Parcelable. Gson uses the @field:SerializedName key for annotated properties and
 * the property's own name for the rest.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * PaperParcel generates PaperParcelCorpDetailInfoDataBean from this primary constructor. latitude
 * and longitude are the only var properties, so they alone can change after parsing.
 */
@PaperParcel
data class CorpDetailInfoDataBean(
        val CorpAdvantage: String,//公司福利
        @field:SerializedName("CorpId") val corpId: String,//公司id
        val CorpMemberId: String,
        val CorpUrl: String,//公司网址
        @field:SerializedName("CorpName") val corpName: String,//公司名称
        @field:SerializedName("CorpNature") val corpNature: String,//公司性质
        @field:SerializedName("CorpScale") val corpScale: String,//公司规模
        val CorpTarget: String,
        val CorpVideo: String,//视频链接
        @field:SerializedName("Industry") val industry: IndustryDataBean,//行业
        val LinkMan: String,//联系人名字
        @field:SerializedName("Address") val address: String,//公司地址
        @field:SerializedName("About") val about: String,//公司简介
        @field:SerializedName("LogoUrl") val logoUrl: String,//公司logo
        val IsBrandCorp: Boolean,//是否是精选企业
        val IsOpenLogo: Boolean,//是否显示logo信息
        val IsLicenseAuthed: Boolean,
        val Jobs: List<JobDataBean>,//职位信息
        @field:SerializedName("BaoJobs") val baoJobs: List<BaoJobDataBean>,
        @field:SerializedName("CitySite") val citySite: JobBetterCitySiteDataBean,
        val IsGathered: Boolean,//是否被收藏过
        val StyleView: StyleViewDataBean,
        @field:SerializedName("Photos") val photos: List<String>,//公司照片
        var latitude: Double,
        var longitude: Double
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CorpDetailInfoDataBean> = PaperParcelCorpDetailInfoDataBean.CREATOR
    }
}
