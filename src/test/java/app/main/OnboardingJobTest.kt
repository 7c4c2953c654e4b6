/*
 * Runs the app against a backend whose seed configuration turns showOnboarding on. It checks that
 * onboarding appears at a fresh start, that Skip closes it and marks it seen, and that reopening
 * home does not bring it back. No StubBackend rule is used, so start sets the backend address
 * itself and stopBackend closes the screens before stopping the server.
 */
package app.main

import android.content.Intent
import mobile.app.Screen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The onboarding, switched on in the configuration, opens once at the start of a new user. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class OnboardingJobTest {
    /**
     * Copies the loaded seed and adds only the showOnboarding flag to its config, leaving
     * everything else as seeded.
     */
    private val backend = BackendServer(BackendServer.loadSeed().let { it.copy(config = JsonObject(it.config + ("showOnboarding" to JsonPrimitive(true)))) })

    @After
    fun stopBackend() {
        Screen.closeAll()
        backend.stop()
        System.clearProperty("app.backend.url")
    }

    private fun start(): Screen {
        System.setProperty("app.backend.url", "http://127.0.0.1:${backend.start(0)}/")
        return Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
    }

    @Test
    fun onboardingOpensOnceThenSkipLeavesItForGood() {
        val screen = start()
        val onboarding = screen.run("see:Start watching now")
        assertTrue(onboarding.toString(), "Skip" in onboarding)
        screen.run("tap:Skip", "wait:2")
        // After Skip, the view model must no longer ask for onboarding and must report the splash
        // as complete.
        assertTrue(screen.activity.viewModel.uiState.value.let { !it.startWithOnboardingFlow && it.isSplashCompleteWithDelay })
        // Home opening again (a reload) checks again: seen, it stays away.
        val home = screen.run("link:https://page/home", "wait:3")
        assertTrue(home.toString(), "Start watching now" !in home)
    }
}
