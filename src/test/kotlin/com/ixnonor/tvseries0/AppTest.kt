/*
 * Base class for the app's Robolectric tests. Before each test it copies stubs/data to a temp
 * directory, serves it with StandInServer and registers TvProviderStandIn. After each test it
 * stops the server and fails if the main thread threw. Helpers let a test rewrite served JSON,
 * drain or wait on the main looper, read the workouts table and start activities.
 */
package com.ixnonor.tvseries0

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.ixnonor.tvseries0.app.AppClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.TvProviderStandIn
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/**
 * Runs the app in Robolectric with its stand-ins: the HTTP server on a copy of stubs/data (a test
 * may rewrite it) and the TV provider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land")
abstract class AppTest {
    /**
     * The cast holds because Robolectric creates the manifest's application class, which is
     * AppClass.
     */
    val app: AppClass get() = RuntimeEnvironment.getApplication() as AppClass
    val prefs: SharedPreferences get() = AppClass.appPref.sharedPref
    lateinit var data: Path
    private var server: StandInServer? = null
    /** What the main thread threw outside a test's own call, e.g. in a coroutine: a crash on a TV. */
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun startStandIns() {
        // Uncaught exceptions on the test thread are collected instead of lost, then rethrown by
        // stopStandIns.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        data = Files.createTempDirectory("standin")
        // The copy lets serve() rewrite files without touching stubs/data.
        File("stubs/data").copyRecursively(data.toFile())
        server = StandInServer(data, StandInServer.PORT).start()
        Robolectric.setupContentProvider(TvProviderStandIn::class.java, "android.media.tv")
    }

    @After
    fun stopStandIns() {
        server?.stop()
        // Only the first recorded crash is reported, after the server has stopped.
        crashes.firstOrNull()?.let { throw AssertionError("the app crashed", it) }
    }

    fun stopServer() {
        server?.stop()
        // Nulling the field keeps stopStandIns from stopping the server twice. Tests use this to
        // make requests fail.
        server = null
    }

    /**
     * serve("home", json) overwrites home.json in the served directory for the rest of the test.
     */
    fun serve(path: String, json: String) = data.resolve("$path.json").toFile().writeText(json)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until cond holds; network replies come from other threads. */
    fun idleUntil(what: String, cond: () -> Boolean) {
        // Up to 500 rounds of idle plus 20 ms sleep, about 10 seconds, before the test fails.
        repeat(500) {
            idle()
            if (cond()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The stored workouts (Room refuses the main thread). */
    fun storedWorkouts() = runBlocking(Dispatchers.IO) { AppClass.appDb.workoutDao().getWorkoutAll() }

    /**
     * Returns the next intent recorded by startActivity, in order.
     */
    fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    /**
     * setup() runs the activity through create, start and resume until it is visible.
     */
    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()
}
