/*
 * Runs the signed-in app against a stub backend whose store the tests change directly before
 * launch, or read afterwards, always under the store's lock. Playheads put into the store should
 * appear as continue-watching cards. Favourites toggled on a details screen should reach the store
 * and my content. The method order is fixed by name, and each test seeds the state it relies on,
 * since each instance gets a new backend.
 */
package app.content.state

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import stub.backend.Playhead
import java.time.Duration

/**
 * The stub's user +962790000001: what was played shows in the home page's continue watching and in
 * my content's; a favourite added on a movie's details shows in my content, and goes when removed there.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MyContentJobTest {
    /**
     * A new backend for every test, so store changes do not carry between tests.
     */
    private val backend = BackendServer()
    private lateinit var screen: Screen

    @get:Rule val stub = StubBackend(backend)

    @Before
    fun signIn() {
        // signed in through the app's own repository, as its sign-in screen would
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e7a1c0de0d1ce00")
        // Runs after ANDROID_ID is set, so the sign-in reads the fixed value.
        app.subscription.signIn()
    }

    private fun launch() {
        screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // "My content" on screen means the app's main screen has loaded.
        screen.waitFor("My content")
    }

    /**
     * !! fails the test at once if the stub has no such user.
     */
    private fun user() = backend.store.userByPhone("+962790000001")!!

    /**
     * Copied under the lock, so the caller gets a snapshot while the app may still be changing the
     * set.
     */
    private fun favorites() = synchronized(backend.store.lock) { user().favorites.toList() }

    /** Opens m1 (the first card of the movies rail), taps its favourite button (the action after Play), then my content. */
    private fun toggleFavoriteOfTheRiverThenOpenMyContent() {
        // Clicks by invoking the node's semantics action, taking the first node tagged as card 0.
        screen.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "asset_card__0" }
            .config[SemanticsActions.OnClick].action?.invoke()
        screen.waitFor("Play")
        val clickable = screen.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // Picks the clickable node with a direct child whose only text is "Play"; the favourite
        // button is the next clickable node after it.
        val play = clickable.indexOfFirst { button -> screen.nodes().any { it.parent?.id == button.id && it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("Play") } }
        clickable[play + 1].config[SemanticsActions.OnClick].action?.invoke()
        // Time for the favourite request to reach the backend before leaving the screen.
        screen.pass(Duration.ofSeconds(2))
        screen.perform("back")
        screen.perform("tap:My content")
        screen.pass(Duration.ofSeconds(3))
    }

    @Test
    fun aContinueWatchingListsWhatWasPlayed() {
        // m2 was played for 20 minutes, as the player reports it (svod/playheads)
        synchronized(backend.store.lock) { user().playheads["m2"] = Playhead("m2", 1200, System.currentTimeMillis()) }
        launch()
        screen.waitFor("Continue watching")
        val texts = screen.texts()
        // The first text after the heading is the first card's title, so this checks m2 is listed
        // first.
        assertEquals(texts.toString(), "Night Chase", texts[texts.indexOf("Continue watching") + 1])
    }

    @Test
    fun aaMyContentsContinueWatchingListsWhatWasPlayed() {
        // e1 was played for 10 minutes (svod/playheads); my content's page has a continue-watching module
        synchronized(backend.store.lock) { user().playheads["e1"] = Playhead("e1", 600, System.currentTimeMillis()) }
        launch()
        screen.perform("tap:My content")
        screen.waitFor("Continue watching")
        // The tag is made of the asset id and its position in the list.
        assertTrue(screen.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "my_content_card_e1_0" })
    }

    @Test
    fun bFavouriteAddedOnTheDetailsShowsInMyContent() {
        launch()
        toggleFavoriteOfTheRiverThenOpenMyContent()
        // Only m1 is in the store after one toggle.
        assertEquals(listOf("m1"), favorites())
        assertTrue(screen.texts().toString(), "My list" in screen.texts())
        assertTrue(screen.nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "my_content_card_m1_0" })
    }

    @Test
    fun cFavouriteRemovedOnTheDetailsLeavesMyContent() {
        // Seeded as a favourite so the same toggle now removes it.
        synchronized(backend.store.lock) { user().favorites.add("m1") }
        launch()
        screen.perform("tap:My content")
        screen.waitFor("My list")
        // Back to Home, since the helper starts from the movies rail there.
        screen.perform("tap:Home")
        screen.waitFor("Movies")
        toggleFavoriteOfTheRiverThenOpenMyContent()
        assertEquals(emptyList<String>(), favorites())
        // With its only favourite removed, my content shows its empty state.
        assertTrue(screen.texts().toString(), "No content available" in screen.texts())
    }
}
