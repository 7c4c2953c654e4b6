/*
 * Feeds a fake Play install referrer into the app's ReferrerLoadTask after a normal start, then
 * checks the sign-in state and the referrer-consumed flag. PlayReferrer answers with a fixed
 * referrer string and a click time a given number of hours back. It also records whether the task
 * closed its connection. startReferred runs the task in the activity's lifecycle scope and lets
 * time pass so any sign-in call to the stub backend can finish.
 */
package app.cast

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import ui.ReferrerLoadTask
import java.time.Duration

/** An install referrer carrying a magic-link code signs the new install in (ReferrerLoadTask → auto-login). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class InstallReferrerTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    /** Play's referrer service as it answers once connected: the referrer of a click [hoursAgo] ago. */
    private class PlayReferrer(private val referrer: String, private val hoursAgo: Long = 1) : InstallReferrerClient() {
        // Set only by endConnection; tests assert it to show the task closed the client after
        // reading.
        var ended = false
        override fun isReady() = !ended
        // The listener is never called; the client reports itself ready from the start instead.
        override fun startConnection(listener: InstallReferrerStateListener) = Unit
        override fun endConnection() { ended = true }
        override fun getInstallReferrer() = ReferrerDetails(Bundle().apply {
            putString("install_referrer", referrer)
            // The click time is in seconds: with hoursAgo = 25 it is now minus 90000 seconds, more
            // than a day back.
            putLong("referrer_click_timestamp_seconds", System.currentTimeMillis() / 1000 - hoursAgo * 3600)
        })
    }

    /** Starts the app, then has it read [client]'s referrer as it does on a first start, and waits [seconds]. */
    private fun startReferred(client: PlayReferrer, seconds: Long = 5): Screen {
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        screen.pass(Duration.ofSeconds(5))
        // The task is run in the activity's scope so its work shares the activity's lifecycle and
        // the Screen's simulated time.
        screen.activity.lifecycleScope.launch { ReferrerLoadTask(client, screen.activity, null).invoke(this) }
        screen.pass(Duration.ofSeconds(seconds))
        return screen
    }

    @Test
    fun referrerCodeSignsIn() {
        val client = PlayReferrer("utm_source=sms&code=MAGIC-U1-0001")
        val screen = startReferred(client)
        assertTrue(client.ended)
        assertTrue(screen.texts().toString(), screen.activity.viewModel.authState.value.isLoggedIn)
    }

    /** A referrer whose "=" after "code" came through encoded as "%3D" signs in the same way. */
    @Test
    fun encodedReferrerCodeSignsIn() {
        // Same code as the first test, differing only in the encoded separator.
        val screen = startReferred(PlayReferrer("utm_source=sms&code%3DMAGIC-U1-0001"))
        assertTrue(screen.texts().toString(), screen.activity.viewModel.authState.value.isLoggedIn)
    }

    /** A referrer clicked more than a day before the first start is read once and not followed. */
    @Test
    fun staleReferrerIsConsumedWithoutSigningIn() {
        // Twenty-five hours puts the click just past a day.
        val client = PlayReferrer("code=MAGIC-U1-0001", hoursAgo = 25)
        val screen = startReferred(client, seconds = 3)
        assertTrue(client.ended)
        assertFalse(screen.activity.viewModel.authState.value.isLoggedIn)
        // runBlocking because the flag is read through a suspend call; it is set even though the
        // referrer was not followed.
        assertTrue(runBlocking { screen.activity.globalAppPreferencesDataSource.isReferrerConsumed() })
    }
}
