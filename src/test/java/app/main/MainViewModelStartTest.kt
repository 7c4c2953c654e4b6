/*
 * Builds MainViewModel directly, without the app's UI, and checks the status it settles on when
 * its backend is reachable and when it is not. The plain Application in Config keeps Robolectric
 * from running the app's own application class, so viewModel wires only what the start needs and
 * passes null for the rest. statusOf then drives the main looper and polls applicationStateFlow
 * until the status leaves NO_OP. The backend address reaches the app through a system property,
 * set in each test and cleared in stopBackend.
 */
package app.main

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.account.AppRepository
import app.config.coroutines.ConfigRepository
import app.content.details.ContentRatingController
import app.localization.StringTemplates
import app.network.connectivity.ConnectivityManagerRef
import app.network.connectivity.VpnNetworkMonitor
import app.prefs.AppPreferences
import app1001.common.data.local.datasource.LocalUserAuthDataSourceImpl
import app1001.common.domain.model.cms.ApplicationStatus
import app1001.common.domain.model.device.DeviceInfo
import app1001.common.domain.model.device.DeviceType
import chat.ChatHelper
import kotlinx.coroutines.Dispatchers
import observer.ApplicationObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.BackendServer

/**
 * The start's configuration step: MainViewModel (with the arguments the DI graph's factory takes)
 * loads the configuration, dictionary and layouts from the backend and reaches the state that
 * StartupNavigationEffect routes on: ACTIVE with the home page as start menu, or ERROR.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelStartTest {
    private val backend = BackendServer()

    @After
    fun stopBackend() {
        // Clearing the property keeps a later test in the same JVM from seeing this test's
        // address.
        backend.stop()
        System.clearProperty("app.backend.url")
    }

    /**
     * Each test passes its own store name, so the two tests use different DataStore files; two
     * active DataStores on one file in the same process are an error.
     */
    private fun viewModel(store: String): MainViewModel {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = AppPreferences(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile(store) })
        val repository = AppRepository(LocalUserAuthDataSourceImpl(context, prefs), prefs)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val device = DeviceInfo("m", "m", "android", "15", "35", "id", "uuid", "android", DeviceType.Mobile, "1x1", "ua", "b")
        return MainViewModel(Dispatchers.IO, ApplicationObserver(), null, ConnectivityManagerRef(connectivity), null, null, null, null, null, null,
            StringTemplates(context), null, null, prefs, null, null, null, null, null, null, null, null, null, null, null, null,
            device, null, VpnNetworkMonitor(connectivity), ContentRatingController(context, repository), null, null, null, null, null, null, null,
            null, null, null, ChatHelper(ConfigRepository(repository, prefs), 25))
    }

    /**
     * Each round idles the main looper so posted work runs, then sleeps 50 ms while IO work
     * proceeds; 400 rounds give about 20 seconds. A status still NO_OP at the end is returned as
     * it is, and the caller's assertion reports it.
     */
    private fun statusOf(viewModel: MainViewModel): ApplicationStatus {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val status = viewModel.applicationStateFlow.value.applicationStatus
            if (status != ApplicationStatus.NO_OP) return status
            Thread.sleep(50)
        }
        return viewModel.applicationStateFlow.value.applicationStatus
    }

    @Test
    fun theBackendsConfigurationMakesTheAppActiveWithTheHomePageFirst() {
        // The port that backend.start returns goes into the base URL, which ends with a slash.
        System.setProperty("app.backend.url", "http://127.0.0.1:${backend.start(0)}/")
        val viewModel = viewModel("start_ok")
        assertEquals(ApplicationStatus.ACTIVE, statusOf(viewModel))
        val state = viewModel.applicationStateFlow.value
        assertEquals("page/home", state.startingNavigationMenu?.route)
        assertTrue(state.navigationMenus.any { it.route == "page/movies" })
        // The palette of the configuration's defaultTheme layout.
        assertEquals(0xFF121212.toInt(), state.configuration?.colorPalette?.get("background"))
    }

    @Test
    fun anUnreachableBackendEndsInTheErrorStatus() {
        val port = backend.start(0)
        // Starting and then stopping the server yields a port where nothing listens any more, so
        // the start's requests fail.
        backend.stop()
        System.setProperty("app.backend.url", "http://127.0.0.1:$port/")
        assertEquals(ApplicationStatus.ERROR, statusOf(viewModel("start_error")))
    }
}
