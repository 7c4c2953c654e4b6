/*
 * Starts the app signed in, with Google API and Cast device controller shadows. It drives the cast
 * icon, the movie page and the player controls through screen commands. At each step the
 * activity's castLoader delegate is read to check the cast state, the session and what plays.
 * CastReceiver.forDevice finds the receiver the session joined. The After method resets the
 * shadowed device controller so the next test begins with no session.
 */
package app.cast

import app.subscription.startSignedIn
import castmodel.CastState
import castmodel.PlayerState
import mobile.app.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import stub.cast.CastReceiver
import java.time.Duration

/**
 * Casting from the running app: the top bar's cast icon lists the stand-in receiver; picking it
 * starts the Cast session; Play then sends the content to the receiver (its stream URL) instead of
 * opening the player, and the bar above the navigation shows what is cast; the icon then offers to
 * stop casting, which ends the session and stops the receiver application.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class, ShadowGoogleApi::class, ShadowCastDeviceController::class])
class CastIconTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    @After
    fun resetCast() = ShadowCastDeviceController.reset()

    @Test
    fun pickedDevicePlaysWhatIsPlayedUntilCastingStops() {
        val screen = startSignedIn()
        screen.pass(Duration.ofSeconds(5))
        val delegate = screen.activity.castLoader
        assertEquals(CastState.NOT_CONNECTED, delegate.stateHolder.value.castState)

        val chooser = screen.run("tap:Cast")
        // The chooser text must show the dialog title and the listed device.
        assertTrue(chooser.toString(), "Cast to" in chooser && "Living Room TV" in chooser)
        screen.run("tap:Living Room TV")
        screen.pass(Duration.ofSeconds(2))
        assertEquals(CastState.CONNECTED, delegate.stateHolder.value.castState)
        // The receiver is found by the session's device id; a missing session or device fails
        // through !!.
        val receiver = CastReceiver.forDevice(delegate.stateHolder.value.session!!.castDevice!!.deviceId)!!
        assertEquals("CC1AD845", receiver.applicationId())

        // Opens the movie page through its deep link, then waits for its Play button.
        screen.run("link:https://movie/m1")
        screen.waitFor("Play")
        screen.run("tap:Play")
        screen.pass(Duration.ofSeconds(3))
        assertTrue(receiver.loadedMedia()!!.getString("contentId").endsWith("/stream/m1/index.mpd"))
        // Drains every started activity intent until none is left; none may target the player
        // activity, since Play went to the receiver.
        val started = generateSequence { shadowOf(screen.activity).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.none { it.component?.className?.endsWith("BitmovinPlayerActivity") == true })
        assertEquals(PlayerState.PLAYING, delegate.stateHolder.value.playback.playerState)
        assertEquals("The River", delegate.stateHolder.value.playback.mediaInfo.mediaName)

        screen.run("back")
        // Back on the home screen, the bar shows the cast title.
        assertTrue(screen.texts().toString(), "The River" in screen.texts())
        val controller = screen.run("tap:Cast")
        assertTrue(controller.toString(), "Living Room TV" in controller && "Stop casting" in controller)
        screen.run("tap:Stop casting")
        screen.pass(Duration.ofSeconds(1))
        assertNull(delegate.stateHolder.value.session)
        // After Stop casting, both the session and the receiver application are gone.
        assertNull(receiver.applicationId())
        assertEquals(CastState.NOT_CONNECTED, delegate.stateHolder.value.castState)
    }
}
