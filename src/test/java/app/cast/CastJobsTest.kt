/*
 * Checks the cast building blocks without the running app. MediaInfoFactory builds the receiver's
 * media from a movie or episode and a CDN base, CastMetadataMapper supplies the metadata, and
 * CafMediaInfoCustomData supplies the token payload. CastSessionListener feeds Cast framework
 * callbacks into a CastDelegate's state. Two tests load media: one through a RemoteMediaClient
 * connected directly to a CastReceiver that fetches from the stub backend, and one through a
 * delegate with no session. Loads finish on the main looper, so the looper is idled while polling.
 */
package app.cast

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cast2.CastDelegate
import app.cast2.CastSessionListener
import app.cast2.MediaInfoFactory
import app.cast4.CafMediaInfoCustomData
import app.localization.StringTemplates
import app.player.state.CastMetadataMapper
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Image
import app1001.common.domain.model.Movie
import app1001.common.domain.model.MpegStreamDetails
import app1001.common.domain.model.Show
import app1001.common.domain.model.createMedia
import app1001.common.domain.model.subscription.PremiumContentType
import castmedia.awaitLoad
import castmodel.CastState
import castmodel.LoadResult
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.internal.zzas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import stub.backend.BackendServer
import stub.cast.CastReceiver
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.google.android.gms.cast.framework.CastState as GmsCastState

/**
 * What a cast rests on: the media the app hands to the receiver (stream URL, metadata, custom data
 * with the content token), the delegate's state as the Cast framework reports it, and a load with
 * no session failing (so the local player keeps playing).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CastJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Started only in the first test, and stopped after every test.
     */
    private val backend = BackendServer()

    @After
    fun stopBackend() = backend.stop()

    /** Runs the main looper until [done] holds (the receiver answers from its own thread). */
    private fun idleUntil(done: () -> Boolean) {
        // Polls up to 200 times with 25 ms sleeps, for about five seconds, idling the main looper
        // each round; it throws AssertionError if done never holds.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** A stream whose manifest the receiver cannot load fails the load (the app then reports CastLoadError). */
    @Test
    fun streamTheReceiverCannotLoadFails() {
        val cdn = "http://127.0.0.1:${backend.start(0)}/stream/"
        val client = RemoteMediaClient(zzas(null))
        CastReceiver().connect(client)
        // The relative URL is joined to the base, so the receiver asks the stub for
        // stream/nope/main.mpd, a manifest it cannot load.
        val info = MediaInfoFactory.buildMediaInfo(movie(url = "nope/main.mpd"), cdn, MediaMetadata(), null)
        var result: RemoteMediaClient.MediaChannelResult? = null
        // awaitLoad runs in a main-thread coroutine, and result is set only when the load answers,
        // which idleUntil waits for.
        GlobalScope.launch(Dispatchers.Main) { result = client.awaitLoad(MediaLoadRequestData.Builder().setMediaInfo(info).build()) }
        idleUntil { result != null }
        assertFalse(result!!.status.isSuccess)
    }

    /**
     * A free movie m1 by default; the url parameter is the streaming path, relative unless an
     * absolute one is given.
     */
    private fun movie(premium: PremiumContentType = PremiumContentType.Free(), url: String = "stream/m1/main.mpd") = Movie(
        id = "m1", title = "The Movie", images = listOf(Image(url = "https://img.example/m1.jpg")),
        premiumContentType = premium, mpegStreamingDetails = MpegStreamDetails(streamingUrl = url),
    )

    @Test
    fun castMediaCarriesStreamUrlMetadataAndCustomData() {
        val media = createMedia(movie())
        val info = MediaInfoFactory.buildMediaInfo(
            media.asset, "https://cdn.example/", CastMetadataMapper.toCastMetadata(media, StringTemplates(context)),
            CafMediaInfoCustomData.buildCustomData("kid-1", "token-1", isStarzplay = false, isWide = false),
        )
        assertEquals("https://cdn.example/stream/m1/main.mpd", info.contentId)
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, info.streamType)
        assertEquals("application/dash+xml", info.contentType)
        assertEquals("The Movie", info.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(MediaMetadata.MEDIA_TYPE_MOVIE, info.metadata!!.mediaType)
        // The token and kid passed to buildCustomData sit under the custom data's metadata object.
        val custom = info.customData!!.getJSONObject("metadata")
        assertEquals("token-1", custom.getString("token"))
        assertEquals("kid-1", custom.getString("kid"))
    }

    @Test
    fun partnerStreamUrlIsAbsoluteAndEpisodeIsATvShow() {
        // A STARZPLAY premium type with an absolute URL keeps the URL as is, and passing null
        // custom data leaves none.
        val partner = movie(PremiumContentType(1, PremiumContentType.STARZPLAY), "https://partner.example/m1.mpd")
        val partnerInfo = MediaInfoFactory.buildMediaInfo(partner, "https://cdn.example/", MediaMetadata(), null)
        assertEquals("https://partner.example/m1.mpd", partnerInfo.contentId)
        assertNull(partnerInfo.customData)

        // An episode of a show maps to the TV show type, with the show title as subtitle and
        // episodeNumber 2 carried as an int.
        val episode = createMedia(Show(id = "s1", title = "The Show"), Episode(id = "e1", title = "Pilot", seasonNumber = 1, episodeNumber = 2))
        val metadata = CastMetadataMapper.toCastMetadata(episode, StringTemplates(context))
        assertEquals(MediaMetadata.MEDIA_TYPE_TV_SHOW, metadata.mediaType)
        assertEquals("The Show", metadata.getString(MediaMetadata.KEY_SUBTITLE))
        assertEquals(2, metadata.getInt(MediaMetadata.KEY_EPISODE_NUMBER))
    }

    @Test
    fun castStateAndProgressReachTheDelegate() {
        val delegate = CastDelegate(context)
        val listener = CastSessionListener(delegate)
        listener.onCastStateChanged(GmsCastState.CONNECTING)
        assertEquals(CastState.CONNECTING, delegate.stateHolder.value.castState)
        listener.onCastStateChanged(GmsCastState.CONNECTED)
        listener.onProgressUpdated(30_000L, 120_000L)
        val state = delegate.stateHolder.value
        // After CONNECTED, the listener also records progress in milliseconds: 30 s played of a
        // 120 s duration.
        assertEquals(CastState.CONNECTED, state.connectionState)
        assertEquals(30_000L, state.playback.progressMs)
        assertEquals(120_000L, state.playback.durationMs)
        listener.onCastStateChanged(GmsCastState.NO_DEVICES_AVAILABLE)
        assertEquals(CastState.NO_DEVICE_AVAILABLE, delegate.stateHolder.value.castState)
        // A value that maps to no Cast state, 99 here, falls back to UNKNOWN.
        listener.onCastStateChanged(99)
        assertEquals(CastState.UNKNOWN, delegate.stateHolder.value.castState)
    }

    @Test
    fun loadWithoutASessionFails() = runBlocking {
        val info = MediaInfoFactory.buildMediaInfo(movie(), "https://cdn.example/", MediaMetadata(), null)
        // A delegate that was never connected has no session, so loadMedia returns FAILED.
        assertEquals(LoadResult.FAILED, CastDelegate(context).loadMedia(info, 0, true))
    }
}
