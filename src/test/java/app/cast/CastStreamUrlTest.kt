/*
 * Drives casting through the launched main activity against a stub backend, and reads the outcome
 * from the activity's view model. Each test starts the app through Screen and lets simulated time
 * pass so coroutines and backend calls settle. It then checks castErrorFlow and currentMedia to
 * see where Play went. The cast helper launches loadStreamUrl with a Widevine DASH stream under
 * the stub's base URL, so the outcome depends on whether the user is signed in and on
 * allowEmptyUrl. castErrorFlow keeps its value between calls, so a test that casts twice clears it
 * in between.
 */
package app.cast

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.errors.CastLoadError
import app.errors.EmptyStreamUrlError
import app.subscription.startSignedIn
import app.ui.state.PlayerHostEvent
import app1001.common.domain.model.DownloadMedia
import app1001.common.domain.model.Movie
import app1001.common.domain.model.subscription.PremiumContentType
import castmodel.CastState
import castmodel.CastUiState
import app1001.common.domain.model.MpegStreamDetails
import app1001.common.domain.model.createMedia
import kotlinx.coroutines.launch
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import java.time.Duration

/**
 * Play while a Cast session is connected (castMedia, the cast branch of the main screen's
 * OpenPlayer), and casting a protected stream (loadStreamUrl): without its content token (svod/aggregation/sp refused) it reports CastLoadError; with
 * it, a stream whose manifest carries no key id goes on only when the asset allows it, else
 * EmptyStreamUrlError.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class CastStreamUrlTest {
    /**
     * A new backend per test instance; the StubBackend rule below is what serves it for the
     * duration of each test.
     */
    private val backend = BackendServer()
    private lateinit var base: String

    @get:Rule val stub = StubBackend(backend)

    @Before
    fun startBackend() {
        // Read after the rule has applied, since JUnit runs @Before inside rules. cast appends
        // "stream/..." with no separator, so the value is expected to end with a slash.
        base = System.getProperty("app.backend.url")
    }

    private fun cast(screen: Screen, allowEmptyUrl: Boolean): MpegStreamDetails {
        val details = MpegStreamDetails(streamingUrl = "${base}stream/m1/index.mpd", protectionScheme = "widevine", pid = "pid-m1")
        val activity = screen.activity
        // The load is launched and not awaited; its result is only seen later through
        // castErrorFlow or currentMedia.
        activity.lifecycleScope.launch {
            loadStreamUrl(activity, details, allowEmptyUrl, activity.castLoader, createMedia(Movie(id = "m1", mpegStreamingDetails = details)))
        }
        // Three simulated seconds let the launched load and its backend round trip finish before
        // the caller reads the view model.
        screen.pass(Duration.ofSeconds(3))
        return details
    }

    /** While a session is connected Play goes to the receiver, except a download (always local) and wide partner content (refused). */
    @Test
    fun playGoesToTheReceiverWhileConnected() {
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        screen.pass(Duration.ofSeconds(3))
        val activity = screen.activity
        val movie = Movie(id = "m1", mpegStreamingDetails = MpegStreamDetails(streamingUrl = "m1/index.mpd"))
        // With no session castMedia returns false, meaning the caller plays locally.
        assertFalse(activity.castMedia(createMedia(movie)))
        // Setting the loader's state directly to CONNECTED is what makes castMedia take its cast
        // branch here.
        activity.castLoader.stateFlow.value = CastUiState(castState = CastState.CONNECTED)
        // Even while connected, a download returns false and stays on the device.
        assertFalse(activity.castMedia(DownloadMedia(movie, downloadPath = "/downloads/m1")))
        // A true result means the cast branch took the media; the pass lets it reach currentMedia.
        assertTrue(activity.castMedia(createMedia(movie)))
        screen.pass(Duration.ofSeconds(1))
        assertEquals("m1", activity.viewModel.currentMedia?.asset?.id)
        // Wide partner content also returns true, as handled by the cast branch, but it is refused
        // there: the refusal appears as PlayerHostEvent(true) on castErrorFlow instead of a load.
        assertTrue(activity.castMedia(createMedia(movie.copy(premiumContentType = PremiumContentType(1, PremiumContentType.WIDE)))))
        assertEquals(PlayerHostEvent(true), activity.viewModel.castErrorFlow.value)
    }

    @Test
    fun withoutItsTokenTheCastFails() {
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        screen.pass(Duration.ofSeconds(3))
        // Not signed in, so the content token is refused and the load fails with CastLoadError
        // even though an empty key id is allowed: the token check decides first.
        cast(screen, allowEmptyUrl = true)
        assertEquals(CastLoadError, screen.activity.viewModel.castErrorFlow.value)
    }

    @Test
    fun aStreamWithoutKeyIdLoadsOnlyWhenTheAssetAllowsIt() {
        // Signed in, the token is granted, so the only thing left to decide the outcome is
        // allowEmptyUrl.
        val screen = startSignedIn()
        screen.pass(Duration.ofSeconds(3))
        cast(screen, allowEmptyUrl = false)
        assertEquals(EmptyStreamUrlError, screen.activity.viewModel.castErrorFlow.value)
        // Cleared so the second assertion reflects only the second cast.
        screen.activity.viewModel.castErrorFlow.value = null
        cast(screen, allowEmptyUrl = true)
        assertNull(screen.activity.viewModel.castErrorFlow.value)
        assertEquals("m1", screen.activity.viewModel.currentMedia?.asset?.id)
    }
}
