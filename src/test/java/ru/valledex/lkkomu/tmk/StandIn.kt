package ru.valledex.lkkomu.tmk

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import ru.valledex.lkkcomu.BaseApplication
import stubs.server.StandInServer
import java.util.concurrent.TimeUnit

/**
 * Test helper: the stand-in account server (stubs/server) on localhost, with the app's base URL
 * setting pointed at it. Call [start] before the application starts (a @BeforeClass).
 */
object StandIn {

    private var server: StandInServer? = null

    /** Starts a server with fresh state and makes it the app's server. */
    fun start(): StandInServer {
        // Stopping any earlier server first means each start has fresh state and no second server
        // is left running.
        server?.stop()
        return StandInServer.start().also {
            server = it
            // The app takes its base URL from this system property, so it has to be set before the
            // application is created.
            System.setProperty(BaseApplication.BASE_URL_PROPERTY, it.baseUrl())
        }
    }

    fun stop() {
        server?.stop()
        server = null
    }

    /**
     * Runs the main looper (posted work and delays) until [done] holds; the app's requests run on
     * Rx io threads, so real time passes too.
     */
    fun runUntil(timeoutSeconds: Long = 20, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds)
        // Each pass advances the main looper's clock by 100 ms and sleeps 20 ms, so Rx io threads
        // get real time to answer. The timeout counts real time only.
        while (!done()) {
            assertTrue("timed out waiting for the app", System.nanoTime() < end)
            looper.idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Lets the screen's own requests come back and be shown (about [millis] of real time). */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        // Looper time runs ahead of real time here. Each pass takes at least 20 ms, so 1500 ms is
        // at most 75 passes, or up to 7.5 s of looper time.
        runUntil { System.currentTimeMillis() >= end }
    }
}
