/*
 * Signs in through the app's phone screens against the stub backend, then checks both what the
 * screens show and what the backend's store recorded. enterPhoneNumber starts the app and runs the
 * shared steps up to the number's Continue. It leaves the screen at the step that follows for that
 * account: a password for one seeded user, a code for the other. Each test goes on with Screen.run
 * scripts whose resulting texts are searched for expected strings. The store's sent SMS, one-time
 * codes, users and used magic links supply codes and confirm saved passwords.
 */
package app.login

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer

/** Sign-in from the home screen's "Sign in or sign up", against the stub backend's users. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SignInJobsTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    private var screen: Screen? = null

    /** Starts the app and enters the Jordanian [number] on the sign-in screen. */
    private fun enterPhoneNumber(number: String): Screen {
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).also { screen = it }
        // The country picker is opened from "+964" and switched to Jordan before typing, so the
        // number is sent with the +962 code.
        listOf("wait:15", "tap:Sign in or sign up", "tap:+964", "tap:Jordan +962", "type:=$number", "tap:Continue", "wait:2")
            .forEach(screen::perform)
        return screen
    }

    @Test
    fun phoneAndPasswordSignInAfterAWrongPassword() {
        val screen = enterPhoneNumber("790000001")
        // A wrong password keeps the user on the same screen with an error, so the right password
        // can be typed next without restarting.
        val wrong = screen.run("type:=Wrong#123", "tap:Continue", "wait:2")
        assertTrue(wrong.toString(), "Invalid credentials" in wrong)

        val home = screen.run("type:=Secret#123", "tap:Continue", "wait:4")
        assertFalse(home.toString(), "Sign in or sign up" in home)
        assertTrue(home.toString(), "My content" in home)
    }

    @Test
    fun codeSignInAfterAWrongCodeThenAPasswordMeetingTheRules() {
        val screen = enterPhoneNumber("790000002")
        // Reaching the code step must make the stub record exactly one SMS, to the full
        // international number.
        assertEquals(listOf("+962790000002"), backend.store.sentSms)
        val wrong = screen.run("type:=000000", "tap:Continue", "wait:2")
        assertTrue(wrong.toString(), "The code you entered is incorrect. Please try again." in wrong)

        // The code the stub "sent by SMS".
        val code = backend.store.otps.getValue("962790000002").code
        // The otps map is keyed without the leading plus, unlike sentSms; the valid code leads to
        // the new-password step that lists its rules.
        val rules = screen.run("type:=$code", "tap:Continue", "wait:3")
        assertTrue(rules.toString(), "At least 8 characters" in rules)

        // A password breaking the rules cannot be sent.
        screen.run("type:=weak")
        // A password that breaks the rules leaves Continue disabled, which is checked through
        // semantics rather than by tapping.
        assertFalse(continueEnabled(screen))

        screen.run("type:=Strong#123", "tap:Continue", "wait:4")
        // The stored password proves the account was saved with it, not only that the screen moved
        // on.
        assertEquals("Strong#123", backend.store.userByPhone("+962790000002")!!.password)
        assertFalse(screen.texts().toString(), "Sign in or sign up" in screen.texts())
    }

    /** The number typed in national form, with its leading zero, is the same number. */
    @Test
    fun nationalFormNumberReachesTheSameAccount() {
        // Only the SMS list is checked: the national form must record the same single
        // international number as the nine-digit form.
        enterPhoneNumber("0790000002")
        assertEquals(listOf("+962790000002"), backend.store.sentSms)
    }

    @Test
    fun forgottenPasswordResetByCode() {
        val screen = enterPhoneNumber("790000001")
        // Forgot password sends a code to an account that has a password, then the same
        // rule-checked password step sets the new one.
        screen.run("tap:Forgot password?", "wait:2")
        assertEquals(listOf("+962790000001"), backend.store.sentSms)
        val code = backend.store.otps.getValue("962790000001").code
        val rules = screen.run("type:=$code", "tap:Continue", "wait:3")
        assertTrue(rules.toString(), "At least 8 characters" in rules)
        screen.run("type:=New#Pass99", "tap:Continue", "wait:3")
        assertEquals("New#Pass99", backend.store.userByPhone("+962790000001")!!.password)
    }

    @Test
    fun magicLinkSignsIn() {
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).also { screen = it }
        // No phone steps here: the link carries a one-time code, which the store must record as
        // used.
        val home = screen.run("wait:15", "link:https://auto-login?code=MAGIC-U1-0001", "wait:5")
        assertTrue("MAGIC-U1-0001" in backend.store.usedMagicLinks)
        assertFalse(home.toString(), "Sign in or sign up" in home)
        assertTrue(home.toString(), "My content" in home)
    }

    /**
     * Finds nodes with a child whose text is "Continue", the button holding its label, and reports
     * enabled when any of them lacks the Disabled property, which Compose sets only on disabled
     * nodes.
     */
    private fun continueEnabled(screen: Screen): Boolean = screen.nodes()
        .filter { node -> node.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Continue" } == true } }
        .any { it.config.getOrNull(SemanticsProperties.Disabled) == null }
}
