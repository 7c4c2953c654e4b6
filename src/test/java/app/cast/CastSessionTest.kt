/*
 * Runs a full session through a real CastDelegate and the Cast framework under shadows, with a
 * CastReceiver answering off the main thread and the stub backend serving streams. The test waits
 * for the shared CastContext, resumes the delegate and selects the one matching route. It loads
 * built media through the delegate, then drives pause and seek through the session's
 * RemoteMediaClient and ends the session. Every step waits with idleUntil on the delegate's state
 * or the receiver, because callbacks arrive asynchronously on the main looper.
 */
package app.cast

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.mediarouter.media.MediaRouter
import androidx.test.core.app.ApplicationProvider
import app.cast2.CastDelegate
import app.cast2.MediaInfoFactory
import app.cast4.CafMediaInfoCustomData
import app.localization.StringTemplates
import app.player.state.CastMetadataMapper
import app1001.common.domain.model.Image
import app1001.common.domain.model.Movie
import app1001.common.domain.model.MpegStreamDetails
import app1001.common.domain.model.createMedia
import castmodel.CastState
import castmodel.LoadResult
import castmodel.PlayerState
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.BackendServer
import stub.cast.CastReceiver

/**
 * A whole Cast session through the app's CastDelegate and the Cast framework: the framework's
 * CastContext runs on the Cast module's stand-in, which lists the stand-in receiver as a route; the
 * route picked from the cast icon's chooser starts a CastSession that connects to the receiver and
 * launches the app's receiver application; the delegate's state turns to casting; the current
 * content loads on the receiver (stream URL, token, custom data); pause and seek go to it; ending
 * the session stops the receiver application and the delegate's state follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowGoogleApiAvailability::class, ShadowGoogleApi::class, ShadowCastDeviceController::class])
class CastSessionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = BackendServer()

    @After
    fun stop() {
        backend.stop()
        // Resets the shadowed device controller so the next test does not inherit this session.
        ShadowCastDeviceController.reset()
    }

    /** Runs the main looper until [done] holds (the Cast context is built and the receiver answers off the main thread). */
    private fun idleUntil(done: () -> Boolean) {
        // Up to 400 rounds of 25 ms, about ten seconds, with the looper idled each round; it
        // throws AssertionError on timeout.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun pickedDevicePlaysTheCurrentContentUntilTheSessionEnds() {
        val cdn = "http://127.0.0.1:${backend.start(0)}/stream/"
        val delegate = CastDelegate(context)
        // The shared CastContext appears asynchronously, so the test waits for it before resuming
        // the delegate.
        idleUntil { CastContext.getSharedInstance() != null }
        // createUnsafe builds a registry without the main-thread check, which is enough for a bare
        // owner passed to onResume.
        val owner = object : LifecycleOwner { override val lifecycle: Lifecycle = LifecycleRegistry.createUnsafe(this) }
        delegate.onResume(owner)
        val castContext = CastContext.getSharedInstance()!!
        val router = MediaRouter.getInstance(context)
        idleUntil { delegate.stateHolder.value.castState == CastState.NOT_CONNECTED }

        // The cast icon's chooser lists the routes matching the Cast selector: picking one selects it.
        val device = router.routes.single { it.matchesSelector(castContext.mergedSelector!!) }
        assertEquals("Living Room TV", device.name)
        device.select()
        idleUntil { delegate.stateHolder.value.castState == CastState.CONNECTED }
        val session = delegate.stateHolder.value.session!!
        assertEquals("Living Room TV", session.castDevice!!.friendlyName)
        val receiver = CastReceiver.forDevice(session.castDevice!!.deviceId)!!
        assertEquals("CC1AD845", receiver.applicationId())

        val media = createMedia(Movie(id = "m1", title = "The Movie", images = listOf(Image(url = "https://img.example/m1.jpg")),
            mpegStreamingDetails = MpegStreamDetails(streamingUrl = "m1/main.mpd")))
        val info = MediaInfoFactory.buildMediaInfo(media.asset, cdn, CastMetadataMapper.toCastMetadata(media, StringTemplates(context)),
            CafMediaInfoCustomData.buildCustomData("kid-1", "token-1", isStarzplay = false, isWide = false))
        var result: LoadResult? = null
        // loadMedia suspends, so it runs in a main-thread coroutine, and result stays null until
        // it returns.
        GlobalScope.launch(Dispatchers.Main) { result = delegate.loadMedia(info, 90, true) }
        idleUntil { result != null }
        assertEquals(LoadResult.LOADED, result)
        assertEquals("${cdn}m1/main.mpd", receiver.loadedMedia()!!.getString("contentId"))
        // The token set by buildCustomData reaches the receiver under customData.metadata.
        assertEquals("token-1", receiver.loadedMedia()!!.getJSONObject("customData").getJSONObject("metadata").getString("token"))
        idleUntil { delegate.stateHolder.value.playback.playerState == PlayerState.PLAYING }
        assertEquals("The Movie", delegate.stateHolder.value.playback.mediaInfo.mediaName)

        val client = session.remoteMediaClient!!
        client.pause()
        // The pause reaches the delegate as PAUSED and the receiver as the string "PAUSED".
        idleUntil { delegate.stateHolder.value.playback.playerState == PlayerState.PAUSED }
        assertEquals("PAUSED", receiver.playerState())
        client.seek(MediaSeekOptions.Builder().setPosition(120_000L).build())
        // The seek is given in milliseconds and the receiver reports seconds, so 120000 ms becomes
        // 120.0.
        idleUntil { receiver.position() == 120.0 }

        // true asks the framework to stop casting, so the receiver application stops as well as
        // the session.
        castContext.sessionManager.endCurrentSession(true)
        idleUntil { delegate.stateHolder.value.session == null }
        assertNull(receiver.applicationId())
        assertNull(receiver.loadedMedia())
        idleUntil { delegate.stateHolder.value.castState == CastState.NOT_CONNECTED }
        // With the session over, the router falls back to its default route.
        assertEquals(router.defaultRoute, router.selectedRoute)
    }
}
