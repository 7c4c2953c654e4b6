/*
 * Redeems a voucher from the plan screen, then checks that the More tab's subscription entry shows
 * the running plan and that tapping it opens the plan's details. Screen.run takes step strings and
 * returns the screen's texts, which the assertions search.
 */
package app.subscription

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

/** With a voucher redeemed, More's "My subscription" shows the running plan, which opens the plan's details. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ManageSubscriptionJobTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    @Test
    fun runningPlanOpensItsDetails() {
        val screen = startSignedIn()
        screen.run("see:Home", "link:https://subscription_deeplink", "see:Choose a plan", "tap:Redeem a voucher", "see:Redeem voucher",
            "type:=PREMIUM30", "tap:Redeem", "see:Voucher redeemed successfully", "tap:Close", "wait:2")
        // The see step waits until some text contains "days left", so the list returned here
        // already holds the plan row.
        val plan = screen.run("tap:More", "see:My subscription", "tap:My subscription", "see:days left")
        // The 30-day voucher's plan, worded as on its details: whole days left, no fields.
        val running = plan.single { "days left" in it }
        // A 30-day voucher redeemed during the test must show 29, not 30, days left.
        assertEquals("Active, 29 days left", running)
        // The row is tapped by its exact text, so the label checked above must match it character
        // for character.
        val details = screen.run("tap:$running", "see:Movies and series")
        assertTrue(details.toString(), "Choose a plan" in details && "Movies" in details)
    }
}
