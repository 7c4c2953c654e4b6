/*
 * Covers deleting the account both through the settings UI and directly through the account
 * repository. The first test walks the settings screens to the confirmation. It then checks that
 * the stub's store no longer holds the user and that the app is back at its sign-in prompt. The
 * second test signs in through the app repository without any UI and stops the backend so the
 * deletion request fails. It then checks that the local session survives.
 */
package app.settings

import account.AccountRepositoryImpl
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
import kotlinx.coroutines.runBlocking
import mobile.app.StubBackend
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer

/**
 * Delete account from the account settings: confirmed, the backend drops the account and the app is
 * signed out; a deletion the backend refuses keeps the session.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DeleteAccountJobTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    @Test
    fun deleteAccountAfterConfirming() {
        val screen = app.subscription.startSignedIn()
        screen.waitFor("More")
        // Each string is one Screen step: taps on visible labels, with short waits so the next
        // screen can compose.
        listOf("tap:More", "wait:2", "tap:Account settings", "wait:2", "tap:Delete account", "wait:1", "tap:Confirm deletion").forEach(screen::perform)
        screen.waitFor("Sign in or sign up")
        // The store is read under its lock, since the backend's server threads write to it. Null
        // means the user record is gone.
        assertNull(synchronized(backend.store.lock) { backend.store.userByPhone("+962790000001") })
        assertTrue(screen.texts().toString(), "Sign in or sign up" in screen.texts())
    }

    /** Error path: when the backend does not delete the account, the session stays. */
    @Test
    fun refusedDeletionKeepsTheSession() {
        // A fixed device id is set before sign-in, as startSignedIn also does.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e7a1c0de0d1ce00")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A preferences file of its own keeps this test's session apart from the file the shared
        // signIn helper uses.
        val prefs = AppPreferences(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("delete_account_test_prefs") })
        val repository = AppRepository(LocalUserAuthDataSourceImpl(context, prefs), prefs)
        check(runBlocking { repository.LoginWithCredentials("+962790000001", "Secret#123") }.getOrThrow())
        // With the backend stopped the delete request cannot succeed, and this must come back as a
        // failed Result.
        backend.stop()
        assertTrue(runBlocking { AccountRepositoryImpl(repository).deleteAccount() }.isFailure)
        // Read after the failure, to show that a failed deletion leaves the user signed in.
        assertTrue(repository.localUserAuthDataSource.isLoggedIn)
    }
}
