/*
 * Runs the subscription flows end to end against a stub backend that this class starts and stops
 * itself, not through the StubBackend rule, which lets a test swap in a backend seeded for an ISP
 * line. Before each test, startBackend publishes the backend's port through a system property.
 * After each test, stopBackend closes every screen, stops the server and clears the property.
 * Tests start the app signed in and drive it with Screen step strings. They check both the texts
 * on screen and the active subscriptions in the stub's store. Methods run in name order.
 */
package app.subscription

import mobile.app.Screen
import org.junit.After
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer

/** The subscription jobs from the program's start, signed in as the stub's user +962790000001 (no subscription). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SubscriptionJobsTest {
    /**
     * A var because onIspLine replaces it with a backend built from another seed.
     */
    private var backend = BackendServer()

    @Before
    fun startBackend() {
        // Port 0 lets the server pick a free port, and the system property carries that port in
        // the backend URL.
        System.setProperty("app.backend.url", "http://127.0.0.1:${backend.start(0)}/")
    }

    /** The device is on the stub ISP's network as the subscriber line [username]. */
    private fun onIspLine(username: String) {
        // The backend already started by startBackend is stopped first; the seeded one is then
        // started the same way.
        backend.stop()
        backend = BackendServer(seedOnIspLine(username))
        startBackend()
    }

    /**
     * Kept so colorOf can read the nodes of the current screen.
     */
    private var screen: Screen? = null

    private fun start() = startSignedIn().also { screen = it }

    @After
    fun stopBackend() {
        // A test that leaves its app running (a frame requested) stops Compose for the next one in this JVM.
        Screen.closeAll()
        backend.stop()
        System.clearProperty("app.backend.url")
    }

    /**
     * Read under the store lock, since the server threads update the store. Only subscriptions
     * that report active are returned.
     */
    private fun activeSubscriptions() = synchronized(backend.store.lock) {
        backend.store.userByPhone("+962790000001")!!.subscriptions.filter { it.active() }
    }

    @Test
    fun plansOpenFromTheSubscriptionLink() {
        val texts = start().run("see:Home", "link:https://subscription_deeplink", "see:Choose a plan")
        assertTrue(texts.toString(), "Premium  4.99 JOD / month" in texts)
        assertTrue(texts.toString(), "Premium + Live  7.99 JOD / month" in texts)
        assertTrue(texts.toString(), "Redeem a voucher" in texts)
        // The plan the configuration marks as default ("Premium") is the one drawn selected.
        val unselected = colorOf("Redeem a voucher")
        assertNotEquals(unselected, colorOf("Premium  4.99 JOD / month"))
        assertEquals(unselected, colorOf("Premium + Live  7.99 JOD / month"))
    }

    /** The colour the text [label] is drawn in on the current screen. */
    private fun colorOf(label: String) = screen!!.nodes()
        .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
        .let { node -> mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) } }
        .single().layoutInput.style.color

    @Test
    fun premiumMovieWithoutSubscriptionMeetsTheRestrictionDialogThenThePlans() {
        val screen = start()
        // m2 is a premium movie and this user has no subscription, so Play leads to the
        // restriction dialog.
        val dialog = screen.run("see:Home", "link:https://movie/m2", "see:Play", "tap:Play", "wait:1")
        assertTrue(dialog.toString(), "A subscription is required to watch this content." in dialog)
        val plans = screen.run("tap:Subscribe", "see:Choose a plan")
        assertTrue(plans.toString(), "Choose a plan" in plans)
    }

    @Test
    fun purchaseWithTheStoreAnsweringUnpaidActivatesNothing() {
        val screen = start()
        val plans = screen.run("see:Home", "link:https://subscription_deeplink", "see:Choose a plan", "wait:2")
        // Checked before buying, so the error below can only come from the purchase.
        assertTrue(plans.toString(), "Something went wrong. Please try again later." !in plans)
        val texts = screen.run("tap:Premium + Live  7.99 JOD / month", "tap:Subscribe", "wait:2")
        assertTrue(texts.toString(), "Something went wrong. Please try again later." in texts)
        // The unpaid purchase must leave the stub with no active subscription.
        assertTrue(activeSubscriptions().isEmpty())
    }

    @Test
    fun voucherWrongCodeShowsTheErrorThenAGoodOneActivatesTheSubscription() {
        val screen = start()
        val wrong = screen.run("see:Home", "link:https://subscription_deeplink", "see:Choose a plan", "tap:Redeem a voucher", "see:Redeem voucher",
            "type:=WRONGCODE", "tap:Redeem", "wait:2")
        assertTrue(wrong.toString(), "Invalid voucher code. Please check the code and try again." in wrong)
        assertTrue(activeSubscriptions().isEmpty())
        // Redeemed in the same dialog right after the error. The resulting single active
        // subscription must be package 1.
        val redeemed = screen.run("type:=PREMIUM30", "tap:Redeem", "wait:3")
        assertTrue(redeemed.toString(), "Voucher redeemed successfully" in redeemed)
        assertTrue(activeSubscriptions().single().pkg.code == 1)
        // The app sees it: the premium movie passes the entitlement check (no restriction dialog).
        val details = screen.run("tap:Close", "wait:2", "link:https://movie/m2", "see:Play", "tap:Play", "wait:2")
        assertTrue(details.toString(), "A subscription is required to watch this content." !in details)
        // The activity's view model must also hold package 1, showing that the app and the stub
        // agree.
        assertEquals(1, screen.activity.viewModel.subscription.value.packageCode)
    }

    @Test
    fun eligibleIspLineIsOfferedTheIspPlan() {
        // Restarts the backend on a seed where the device is on line-1001, the line this test
        // treats as eligible, so a claim popup appears on start.
        onIspLine("line-1001")
        val screen = start()
        val popup = screen.run("see:Claim now")
        assertTrue(popup.toString(), "Claim your reward" in popup)
        assertTrue(popup.toString(), "Hi StubNet, your reward is ready. Claim it now to start watching." in popup)
        val plans = screen.run("tap:Claim now", "see:Free with your internet provider")
        assertTrue(plans.toString(), "Free with your internet provider" in plans)
        assertTrue(plans.toString(), "Entertainment package  0.0 $ / 0.00" in plans)
        // The ISP plan is the only offer: no shown text may start with Premium.
        assertTrue(plans.toString(), plans.none { it.startsWith("Premium") })
    }

    @Test
    fun notEligibleIspLineIsRedirectedToTheIspPortal() {
        onIspLine("line-9999")
        val screen = start()
        screen.run("see:Continue as StubNet", "tap:Continue as StubNet", "wait:1")
        // Robolectric records started activities, and the next one must be the view intent for the
        // ISP portal.
        val opened = shadowOf(screen.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The portal address is built on the stub's own base URL.
        assertEquals(backend.baseUrl + "isp/stubnet/portal", opened.dataString)
    }

    @Test
    fun threeRefusedVouchersLockRedeemingOut() {
        val screen = start()
        screen.run("see:Home", "link:https://subscription_deeplink", "see:Choose a plan", "tap:Redeem a voucher", "see:Redeem voucher")
        // The first two refused codes each show the normal error; the third shows the lock message
        // instead.
        listOf("WRONG-1", "WRONG-2").forEach { screen.run("type:=$it", "tap:Redeem", "see:Invalid voucher code. Please check the code and try again.") }
        val locked = screen.run("type:=WRONG-3", "tap:Redeem", "wait:2")
        assertTrue(locked.toString(), "Too many attempts. Try again in 15 minutes." in locked)
        // While it lasts the code field takes no input.
        assertTrue(runCatching { screen.run("type:=PREMIUM30") }.isFailure)
        assertTrue(activeSubscriptions().isEmpty())
    }
}
