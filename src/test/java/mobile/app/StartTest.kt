/*
 * Checks the launch path through Screen.start. The splash shows right after setup. The main screen
 * follows once the configuration arrives, and the init error replaces it when the backend cannot
 * be reached. The StubBackend rule starts the server before each test and closes the screens after
 * it.
 */
package mobile.app

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import java.time.Duration

/** The program's start: the activity shows the splash, then the main screen from the stub's configuration. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    @Test
    fun splashThenMainScreen() {
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // This is read after only the 200 ms that Screen.start lets pass, so the splash must still
        // be up.
        assertTrue(screen.activity.viewModel.uiState.value.let { !it.isSplashCompleteWithDelay })
        screen.pass(Duration.ofSeconds(5))
        val texts = screen.texts()
        assertTrue(texts.toString(), "Home" in texts)
    }

    @Test
    fun unreachableConfigurationShowsInitError() {
        // Stopping the server that the rule just started leaves the backend URL pointing at a port
        // nothing listens on.
        backend.stop()
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        screen.pass(Duration.ofSeconds(5))
        val texts = screen.texts()
        assertTrue(texts.toString(), screen.activity.getString(app.R.string.app_status_error_title) in texts)
        assertTrue(texts.toString(), "Home" !in texts)
    }
}
