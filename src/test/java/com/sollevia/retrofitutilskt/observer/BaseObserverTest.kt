package com.sollevia.retrofitutilskt.observer

import com.sollevia.retrofitutilskt.ApiClient
import com.sollevia.retrofitutilskt.exception.ApiException
import com.sollevia.retrofitutilskt.parcelable.CommonResultInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class BaseObserverTest {
    @After
    fun clear() {
        System.clearProperty("api.base.url")
    }

    @Test
    fun aRequestWithNoServerFailsWithStatusMinus1024ThroughOnFailureAndOnError() {
        // Nothing listens on port 1, so the connection is refused.
        System.setProperty("api.base.url", "http://127.0.0.1:1/")
        val statuses = ArrayList<String>()
        ApiClient.createApiService().getBalance(1).blockingSubscribe(object : BaseObserver<CommonResultInfo>() {
            override fun onSuccess(t: CommonResultInfo) {}
            override fun onFailure(e: ApiException) {
                statuses.add(e.status)
                super.onFailure(e)
            }

            override fun onError(e: ApiException) {
                statuses.add(e.status)
            }
        })
        assertEquals(listOf("-1024", "-1024"), statuses)
    }
}
