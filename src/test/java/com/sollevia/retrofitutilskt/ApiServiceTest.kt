/*
 * Drives the account flow through the app's ApiService, built by ApiClient once the base URL
 * property names a StubServer on a free port. Each RxJava call is awaited with blockingFirst. The
 * steps must run in order, because registering the number changes what the later checks and logins
 * return.
 */
package com.sollevia.retrofitutilskt

import backend.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The account job through the app's own ApiService and ApiClient, against the server stand-in in stubs/. */
class ApiServiceTest {
    /**
     * Port 0 lets the OS choose a free port, which is read back through server.port.
     */
    private val server = StubServer.start(0)
    private val api: ApiService

    init {
        // Set before createApiService is called, once the port is known.
        System.setProperty("api.base.url", "http://127.0.0.1:${server.port}/")
        api = ApiClient.createApiService()
    }

    @After
    fun stop() {
        // System properties are shared across the JVM, so the URL is cleared after each test.
        System.clearProperty("api.base.url")
        server.stop()
    }

    @Test
    fun registersLogsInAndReadsTheMemberBack() {
        val phone = "13912345678"
        // A true status means the number is not yet registered; after registering, the same call
        // must return false.
        assertTrue(api.checkIsNew(phone).blockingFirst().status)
        val registered = api.registerPerson(phone, "secret1").blockingFirst()
        assertTrue(registered.message, registered.status)
        assertFalse(api.checkIsNew(phone).blockingFirst().status)
        // A second registration of the same number is refused, and so is a login with the other
        // password.
        assertFalse(api.registerPerson(phone, "secret2").blockingFirst().status)
        assertFalse(api.login(phone, "secret2").blockingFirst().status)

        val login = api.login(phone, "secret1").blockingFirst()
        assertTrue(login.message, login.status)
        // Registration and login both return the member id as text in data, so the two must match;
        // it is converted to Int for getPersonInfo.
        assertEquals(registered.data, login.data)
        val person = api.getPersonInfo(login.data.toInt()).blockingFirst()
        assertTrue(person.status)
        assertEquals(phone, person.data.mobilePhone)
    }
}
