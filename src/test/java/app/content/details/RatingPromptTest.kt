/*
 * Signs the stub user in through AppRepository before launching, then hands a rating session for a
 * movie to the activity's rating controller and taps an answer on the prompt. The result is
 * checked on both sides: the backend's stored rating session, and the prompt gone from the screen.
 */
package app.content.details

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.account.AppRepository
import app.account.LoginWithCredentials
import app.prefs.AppPreferences
import app1001.common.data.local.datasource.LocalUserAuthDataSourceImpl
import mobile.app.Screen
import app1001.common.domain.model.Movie
import kotlinx.coroutines.runBlocking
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
import java.time.Duration

/** After watching, the rating prompt shows over the app and the rating picked reaches the backend. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class RatingPromptTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    @Test
    fun promptAfterWatchingSendsTheRating() {
        // The stub's user signs in through the app's repository, as the sign-in screen does.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e7a1c0de0d1ce00")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A preferences file of its own for this test, in which the sign-in is stored.
        val prefs = AppPreferences(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("rating_test_prefs") })
        // runBlocking makes the sign-in finish before the activity is started.
        runBlocking { AppRepository(LocalUserAuthDataSourceImpl(context, prefs), prefs).LoginWithCredentials("+962790000001", "Secret#123") }
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        screen.pass(Duration.ofSeconds(5))
        // What the player does when playback stops past the rating threshold.
        runBlocking { RatingSessionSender(Movie("m1", "The River"), screen.activity.viewModel.contentRatingController).send() }
        screen.pass(Duration.ofSeconds(2))
        // The movie's title on screen shows the prompt is up for that movie.
        assertTrue(screen.texts().toString(), "The River" in screen.texts())
        // The excited answer, by the assertions below, is sent as a rating of 5.
        screen.perform("tap:" + screen.activity.getString(app1001.common.R.string.rating_excited))
        screen.pass(Duration.ofSeconds(2))
        // single() fails unless exactly one rating session reached the backend.
        val session = backend.store.ratings.values.single()
        assertEquals("rated", session.status)
        assertEquals(5, session.rating)
        // The answer's text gone shows the prompt closed after the rating was sent.
        assertTrue(screen.texts().toString(), screen.activity.getString(app1001.common.R.string.rating_excited) !in screen.texts())
    }
}
