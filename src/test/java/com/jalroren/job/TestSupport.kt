/*
 * Shared helpers for the Robolectric screen tests: starting the stub backend, opening activities
 * and finding lists, rows, texts and dialogs in them. The Backend rule starts a server for each
 * test, and the app reaches it through the api.base.url system property and the userToken
 * preference. Every activity opened through open() is recorded, so the rule can destroy them all
 * after the test. Network answers come on other threads, so tests check their state through
 * waitFor, which keeps running the main looper while it polls.
 */
package com.jalroren.job

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.StubServer
import com.amap.api.maps2d.MapView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalroren.job.widget.AnimatedInputLayout
import com.sollevia.retrofitutilskt.ApiClient
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Runs the main looper until [done] holds: network answers arrive on other threads. */
fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean) {
    // The deadline is fixed before the first check. With the default, giving up takes 10 s.
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        // check throws IllegalStateException("timed out") once the deadline has passed.
        check(System.currentTimeMillis() < end) { "timed out" }
        // Runs the main-thread work the answers posted, then sleeps 20 ms so the worker threads
        // can move on.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

val app: Application get() = RuntimeEnvironment.getApplication()

/** The backend replacement on [seed], with the seed's member 10001 as the app's member (preference `userToken`). */
fun startBackend(seed: String = "stubs/seed.json"): StubServer {
    // The seed path is set only for the start, then cleared, so a later start does not pick it up.
    System.setProperty("stub.seed", seed)
    // Clearing this means only located() gives the app a location, and a fix set earlier does not
    // carry over.
    System.clearProperty("amap.location")
    val server = StubServer.start(0)
    System.clearProperty("stub.seed")
    // The app builds its requests on this URL, with the port the server reports.
    System.setProperty("api.base.url", "http://127.0.0.1:${server.port}/")
    // Clearing first removes whatever an earlier test stored, and the token is always the seed's
    // member.
    prefs().edit().clear().putString("userToken", "10001").commit()
    return server
}

/** The seed with [change] made to it, in a file of its own. */
fun seed(change: (JsonObject) -> Unit): String {
    // The seed is read relative to the working directory, and change edits the parsed object in
    // place.
    val seed = JsonParser().parse(File("stubs/seed.json").readText()).asJsonObject.also(change)
    // A temp file that is deleted when the JVM exits. Its path is what startBackend takes.
    return File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }.path
}

/** The seed, with each job there [copies] times over so that the lists have more than a page (10). */
fun seedWithJobCopies(copies: Int = 2) = seed {
    for (company in it.getAsJsonArray("companies")) {
        val jobs = company.asJsonObject.getAsJsonArray("jobs")
        (1 until copies).flatMap { n -> jobs.map { (it.deepCopy() as JsonObject).apply { addProperty("id", get("id").asInt + 1000 * n) } } }.forEach { jobs.add(it) }
    }
}

/** The backend replacement (on the seed [seed] gives) for each test, as [startBackend] starts it. */
class Backend(private val seed: () -> String = { "stubs/seed.json" }) : ExternalResource() {
    // Set in before, so it exists only while a test runs.
    lateinit var server: StubServer

    /** The backend started again on [seed], for a test that needs other data. */
    fun restart(seed: String) {
        server.stop()
        // startBackend also resets the base URL and the preferences, undoing any change the test
        // made to them.
        server = startBackend(seed)
    }

    override fun before() {
        server = startBackend(seed())
    }

    override fun after() {
        // the screens end, as a device's do, so that none of them still listens to the bus or to broadcasts
        opened.reversed().forEach { it.pause().stop().destroy() }
        opened.clear()
        server.stop()
    }
}

fun prefs() = PreferenceManager.getDefaultSharedPreferences(app)

fun api() = ApiClient.createApiService()

/** Runs [request] with the backend out of reach, as with no network: a request it starts fails. */
fun offline(request: () -> Unit) {
    val url = System.getProperty("api.base.url")
    // Nothing listens on port 1, so a connection attempt fails as it would with no network.
    System.setProperty("api.base.url", "http://127.0.0.1:1/")
    try {
        request()
    } finally {
        // The saved URL comes back even if request throws.
        System.setProperty("api.base.url", url)
    }
}

