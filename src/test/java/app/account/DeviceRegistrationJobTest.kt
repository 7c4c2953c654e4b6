/*
 * Drives the launcher activity through the phone sign-in screens, then reads the devices the stub
 * stored for the account.
 */
package app.account

import android.content.Intent
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer

/** Signing in by phone and password registers the device with the account (profile/users/devices). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DeviceRegistrationJobTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    /**
     * Copies the account's devices under the store's lock; the user must exist in the seed, or the
     * !! throws.
     */
    private fun devices() = synchronized(backend.store.lock) { backend.store.userByPhone("+962790000001")!!.devices.values.toList() }

    @Test
    fun signInRegistersTheDevice() {
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        screen.waitFor("Sign in or sign up")
        // There are none before sign-in, so the device found later comes from this sign-in.
        assertEquals(0, devices().size)
        listOf(
            "tap:Sign in or sign up", "tap:+964", "tap:Jordan +962", "type:=790000001", "tap:Continue", "wait:2",
            "type:=Secret#123", "tap:Continue", "wait:4",
        ).forEach(screen::perform)
        val device = devices().single()
        // The registration must carry a pushToken; the device map's text is the failure message.
        assertTrue(device.toString(), device.containsKey("pushToken"))
    }
}
