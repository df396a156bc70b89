package com.sollevia.retrofitutilskt.bus

import android.os.Looper
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RxBusTest {
    @Test
    fun aSubscriberGetsOnlyTheEventsOfItsTypeOnTheMainThread() {
        val strings = ArrayList<String>()
        val ints = ArrayList<Int>()
        val bus = RxBus.getInstance()
        val a = bus.subscribe(String::class.java, ObservableTransformer { it }, Consumer { strings.add(it) })
        val b = bus.subscribe(Integer::class.java, ObservableTransformer { it }, Consumer { ints.add(it.toInt()) })
        bus.post("RXBUS_INDEX_LOGIN_DONE")
        bus.post(7)
        bus.post("RXBUS_INDEX_AVATAR_GONE")
        shadowOf(Looper.getMainLooper()).idle()
        a.dispose()
        b.dispose()
        assertEquals(listOf("RXBUS_INDEX_LOGIN_DONE", "RXBUS_INDEX_AVATAR_GONE"), strings)
        assertEquals(listOf(7), ints)
    }
}
