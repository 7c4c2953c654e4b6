/*
 * Appends a recording provider to the shared tracker's list once the application has been created.
 * It then starts the launcher screen and checks that the start events reached the recorder and
 * which clients the library trackers hold.
 */
package app.analytics

import android.content.Intent
import android.provider.Settings
import app.analytics4.AnalyticsProvider
import app.analytics4.ReportEvent
import com.google.firebase.analytics.FirebaseAnalytics
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import java.time.Duration
import app.analytics2.AnalyticsTracker as LibraryTracker

/**
 * The start's events pass through every analytics provider the application set up: Firebase
 * Analytics' client, Sentry (off without a DSN) and Amplitude (off without an API key).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AnalyticsTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    @Test
    fun startEventsReachTheProviders() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e7a1c0de0d1ce00")
        // Creates the lazily loaded application now, so its providers are in the list before the
        // recorder is appended.
        RuntimeEnvironment.getApplication()
        // Placed after the application's providers: it hears an event only once each of them took it.
        val heard = mutableListOf<String>()
        Analytics.tracker.trackers += object : AnalyticsProvider {
            override fun trackEvent(g: ReportEvent) { heard += g.name }
        }
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        screen.pass(Duration.ofSeconds(5))

        // Both application_status and home_opened must be heard; the recorded names serve as the
        // failure message.
        assertTrue(heard.toString(), "application_status" in heard && "home_opened" in heard)
        // Library trackers are indexed by kind: the one with kind 2 must hold a FirebaseAnalytics
        // client, and kind 1 must have no client or be absent.
        val library = Analytics.tracker.trackers.filterIsInstance<LibraryTracker>().associateBy { it.kind }
        assertTrue(library[2]?.client is FirebaseAnalytics)
        assertNull(library[1]?.client)
    }
}
