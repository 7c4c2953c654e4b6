/*
 * Signs in the seeded first user through the phone screens, opens More, and checks the account
 * page, the language choice, safe mode and sign-out against both the screen and the backend store.
 * signedInMore runs the whole sign-in script each time, so every test starts on the More tab with
 * a fresh session. user rereads the store on each access, so assertions see the latest values.
 */
package app.more

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import mobile.app.Screen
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

/** The More tab of a signed-in user: profile, language, safe mode and sign-out. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MoreJobsTest {
    private val backend = BackendServer()

    @get:Rule val stub = StubBackend(backend)

    private var screen: Screen? = null

    /** Signs in the seed's first user by phone and password and opens the More tab. */
    private fun signedInMore(): Screen {
        val screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).also { screen = it }
        listOf(
            "wait:15", "tap:Sign in or sign up", "tap:+964", "tap:Jordan +962", "type:=790000001", "tap:Continue", "wait:2",
            "type:=Secret#123", "tap:Continue", "wait:4", "tap:More", "wait:2",
        ).forEach(screen::perform)
        return screen
    }

    /**
     * A getter rather than a stored value, so each use returns the store's current record for that
     * user.
     */
    private val user get() = backend.store.userByPhone("+962790000001")!!

    @Test
    fun profileShowsTheSignedInAccount() {
        val screen = signedInMore()
        screen.perform("tap:Account settings")
        screen.perform("wait:2")
        val texts = screen.texts()
        // Both the phone number and the email held for the seeded user must appear on the account
        // page.
        assertTrue(texts.toString(), "+962790000001" in texts && "one@example.com" in texts)
    }

    /** The language the language selection shows chosen. */
    private fun chosenLanguage(screen: Screen): String? = screen.nodes().firstNotNullOfOrNull { row ->
        val chosen = row.children.any { it.config.getOrNull(SemanticsProperties.Selected) == true }
        // A row counts only if one of its children is selected; its first text child then gives
        // the language name, and rows with no selected child give null.
        row.children.firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }
            ?.takeIf { chosen }
    }

    @Test
    fun languageSwitch() {
        val screen = signedInMore()
        screen.perform("tap:Language")
        screen.perform("wait:1")
        // The selection starts on español; switching to English reloads the app, so the check
        // afterwards has to reopen the selection.
        assertEquals("español", chosenLanguage(screen))
        screen.perform("tap:English")
        screen.perform("wait:4")
        // The app reloads in the new language and goes home; the selection shows it.
        listOf("tap:More", "wait:1", "tap:Language", "wait:1").forEach(screen::perform)
        assertEquals("English", chosenLanguage(screen))
    }

    @Test
    fun safeModeOnAndOff() {
        val screen = signedInMore()
        screen.perform("tap:Safe mode")
        screen.perform("wait:1")
        // The toggle reaches the backend: the user's safeMode flag turns on, and a second tap
        // turns it back off.
        assertTrue(user.safeMode)
        screen.perform("tap:Safe mode")
        screen.perform("wait:1")
        assertEquals(false, user.safeMode)
    }

    @Test
    fun signOutAfterConfirming() {
        val screen = signedInMore()
        screen.perform("tap:Sign out")
        assertTrue(screen.texts().toString(), "Are you sure you want to sign out?" in screen.texts())
        // The dialog's own button confirms.
        screen.perform("tap:Sign out")
        screen.perform("wait:4")
        assertTrue(screen.texts().toString(), "Sign in or sign up" in screen.texts())
        // Signing out must remove every token the store held for this user, not only change what
        // the screen shows.
        assertTrue(backend.store.tokens.values.none { it.userId == user.userId })
    }
}