/** Personal data, education and work: enough of the résumé for the backend to take applications. */
fun completeResume() {
    // Each call blocks until the backend has answered, so the résumé is complete on return.
    api().updatePersonInfo(10001, "张三", "13800138000", true, "1990-01-01", "深圳", 1).blockingFirst()
    api().addEducation(10001, "深圳大学", 6, "计算机", 2008, 9, 2012, 7).blockingFirst()
    api().addWorkExperience(10001, "星河软件", "开发", 2012, 7, 2016, 7, "").blockingFirst()
}

/**
 * Filled by open() and emptied by Backend.after.
 */
private val opened = ArrayList<ActivityController<*>>()

/** The screen [cls] started with [intent], its window focused as on a device. */
fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).also { opened.add(it) }.setup().windowFocusChanged(true).get()

/** MainActivity, having stored the device's fix with its place's name through its own listener. */
fun located(): MainActivity {
    // Latitude, longitude and the place name, read by the app from this property. startBackend
    // clears it again.
    System.setProperty("amap.location", "22.54,113.95,科技园")
    return open(MainActivity::class.java)
}

/** The screen that [intent] names (e.g. one that [next] gives). */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> open(intent: Intent): T = open(Class.forName(intent.component!!.className) as Class<T>, intent)

/** The screen [from] starts next. */
fun next(from: Activity): Intent {
    // Waits without taking the intent off the queue, then takes it.
    waitFor { shadowOf(from).peekNextStartedActivity() != null }
    return shadowOf(from).nextStartedActivity
}

/** JobDetailActivity2 for [jobId] (with the [extras] of its caller), once loaded. */
fun detail(jobId: Int = 101, extras: Intent = Intent()) = open(JobDetailActivity2::class.java, extras.putExtra("jobId", jobId)).also { a ->
    waitFor { items(a).isNotEmpty() }
}

fun list(v: View): RecyclerView = v.findViewById(R.id.recyclerview)

fun list(a: Activity) = list(a.window.decorView)

fun items(list: RecyclerView): List<*> = (list.adapter as MultiTypeAdapter).items

fun items(a: Activity) = items(list(a))

fun row(a: Activity, i: Int) = row(list(a), i)

/** Row [i] of a list, laid out tall enough to hold it. */
fun row(list: RecyclerView, i: Int): View = list.run {
    // 20000 px is tall enough to lay out rows up to i. A row that is not laid out has no holder,
    // and !! then throws.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    findViewHolderForAdapterPosition(i)!!.itemView
}

fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

fun text(a: Activity, id: Int) = text(a.window.decorView, id)

/**
 * Sets the text directly, with no key events.
 */
fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

/**
 * Null when the layout has no error.
 */
fun error(a: Activity, id: Int) = a.findViewById<AnimatedInputLayout>(id).error?.toString()

fun tap(map: MapView) {
    // Down and up at (10, 10), 10 ms apart, so the map gets a tap and not a drag.
    val t = SystemClock.uptimeMillis()
    map.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    map.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10f, 10f, 0))
}

/** A pull on [layout]: what a swipe down hands its listener. */
fun pull(layout: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

fun latestDialog() = ShadowDialog.getLatestDialog()

/** Waits for an alert dialog and taps its positive button: the dialog's message. */
fun confirm(): String {
    // The latest dialog may be some other kind until the alert appears.
    waitFor { latestDialog() is AlertDialog }
    val dialog = latestDialog() as AlertDialog
    // The message is read before the click, since the click may dismiss the dialog.
    val message = dialog.findViewById<TextView>(android.R.id.message)?.text.toString()
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    return message
}

fun snackbar(a: Activity): String {
    // The snackbar's text view only exists once a snackbar is shown.
    waitFor { a.findViewById<TextView>(android.support.design.R.id.snackbar_text) != null }
    return text(a, android.support.design.R.id.snackbar_text)
}
