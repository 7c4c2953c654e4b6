/*
 * Builds the app's AppRepository over a DataStore-backed preferences file and the local auth
 * source, and calls the stub backend through it. The configuration must point its image resizer at
 * the stub, and the locale dictionary must not be empty. Two pages of the movies playlist must not
 * overlap.
 */
package app.account

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import app1001.common.data.local.datasource.LocalUserAuthDataSourceImpl
import kotlinx.coroutines.runBlocking
import mobile.app.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.BackendServer

/** The app's own account repository and gateway client, talking to the stub backend over HTTP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRepositoryBackendTest {
    private val backend = BackendServer()
    private var base = ""

    @get:Rule val stub = StubBackend(backend)

    @Before
    fun startBackend() {
        // The URL of the running stub, read from the system property, is what the configuration's
        // service URLs are compared against.
        base = System.getProperty("app.backend.url")
    }

    private fun repository(): AppRepository {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = AppPreferences(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("test_prefs") })
        return AppRepository(LocalUserAuthDataSourceImpl(context, prefs), prefs)
    }

    @Test
    fun configurationDictionaryAndAPlaylistPageComeFromTheBackend() = runBlocking {
        val repository = repository()
        val config = repository.fetchMikaConfig().getOrThrow()
        assertTrue(config.services.imageResizerServiceUrl.startsWith(base))
        assertTrue(repository.getRemoteService().getLocaleMap().isNotEmpty())

        // Page 1 with size 2 must hold exactly two items while the total is larger, so a second
        // page exists.
        val first = repository.getRemoteService().getMikaAssetsPaged("movies", 1, 2)
        assertEquals(2, first.mikaAssetsItem.size)
        assertTrue(first.meta.pagination.total > 2)
        val second = repository.getRemoteService().getMikaAssetsPaged("movies", 2, 2)
        // Page 2 shares no item with page 1, which shows the page number moves the window.
        assertTrue(second.mikaAssetsItem.none { it in first.mikaAssetsItem })
    }
}
