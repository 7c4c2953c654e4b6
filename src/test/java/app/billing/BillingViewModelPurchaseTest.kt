/*
 * Each test starts its own stub backend seeded with the given recorded purchases, signs in over
 * HTTP, and builds the BillingViewModel over a subscription repository. Purchases built from store
 * JSON are handed straight to handlePurchases. The test then polls the view model's state and
 * reads the account's active packages from the stub's store.
 */
package app.billing

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import app.account.AppRepository
import app.account.LoginWithCredentials
import app.asset.SubscriptionRepository
import app.config.coroutines.ConfigRepository
import app.content.details.RemoteRepositoryRouter
import app.content.details.RepositoryCallRouter
import app.prefs.AppPreferences
import app1001.common.data.local.datasource.LocalUserAuthDataSourceImpl
import chat.ChatHelper
import client.ClientSettings
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.BackendServer
import stub.backend.Purchase as RecordedPurchase

/**
 * The plans screen's purchase rules: a store purchase counts only once the backend has validated
 * it (POST svod/subscription) and then lists the package as active; the store here delivers only
 * what the test hands over.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingViewModelPurchaseTest {
    /**
     * Replaced by viewModel() with a seeded, started server, which is stopped after each test.
     */
    private var backend = BackendServer()

    @After
    fun stopBackend() {
        backend.stop()
        // Cleared along with the stopped server, so no stale port is left for a later test.
        System.clearProperty("app.backend.url")
    }

    private fun viewModel(recorded: List<RecordedPurchase> = emptyList()): BillingViewModel {
        backend = BackendServer(BackendServer.loadSeed().copy(purchases = recorded))
        // start(0) takes any free port and returns it, and the resulting URL is the one the app's
        // backend calls use.
        System.setProperty("app.backend.url", "http://127.0.0.1:${backend.start(0)}/")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = AppPreferences(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("billing_test_prefs") })
        val auth = LocalUserAuthDataSourceImpl(context, prefs)
        val repository = AppRepository(auth, prefs)
        // check throws if the sign-in result is false, so every test starts signed in as the
        // seeded user.
        check(runBlocking { repository.LoginWithCredentials("+962790000001", "Secret#123") }.getOrThrow())
        val subscriptions = SubscriptionRepository(repository, prefs)
        return BillingViewModel(auth, RemoteRepositoryRouter(subscriptions, 0), RepositoryCallRouter(subscriptions, 0),
            ClientSettings(), context, ChatHelper(ConfigRepository(repository, prefs), 0))
    }

    /** A purchase as the store reports it. */
    private fun purchase(token: String, acknowledged: Boolean = false) = Purchase(
        """{"orderId":"GPA.1","packageName":"app","productId":"premium_live_monthly","purchaseTime":1,""" +
            """"purchaseState":0,"purchaseToken":"$token","acknowledged":$acknowledged}""",
        "signature",
    )

    /**
     * Polls at most 200 times, idling the main looper and sleeping 25 ms each round, for about
     * five seconds. It returns early once the status is Subscribed or ErrorStatus; otherwise it
     * returns whatever status is there, possibly null.
     */
    private fun BillingViewModel.awaitStatus(): SubscriptionPaymentStatus? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            state.value.subscriptionStatus?.takeIf { it is Subscribed || it is ErrorStatus }?.let { return it }
            Thread.sleep(25)
        }
        return state.value.subscriptionStatus
    }

    private fun activePackages() = synchronized(backend.store.lock) {
        // Codes of the account's subscriptions that are active now, read under the store's lock.
        backend.store.userByPhone("+962790000001")!!.subscriptions.filter { it.active() }.map { it.pkg.code }
    }

    @Test
    fun aPurchaseTheBackendHasNoRecordOfActivatesNothing() {
        val viewModel = viewModel()
        runBlocking { viewModel.handlePurchases(listOf(purchase("token-never-paid"))) }
        // A token the stub never recorded must end in ErrorStatus with nothing activated.
        assertSame(ErrorStatus, viewModel.awaitStatus())
        assertTrue(activePackages().isEmpty())
    }

    @Test
    fun aRecordedPurchaseActivatesItsPackageOnce() {
        val viewModel = viewModel(listOf(RecordedPurchase("token-paid", "premium_live_monthly")))
        runBlocking { viewModel.handlePurchases(listOf(purchase("token-paid"))) }
        assertSame(Subscribed, viewModel.awaitStatus())
        // After validation the state carries the package code, 3 here, the same code the stub
        // later lists as active.
        assertEquals(3, viewModel.state.value.packageCode)
        runBlocking { viewModel.handlePurchases(listOf(purchase("token-paid"))) }
        // A second hand-over of the same token still leaves exactly one active subscription.
        assertEquals(listOf(3), activePackages())
    }

    @Test
    fun anAcknowledgedPurchaseIsNotSentAgain() {
        val viewModel = viewModel(listOf(RecordedPurchase("token-paid", "premium_live_monthly")))
        runBlocking { viewModel.handlePurchases(listOf(purchase("token-paid", acknowledged = true))) }
        // An acknowledged purchase must not become Subscribed, and the backend must activate
        // nothing for it.
        assertNotSame(Subscribed, viewModel.awaitStatus())
        assertTrue(activePackages().isEmpty())
    }
}
