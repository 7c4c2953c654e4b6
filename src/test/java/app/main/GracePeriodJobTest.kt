/*
 * Gives a signed-in user a subscription paid through an ISP that has already ended, then checks
 * that the app shows the payment alert after startup and that closing it leaves the home screen.
 * The store is changed before the app starts, so the backend serves the ended subscription from
 * the first request.
 */
package app.main

import app.subscription.startSignedIn
import mobile.app.StubBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import stub.backend.Sub
import java.time.Instant
import java.time.temporal.ChronoUnit

/** A signed-in user whose ISP-paid subscription has ended is told so once the start is done. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class GracePeriodJobTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    @Test
    fun endedIspSubscriptionShowsTheGracePeriodAlertUntilClosed() {
        // The lock keeps this change from interleaving with the backend's own reads of the store.
        synchronized(backend.store.lock) {
            val store = backend.store
            // The subscription ended one day ago and started thirty days before that, so it spans
            // from 31 days to 1 day before now.
            val end = Instant.now().minus(1, ChronoUnit.DAYS)
            store.userByPhone("+962790000001")!!.subscriptions +=
                Sub(store.nextId(), store.nextId(), store.pkg(1)!!, end.minus(30, ChronoUnit.DAYS), end, "StubNet", "isp", "isp")
        }
        val screen = startSignedIn()
        val alert = screen.run("see:Payment issue")
        assertTrue(alert.toString(), alert.any { it.startsWith("We could not renew your subscription.") })
        val closed = screen.run("tap:Close", "wait:2")
        assertTrue(closed.toString(), "Payment issue" !in closed)
        assertTrue(closed.toString(), "Home" in closed)
    }
}
