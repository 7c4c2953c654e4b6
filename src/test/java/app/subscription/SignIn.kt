/*
 * Shared helpers that put the app into a signed-in state before a screen test starts. signIn logs
 * in through the real repository with a preferences store of its own. seedOnIspLine changes the
 * stub's seed so the device appears on an ISP subscriber line. startSignedIn fixes the device id,
 * signs in, and then launches the launcher activity, in that order.
 */
package app.subscription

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
import mobile.app.Screen
import stub.backend.BackendServer
import stub.backend.IspLine
import stub.backend.Seed

/** Signs the stub's user +962790000001 in through the app's own repository (as its sign-in screen would). */
fun signIn(phone: String = "+962790000001", password: String = "Secret#123") {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val prefs = AppPreferences(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("sign_in_test_prefs") })
    val repository = AppRepository(LocalUserAuthDataSourceImpl(context, prefs), prefs)
    // A failed Result throws from getOrThrow. A successful but false result makes check throw an
    // IllegalStateException that names the phone.
    check(runBlocking { repository.LoginWithCredentials(phone, password) }.getOrThrow()) { "sign-in of $phone refused" }
}

/** The stub's seed with the device on its ISP's network as the subscriber line [username]. */
fun seedOnIspLine(username: String): Seed = BackendServer.loadSeed().let { seed ->
    seed.copy(isps = seed.isps.mapIndexed { i, isp -> if (i == 0) isp.copy(line = IspLine(username, "Rana", "Aziz", id = 1001)) else isp })
}

/** The launcher's start with a signed-in user. */
fun startSignedIn(): Screen {
    // Set before sign-in and launch, so both run with this device id.
    Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e7a1c0de0d1ce00")
    signIn()
    // The launch goes through the main launcher intent, so the app starts from its home entry
    // point with the session already stored.
    return Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
}
