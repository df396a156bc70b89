package com.sollevia.retrofitutilskt.parcelable

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Latitude and longitude stay mutable, yet as constructor properties they still feed equals,
 * hashCode and the parcel.
 */
@PaperParcel
data class CorpDetailInfoDataBean(
        val CorpAdvantage: String,//公司福利
        val CorpId: String,//公司id
        val CorpMemberId: String,
        val CorpUrl: String,//公司网址
        val CorpName: String,//公司名称
        val CorpNature: String,//公司性质
        val CorpScale: String,//公司规模
        val CorpTarget: String,
        val CorpVideo: String,//视频链接
        val Industry: IndustryDataBean,//行业
        val LinkMan: String,//联系人名字
        val Address: String,//公司地址
        val About: String,//公司简介
        val LogoUrl: String,//公司logo
        val IsBrandCorp: Boolean,//是否是精选企业
        val IsOpenLogo: Boolean,//是否显示logo信息
        val IsLicenseAuthed: Boolean,
        val Jobs: List<JobDataBean>,//职位信息
        val BaoJobs: List<BaoJobDataBean>,
        val CitySite: JobBetterCitySiteDataBean,
        val IsGathered: Boolean,//是否被收藏过
        val StyleView: StyleViewDataBean,
        val Photos: List<String>,//公司照片
        var latitude: Double,
        var longitude: Double
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CorpDetailInfoDataBean> = PaperParcelCorpDetailInfoDataBean.CREATOR
    }
}
