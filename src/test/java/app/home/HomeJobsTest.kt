/*
 * Drives the launched app through its home browsing flows against a BackendServer served by the
 * StubBackend rule, reading the Compose semantics tree through Screen. Each test starts from the
 * launcher intent in start, which waits until "Movies" shows, so every test begins on a loaded
 * home page. Assertions read test tags and visible texts. Whenever a target may sit outside the
 * composed part of a lazy list, scrollTo or a direct semantics action comes first.
 */
package app.home

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import java.time.Duration

/**
 * Browsing from the home page: its rails from the stub's layout, a tab, a rail's "see all", the details
 * of a movie and of a show (seasons and episodes), and search.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class HomeJobsTest {
    private val backend = BackendServer()
    private lateinit var screen: Screen

    @get:Rule val stub = StubBackend(backend)

    @Before
    fun start() {
        screen = Screen.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        screen.waitFor("Movies")
    }

    /**
     * Collects the test tag of every semantics node that has one and drops nodes without a tag, so
     * the counts below only see tagged cards and banners.
     */
    private fun tags() = screen.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

    /** Scrolls the page's list of rails to its [index]-th rail. */
    private fun scrollTo(index: Int) {
        // Uses the first node offering ScrollToIndex as the rails list; the one-second pass
        // afterwards lets the rails brought into view compose before anything reads them.
        screen.nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action?.invoke(index)
        screen.pass(Duration.ofSeconds(1))
    }

    @Test
    fun homeShowsItsRailsAndTheMoviesTabItsGrid() {
        // the hero (featured), then the 3 movies of the stub's "movies" playlist
        assertTrue(tags().toString(), "hero_banner_card" in tags())
        // The prefix matches every asset card tag, so this counts the cards composed at the start,
        // which must be exactly three.
        assertEquals(3, tags().count { it.startsWith("asset_card_") })
        // Rails past the first screen are not composed until scrolled to, so "Series" and "Live"
        // only appear in the texts after this scroll.
        scrollTo(3)
        val texts = screen.texts()
        assertTrue(texts.toString(), "Series" in texts && "Live" in texts)

        screen.perform("tap:Movies")
        // The tab's grid is ready once its "All movies" header shows, and the same three cards
        // then fill it.
        screen.waitFor("All movies")
        assertEquals(3, tags().count { it.startsWith("asset_card_") })
    }

    @Test
    fun seeAllOfARailListsItsPlaylist() {
        // The rail titled "Series" must be composed before its see-all button can be tapped by
        // that title.
        scrollTo(2)
        // the rail's "see all" button is described by the rail's title
        screen.perform("tap:Series")
        screen.waitFor("Old Town")
        val texts = screen.texts()
        // An exact list rather than a containment check, so the playlist page must show these
        // texts in this order and nothing else.
        assertEquals(texts.toString(), listOf("Series", "Old Town", "Old Town"), texts)
    }

    /**
     * The card is clicked through its OnClick semantics action because it is found by its test
     * tag, not by a text to tap.
     */
    @Test
    fun aMovieCardOpensTheMovieDetails() {
        // the first card of the "movies" rail is m1
        screen.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "asset_card__0" }
            .config[SemanticsActions.OnClick].action?.invoke()
        screen.waitFor("Play")
        val texts = screen.texts()
        assertTrue(texts.toString(), listOf("The River", "Drama · Family", "A quiet film about a long river.").all { it in texts })
    }

    @Test
    fun aShowOpensWithItsFirstSeasonAndSwitchesSeason() {
        scrollTo(2)
        screen.perform("tap:Series")
        screen.waitFor("Old Town")
        screen.perform("tap:Old Town")
        // The header with "Watch for free" shows first; the scroll below drags the first
        // scrollable node down by 800 pixels so the season section composes.
        screen.waitFor("Watch for free")
        // the seasons and episodes are below the show's header
        screen.nodes().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
            .config[SemanticsActions.ScrollBy].action?.invoke(0f, 800f)
        screen.waitFor("The Well")
        val first = screen.texts()
        // Only the first season's episodes are listed: "The Return" belongs to another season and
        // must be absent.
        assertTrue(first.toString(), listOf("Season 1", "The Well", "The Market").all { it in first } && "The Return" !in first)
        // Choosing Season 2 from the dropdown must replace the episode list rather than add to it,
        // as the check after it requires.
        screen.perform("tap:Dropdown menu")
        screen.perform("tap:Season 2")
        screen.waitFor("The Return")
        val second = screen.texts()
        assertTrue(second.toString(), "Season 2" in second && "The Return" in second && "The Well" !in second)
    }

    @Test
    fun searchFindsByTitleOpensAResultAndSaysWhenNothingMatches() {
        screen.perform("tap:Search")
        // A query that matches nothing must bring up the empty-result message quoting the query.
        screen.perform("type:=zzzz")
        screen.waitFor("No results found for \"zzzz\"")
        assertTrue(screen.texts().toString(), "No results found for \"zzzz\"" in screen.texts())
        // Typing replaces the earlier query; "river" must match exactly one card, which is then
        // opened through its OnClick action.
        screen.perform("type:=river")
        screen.waitFor("Search results")
        val found = screen.nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("asset_card_") == true }
        assertEquals(1, found.size)
        found[0].config[SemanticsActions.OnClick].action?.invoke()
        screen.waitFor("Play")
        assertTrue(screen.texts().toString(), "The River" in screen.texts())
    }
}
