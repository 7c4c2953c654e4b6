/*
 * Robolectric tests that run the player activity against a stub backend. Each test signs in, lets
 * simulated time pass, loads a movie through the app's own content repository, and starts the
 * activity with that movie as an intent extra. It then works through the activity's playback view
 * model. The tests cover the play, pause and skip controls with the saved playhead, the manifest's
 * tracks and switching between them, a stream that fails to load, and track rules fed straight to
 * the view model. The shared controller field lets the @After step tear down whichever activity a
 * test started.
 */
package app.player.state

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.asset.ContentRepository
import app.cast.AppComponentImpl
import app.cast.BaseMobileApplication
import app.player.state2.GeoBlockState
import app.player.state2.SkipBackward
import app.player.state2.SkipForward
import app.player.state2.TogglePlayPause
import app.player.state2.UpdateSelectedTrackIndexAction
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import app.subscription.startSignedIn
import app1001.common.domain.model.Movie
import app1001.common.domain.model.MovieMedia
import kotlinx.coroutines.runBlocking
import mobile.app.Screen
import mobile.app.StubBackend
import mobile.feature.player.brightcove.BitmovinPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import java.time.Duration

/** The player activity, started with a media extra as the app's Play starts it, plays the stream of the stub backend. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PlaybackJobsTest {
    /**
     * One server instance is handed to the StubBackend rule and is also read directly in
     * assertions, such as the playheads saved in its store.
     */
    private val backend = BackendServer()
    /**
     * Stays null until play() runs, so stop() does nothing for a test that never starts the
     * player.
     */
    private var player: ActivityController<BitmovinPlayerActivity>? = null

    @get:Rule val stub = StubBackend(backend)

    @After
    fun stop() {
        // runCatching swallows teardown errors, so a failure while pausing, stopping or destroying
        // the activity cannot replace the test's own result.
        player?.let { runCatching { it.pause().stop().destroy() } }
    }

    private fun movie(contentId: String): Movie {
        // The cast to AppComponentImpl exposes contentRepository, so the movie is fetched the way
        // the app fetches it, from the stub backend; getOrThrow fails the test if the fetch fails.
        val component = ApplicationProvider.getApplicationContext<BaseMobileApplication>().generatedComponent() as AppComponentImpl
        return runBlocking { (component.contentRepository.get() as ContentRepository).mediaRepository.fetchMediaAsset(contentId) }.getOrThrow()
    }

    /** Starts the player on [movie] as the app's Play does (intent extra KEY_ARG_MEDIA). */
    private fun play(screen: Screen, movie: Movie): BitmovinPlayerActivity {
        val intent = Intent(screen.activity, BitmovinPlayerActivity::class.java).putExtra(BitmovinPlayerActivity.EXTRA_MEDIA, MovieMedia(movie))
        // setup() takes the activity through create, start and resume, and the three simulated
        // seconds that follow give the player time to load the manifest.
        player = Robolectric.buildActivity(BitmovinPlayerActivity::class.java, intent).setup()
        screen.pass(Duration.ofSeconds(3))
        return player!!.get()
    }

    @Test
    fun playsPausesSeeksAndReportsProgress() {
        val screen = startSignedIn()
        screen.pass(Duration.ofSeconds(3))
        val viewModel = play(screen, movie("m1")).playbackViewModel
        // The configuration's pre-roll (10 s) plays first, then the movie.
        screen.pass(Duration.ofSeconds(10))
        assertTrue(viewModel.uiState.value.toString(), viewModel.uiState.value.videoPlaying && viewModel.player.isPlaying)
        assertEquals("The River", viewModel.uiState.value.showTitle)
        viewModel.onEvent(TogglePlayPause)
        assertFalse(viewModel.player.isPlaying)
        val at = viewModel.player.currentTime
        viewModel.onEvent(SkipForward)
        // The tolerance is 0.01 s, so a pause at 120.0 must land between 129.99 and 130.01 after
        // skipping forward.
        assertEquals(at + 10, viewModel.player.currentTime, 0.01)
        viewModel.onEvent(SkipBackward)
        assertEquals(at, viewModel.player.currentTime, 0.01)
        // Leaving the player saves the watched position (svod/playheads).
        player!!.pause()
        screen.pass(Duration.ofSeconds(2))
        // The backend stores the position as whole seconds, so both sides are truncated, and a
        // pause at 120.7 is compared as 120.
        assertEquals(at.toInt(), backend.store.userByPhone("+962790000001")!!.playheads["m1"]!!.seconds.toInt())
    }

    @Test
    fun listsTheManifestsTracksAndSwitchesThem() {
        val screen = startSignedIn()
        screen.pass(Duration.ofSeconds(3))
        val viewModel = play(screen, movie("m1")).playbackViewModel
        // The stub's MPD: Arabic and English audio and subtitles, 480/720/1080p, 95 minutes.
        val ui = viewModel.uiState.value
        assertEquals(listOf("ar", "en"), ui.audioTracks.map { it.language })
        assertEquals(listOf("ar", "en"), ui.subtitleTracks.map { it.language })
        // The best quality comes first, so index 0 in the switch below means 1080p.
        assertEquals(listOf("1080p", "720p", "480p"), ui.qualityTracks.map { it.first })
        // 95 minutes is 5700 seconds.
        assertEquals(95 * 60.0, viewModel.player.duration, 0.01)
        assertEquals("ar", viewModel.player.subtitle?.language)
        // Index 1 in the audio and subtitle lists is "en", as the assertions above show.
        viewModel.onEvent(UpdateSelectedTrackIndexAction(audioIndex = 1))
        viewModel.onEvent(UpdateSelectedTrackIndexAction(subtitleIndex = 1))
        viewModel.onEvent(UpdateSelectedTrackIndexAction(qualityIndex = 0))
        assertEquals("en", viewModel.player.audio?.language)
        assertEquals("en", viewModel.player.subtitle?.language)
        assertEquals(1080, viewModel.player.videoQuality?.height)
        // The options sheet closes with its own close button.
        screen.perform("tap:Options")
        assertTrue(viewModel.uiState.value.showTrackSelectorDialog)
        screen.perform("tap:Close")
        assertFalse(viewModel.uiState.value.showTrackSelectorDialog)
    }

    @Test
    fun aStreamThatCannotLoadShowsTheError() {
        val screen = startSignedIn()
        screen.pass(Duration.ofSeconds(3))
        // A content the CDN has no stream for: the manifest cannot be read.
        val viewModel = play(screen, movie("m1").let { it.copy(mpegStreamingDetails = it.mpegStreamingDetails!!.copy(streamingUrl = "gone/index.mpd")) }).playbackViewModel
        assertTrue(viewModel.uiState.value.showVideoErrorDialog)
        // The load failure is reported with GeoBlockState.INSTANCE as the video state.
        assertEquals(GeoBlockState.INSTANCE, viewModel.uiState.value.videoState)
        assertFalse(viewModel.player.isPlaying)
    }

    @Test
    fun trackSelectionRules() {
        val screen = startSignedIn()
        screen.pass(Duration.ofSeconds(3))
        val viewModel = play(screen, movie("m1")).playbackViewModel
        // Qualities are labelled by resolution, the best first, one per label; below 480p they are left out.
        fun quality(id: String, w: Int, h: Int) = VideoQuality(id, null, 0, 0, 0, null, 25f, w, h)
        // Traced: 360p is dropped for being below 480p, the two 1920x1080 entries merge into one
        // 1080p label, and the rest sort as 1080p, 720p, 480p.
        viewModel.onVideoQualitiesChanged(listOf(quality("a", 640, 360), quality("b", 1280, 720), quality("c", 1920, 1080), quality("d", 1920, 1080), quality("e", 854, 480)))
        assertEquals(listOf("1080p", "720p", "480p"), viewModel.uiState.value.qualityTracks.map { it.first })
        // Subtitles: the default or Arabic track is chosen, else the first.
        fun subtitle(id: String, lang: String) = SubtitleTrack(null, "text/vtt", lang, id, lang)
        viewModel.onSubtitleTracksChanged(listOf(subtitle("en", "en"), subtitle("ar", "ar")))
        // The Arabic track is chosen at index 1 even though English comes first in the list.
        assertEquals(1, viewModel.uiState.value.selectedSubtitleTrackIndex)
        // An audio index out of range changes nothing.
        val audio = viewModel.uiState.value.selectedAudioTrackIndex
        // Index 7 lies past the two audio tracks, so the selection stays the same.
        viewModel.onEvent(UpdateSelectedTrackIndexAction(audioIndex = 7))
        assertEquals(audio, viewModel.uiState.value.selectedAudioTrackIndex)
    }
}
