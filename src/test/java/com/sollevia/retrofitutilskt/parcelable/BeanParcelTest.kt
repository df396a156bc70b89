/*
 * Under Robolectric, fills CorpDetailInfoDataBean with every nested bean and list it holds, writes
 * it to a Parcel and reads it back through its CREATOR, expecting an equal copy. The plain
 * Application in Config means Robolectric uses the base class rather than the app's own.
 */
package com.sollevia.retrofitutilskt.parcelable

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Robolectric supplies a working android.os.Parcel on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeanParcelTest {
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
        // Rewinds to the first written byte; without this, createFromParcel would start reading at
        // the end of the data.
        parcel.setDataPosition(0)
        val copy = CorpDetailInfoDataBean.CREATOR.createFromParcel(parcel)
        // The parcel goes back to the pool only after the copy has been read.
        parcel.recycle()
        // Passes only if the bean's equals finds the copy equal, so every field, nested bean and
        // list must survive the round trip.
        assertEquals(corp, copy)
    }
}
