/*
 * Opens details, category and sign-in screens through links, both as the launch intent and as a
 * new intent while the app runs. The backend's seed config names a routes layout, which routesSeed
 * builds. Each link is checked by a text that only its target screen shows.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import mobile.app.Screen
import mobile.app.StubBackend
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import stub.backend.BackendServer
import stub.backend.Layout
import stub.backend.MenuEntry
import stub.backend.Seed
import java.time.Duration

/** Deep links (AppNavigator.handleDeepLink through MainContent's intent effect) against a CMS whose routes layout names the details pages. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DeepLinkTest {
    private val backend = BackendServer(routesSeed())

    @get:Rule val stub = StubBackend(backend)

    /** A link opens its screen at the start (the launch intent) and in the running app (a new intent). */
    @Test
    fun linksOpenTheirScreensFromAColdStartAndTheRunningApp() {
        // A cold start gets six seconds to load configuration and layouts before the first check;
        // each later link gets three.
        val screen = Screen.start(Intent(Intent.ACTION_VIEW, Uri.parse("https://movie/m1")))
        screen.pass(Duration.ofSeconds(6))
        assertTrue(screen.texts().toString(), "A quiet film about a long river." in screen.texts())
        // The links follow one another in the same running app, so each must replace the screen
        // the previous one opened.
        for ((link, shown) in listOf(
            "https://category/movies?type=CATEGORY&title=All" to "Night Chase",
            "https://show/s1" to "A series about neighbours in an old town.",
            "https://program/l1" to "Live channel.",
            "https://sign-in" to "Enter your phone number to continue",
        )) {
            screen.perform("link:$link")
            screen.pass(Duration.ofSeconds(3))
            assertTrue("$link: ${screen.texts()}", shown in screen.texts())
        }
    }
}

/**
 * The stub's seed with a routes layout (`ui.routesMapping`) naming the details pages, as a CMS
 * names them: the app registers the movie, show, category and program screens from it.
 */
fun routesSeed(): Seed = BackendServer.loadSeed().let { seed ->
    val ui = seed.config.getValue("ui").jsonObject
    // The bundled seed may name its own routes layout already.
    if (ui["routesMapping"]?.jsonPrimitive?.content.orEmpty().isNotEmpty()) return seed
    // Points ui.routesMapping at a new "routes" layout whose menu maps the movie, show, category
    // and program routes to page ids, and adds a page layout of the matching type for each id;
    // other config keys and layouts stay as seeded.
    seed.copy(
        config = JsonObject(seed.config + ("ui" to JsonObject(ui + ("routesMapping" to JsonPrimitive("routes"))))),
        layouts = seed.layouts + Layout("routes", "Routes", menu = listOf(
            MenuEntry("movie", pageId = "movie-detail"), MenuEntry("show", pageId = "show-detail"),
            MenuEntry("category", pageId = "category"), MenuEntry("program", pageId = "program-detail"),
        )) + listOf(
            Layout("movie-detail", "Movie", "MOVIE_DETAIL"), Layout("show-detail", "Show", "SHOW_DETAIL"),
            Layout("category", "Category", "CATEGORY"), Layout("program-detail", "Program", "PROGRAM_DETAIL"),
        ),
    )
}
