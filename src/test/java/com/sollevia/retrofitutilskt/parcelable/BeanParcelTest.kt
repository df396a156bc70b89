package com.sollevia.retrofitutilskt.parcelable

import android.app.Application
import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeanParcelTest {

    private val json = """{"status":true,"message":"ok","data":{"CorpId":"7","CorpName":"Acme","JobId":"42",
        "JobName":"Cook","JobSalaryRange":3,"IsFavorJob":true,"IsAppliedInterview":false,"CorpPhotos":["a.png","b.png"],
        "CorpIndustry":{"Id":5,"Name":"Food"},"JobType":{"Id":1,"Name":"Kitchen"},
        "Interview":{"Id":11,"InterViewDate":1500000000000,"Status":2,"JobId":42},"themeColor":-1,"latitude":1.5}}"""

    @Test
    fun gsonReadsCapitalisedKeysIntoCamelCaseProperties() {
        val data = Gson().fromJson(json, JobDetailInfo::class.java).data
        assertEquals("42", data.jobId)
        assertEquals("Acme", data.corpName)
        assertTrue(data.isFavorJob)
        assertEquals(listOf("a.png", "b.png"), data.corpPhotos)
        assertEquals("Food", data.corpIndustry.name)
        assertEquals("Kitchen", data.jobType.Name)
        assertEquals(1500000000000, data.interview.interViewDate)
        assertEquals(2, data.interview.status)
    }

    @Test
    fun corpDetailWithNestedBeansSurvivesParcelRoundTrip() {
        // CorpDetailActivity hands this bean on as the "corp_detail_info" extra.
        val corp = CorpDetailInfoDataBean("adv", "7", "70", "corp.html", "Acme", "private", "50", "target", "video",
            IndustryDataBean(5, "Food"), "Li", "Road 1", "about", "logo.png", true, false, true,
            listOf(JobDataBean("1", "Cook", "job.html", "7", "Acme", "corp.html", false, true, "3", "today", "2", false)),
            listOf(BaoJobDataBean("2", "Chef", "bao.html", "7", "Acme", "corp.html", true, false, 3, "today", "1", true, 4, 2, "meals")),
            JobBetterCitySiteDataBean(1, "home", "domain", 1, "City", 0, 0, "www", true), true,
            StyleViewDataBean("view", "css"), listOf("a.png", "b.png"), 34.2, 108.9)
        val parcel = Parcel.obtain()
        corp.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val copy = CorpDetailInfoDataBean.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(corp, copy)
    }
}
