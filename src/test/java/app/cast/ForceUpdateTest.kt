/*
 * Checks both forced-update paths using a stub backend whose seeded config raises the Android
 * minimum required version above the app's own. The test first lowers the version the activity
 * reports, so the start-up config check shows the update dialog. It then swaps in Play Core's
 * FakeAppUpdateManager and runs the start-up coroutine again to see Play's immediate update flow
 * shown.
 */
package app.cast

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import java.time.Duration

/**
 * A configuration whose minimum Android version is newer than the installed one asks for the
 * update (the store page dialog), and an update Play offers starts Play's immediate update flow.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ForceUpdateTest {
    /**
     * The seed is copied with only minRequiredVersion's "android" entry replaced: adding a pair to
     * a map overrides that one key and keeps the others, in both the inner object and the config.
     */
    private val backend = BackendServer(BackendServer.loadSeed().let { seed ->
        val min = seed.config.getValue("minRequiredVersion").jsonObject
        seed.copy(config = JsonObject(seed.config + ("minRequiredVersion" to JsonObject(min + ("android" to JsonPrimitive("2.0.0"))))))
    })

    @get:Rule val stub = StubBackend(backend)

    @Test
    fun updateIsAskedFor() {
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        val activity = screen.activity
        // The installed version (the test manifest names none).
        activity.appInfo = activity.appInfo.copy(version = "1.4.0")
        screen.pass(Duration.ofSeconds(5))
        // The screen's texts are the failure message, so a miss shows what was on screen instead.
        assertTrue(screen.texts().toString(), activity.getString(app.R.string.app_status_update_available_title) in screen.texts())

        // Play, the store here, offers an update: the start's update check starts the immediate flow.
        val store = FakeAppUpdateManager(activity).apply { setUpdateAvailable(UpdateAvailability.UPDATE_AVAILABLE, AppUpdateType.IMMEDIATE) }
        // Swapped in after the first start, so only the re-run below sees the fake store.
        activity.appUpdateManager = store
        @Suppress("UNCHECKED_CAST")
        activity.lifecycleScope.launch(block = ActivityInitCoroutine(activity, null) as suspend CoroutineScope.() -> Unit)
        screen.pass(Duration.ofSeconds(1))
        // FakeAppUpdateManager turns this on once the app starts an immediate update flow, so it
        // proves the re-run reached that call.
        assertTrue(store.isImmediateFlowVisible)
    }
}
