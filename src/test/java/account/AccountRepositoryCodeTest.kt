/*
 * Checks code sign-in against the stub backend. A repository is built over a real preferences
 * DataStore and the local auth source, and an SMS is requested. A wrong code is refused. The right
 * code, read from the stub's store, is then accepted, but the user is not signed in until a strong
 * password is created.
 */
package account

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.account.AppRepository
import app.prefs.AppPreferences
import app1001.common.data.local.datasource.LocalUserAuthDataSourceImpl
import app1001.common.service.login.model.AuthLoginError
import kotlinx.coroutines.runBlocking
import mobile.app.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.BackendServer

/** The rules of a code sign-in: a wrong code is refused, and a right one signs in only with the password made. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountRepositoryCodeTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    @Test
    fun wrongCodeIsRefusedAndTheSignInWaitsForThePassword() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = AppPreferences(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("code_test_prefs") })
        val app = AppRepository(LocalUserAuthDataSourceImpl(context, prefs), prefs)
        val repository = AccountRepositoryImpl(app)
        val phone = "+962790000002"

        repository.sendSms(phone).getOrThrow()
        // The wrong code fails with AuthLoginError.Unauthorized as the Result's exception, not
        // with a false value.
        assertEquals(AuthLoginError.Unauthorized, repository.verifyOtp(phone, "000000").exceptionOrNull())

        // The stub keys its one-time codes by the number without the plus, so "+962790000002" is
        // looked up as "962790000002".
        val code = backend.store.otps.getValue("962790000002").code
        assertTrue(repository.verifyOtp(phone, code).getOrThrow())
        // A verified code alone leaves the local auth source signed out.
        assertFalse(app.localUserAuthDataSource.isLoggedIn)

        // "weak" is refused and the user stays signed out; only "Strong#123" signs in, and it
        // becomes the stored password.
        assertTrue(repository.createPassword("weak").isFailure)
        assertFalse(app.localUserAuthDataSource.isLoggedIn)
        repository.createPassword("Strong#123").getOrThrow()
        assertTrue(app.localUserAuthDataSource.isLoggedIn)
        assertEquals("Strong#123", backend.store.userByPhone(phone)!!.password)
    }
}
