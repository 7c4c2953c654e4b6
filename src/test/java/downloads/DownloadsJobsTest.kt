/*
 * Exercises offline downloads of a show's episode. It covers a completed download and its files on
 * disk, its listing and deletion on the Downloads tab, and the Wi-Fi-only preference on a cellular
 * network. Each test signs in and opens show s1's details. Download state is read from the
 * process-wide OfflineDownloads object, which outlives a single test, so stopBackend deletes every
 * download it still holds. until polls that object while letting screen time pass.
 */
package downloads

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.cast.AppComponentImpl
import app.subscription.startSignedIn
import app1001.common.domain.model.download.DownloadState
import app1001.common.feature.downloads.DownloadsEvent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.backend.BackendServer
import java.io.File
import java.time.Duration

/**
 * Downloads of a signed-in user: an episode downloaded from its show's details (the player SDK's
 * offline part fetching the manifest and segments from the stub CDN), listed under its show on the
 * Downloads tab, deleted there; and the Wi-Fi-only setting on mobile data.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DownloadsJobsTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    @After
    fun stopBackend() {
        // The downloads are the process's: none is left for the next test.
        runBlocking { OfflineDownloads.state.value.values.forEach { OfflineDownloads.deleteDownload(it) } }
    }

    /** Lets screen time pass until [done] holds (at most 60 s). */
    private fun Screen.until(done: () -> Boolean) {
        // 120 rounds of 500 ms give the 60 s limit. done is checked once more after the loop, so a
        // timeout fails with a message.
        repeat(120) { if (!done()) pass(Duration.ofMillis(500)) }
        assertTrue("timed out", done())
    }

    /** The show s1's details with its first episode loaded. */
    private fun showDetails(): Screen = startSignedIn().apply {
        // Five seconds let the home screen settle before the show's deep link opens.
        run("wait:5", "link:https://show/s1")
        waitFor("The Well")
    }

    @Test
    fun episodeDownloadedFromShowDetailsIsListedUnderItsShow() {
        val screen = showDetails()
        screen.perform("tap:Downloads")
        screen.until { OfflineDownloads.find("e1")?.state == DownloadState.Completed }
        val episode = OfflineDownloads.find("e1")!!
        // Progress is a percentage, so a finished download reports 100.
        assertEquals(100f, episode.progress)
        // The manifest names every segment stored beside it.
        val files = File(episode.downloadPath).list()!!.toSet()
        assertTrue(files.toString(), "index.m3u8" in files && "seg0.ts" in files)
        // back leaves the details screen; the Downloads tab then groups the episode under its
        // show.
        val texts = screen.run("back", "wait:2", "tap:Downloads", "wait:2")
        // The show's row carries its episode count, here one.
        assertTrue(texts.toString(), "Old Town" in texts && texts.any { it.startsWith("1 episodes |") })
        assertTrue(screen.run("tap:Old Town", "wait:2").toString(), "S1 E1 The Well" in screen.texts())
    }

    @Test
    fun downloadedEpisodeIsDeleted() {
        val screen = showDetails()
        screen.perform("tap:Downloads")
        screen.until { OfflineDownloads.find("e1")?.state == DownloadState.Completed }
        // The folder is captured while the entry still exists, since find returns null after
        // deletion.
        val folder = File(OfflineDownloads.find("e1")!!.downloadPath)
        screen.run("back", "wait:2", "tap:Downloads", "wait:2", "tap:Old Town", "wait:2")
        // The row's swipe asks to confirm and sends DeleteDownload; under Robolectric the swipe
        // does not carry the row past its threshold, so the event goes in as the dialog sends it.
        DownloadsViewModel().processEvent(DownloadsEvent.DeleteDownload(OfflineDownloads.find("e1")!!))
        screen.perform("wait:2")
        assertNull(OfflineDownloads.find("e1"))
        assertTrue(!folder.exists())
        assertTrue(screen.texts().toString(), "No downloads yet" in screen.texts())
    }

    @Test
    fun wifiOnlyAsksBeforeDownloadingOverMobileData() {
        val screen = showDetails()
        val app = RuntimeEnvironment.getApplication()
        // The preferences come from the app's generated component, so the setting changed is the
        // running app's own.
        val preferences = ((app as GeneratedComponentManager<*>).generatedComponent() as AppComponentImpl).appPreferences()
        runBlocking { preferences.setDownloadOnlyWifi(true) }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network gets cellular transport with internet capability, so it looks like
        // mobile data.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        screen.run("tap:Downloads", "wait:2")
        // Nothing is downloaded until the user allows mobile data.
        assertNull(OfflineDownloads.find("e1"))
        screen.run("tap:OK", "wait:2")
        screen.until { OfflineDownloads.find("e1") != null }
        // Allowing mobile data stores false for the Wi-Fi-only setting.
        assertEquals(false, runBlocking { preferences.downloadOnlyWifiFlow.first() })
    }
}
