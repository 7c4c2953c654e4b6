/*
 * Drives OfflineDownloads end to end under Robolectric against the BackendServer that the
 * StubBackend rule starts for each test, and checks what DownloadsViewModel lists and what is left
 * on disk. Each test signs in and attaches OfflineDownloads to the application before any download
 * starts. Afterwards, stop deletes whatever the state map still holds. Every wait goes through
 * until, which sleeps in real time for background work and also idles the main looper.
 */
package downloads

import android.provider.Settings
import app.subscription.signIn
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Show
import app1001.common.domain.model.download.DownloadItemMovie
import app1001.common.domain.model.download.DownloadItemShow
import app1001.common.domain.model.download.DownloadState
import app1001.common.feature.downloads.DownloadsEvent
import kotlinx.coroutines.runBlocking
import mobile.app.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import android.os.Looper
import stub.backend.BackendServer
import java.io.File
import java.time.Duration

/** The rules of the device's downloads, against the stub backend: what is listed where, what the gateway refuses. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class OfflineDownloadsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server and
     * seed.
     */
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    @Before
    fun start() {
        // This is the same fixed android_id that Screen.start sets, written before signIn and
        // attach run.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e7a1c0de0d1ce00")
        signIn()
        OfflineDownloads.attach(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        // deleteDownload is called for every item the state still lists, so entries and files from
        // one test do not show up in the next.
        runBlocking { OfflineDownloads.state.value.values.forEach { OfflineDownloads.deleteDownload(it) } }
    }

    /** Runs the main looper (where the SDK reports) until [done] holds, at most 90 s. */
    private fun until(done: () -> Boolean) {
        // 1800 rounds of 50 ms of looper time make the 90 s bound, and the 20 ms sleep in each
        // round lets background threads progress in real time.
        repeat(1800) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // The loop ends with one last check, so a condition that became true in the final round
        // still passes.
        assertTrue("timed out", done())
    }

    private val show = Show(id = "s1", title = "Old Town")
    /**
     * Every episode is in show s1, season 1, so the downloads list groups them under one
     * DownloadItemShow.
     */
    private fun episode(id: String, number: Int) = Episode(id = id, title = id, showId = "s1", seasonNumber = 1, episodeNumber = number, duration = 2)

    @Test
    fun moviesStandAloneAndEpisodesUnderTheirShowUntilTheLastIsDeleted() {
        val viewModel = DownloadsViewModel()
        runBlocking {
            OfflineDownloads.start(Movie(id = "m1", title = "The River", duration = 2), null)
            OfflineDownloads.start(episode("e1", 1), show)
            OfflineDownloads.start(episode("e2", 2), show)
        }
        until { listOf("m1", "e1", "e2").all { OfflineDownloads.find(it)?.state == DownloadState.Completed } }
        // The view model's list is awaited on its own, and it should hold two items: the movie,
        // and the show with both episodes.
        until { viewModel.uiState.value.items.size == 2 }
        val items = viewModel.uiState.value.items
        assertTrue(items.toString(), items.any { it is DownloadItemMovie && it.id == "m1" })
        val grouped = items.filterIsInstance<DownloadItemShow>().single()
        assertEquals(listOf("e1", "e2"), grouped.downloadedEpisodes.map { it.id })
        assertEquals(DownloadState.Completed, grouped.state)

        // Deleting one of two episodes keeps the show entry with one episode left; deleting the
        // last one below removes the show, leaving only the movie.
        viewModel.processEvent(DownloadsEvent.DeleteDownload(grouped.downloadedEpisodes[0]))
        until { (OfflineDownloads.state.value["s1"] as? DownloadItemShow)?.downloadedEpisodes?.size == 1 }
        val last = OfflineDownloads.find("e2")!!
        viewModel.processEvent(DownloadsEvent.DeleteDownload(last))
        until { viewModel.uiState.value.items.size == 1 }
        // The last episode's file must be gone from disk, not only from the list.
        assertFalse(File(last.downloadPath).exists())
    }

    @Test
    fun contentTheUserMayNotPlayIsNotDownloaded() {
        // e3 needs a package the stub's user does not have: the gateway gives no stream for it.
        runBlocking { OfflineDownloads.start(episode("e3", 3), show) }
        // Failed is the expected end state, and the entry stays findable with its path, but no
        // file may exist there.
        until { OfflineDownloads.find("e3")?.state == DownloadState.Failed }
        assertFalse(File(OfflineDownloads.find("e3")!!.downloadPath).exists())
    }
}
