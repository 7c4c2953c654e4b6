/*
 * Fetches the app's remote configuration, dictionary and CMS layouts through the account
 * repository's HTTP client, and turns layout JSON into domain pages, menus and routes. Network
 * calls run on ioDispatcher, and failures come back as failed Results or fallbacks, except in
 * fetchConfig, which rethrows. fetchMikaConfiguration is the only writer of the cached
 * configuration; it persists to the optional DataStore before publishing. fetchMenus and
 * fetchTheme read that cache, so before the first successful load they use a default configuration
 * and an empty palette.
 */
package app.config.coroutines

import app.account.AppRepository
import app.account.fetchMikaConfig
import app.account.runCatchingWithLog
import app.prefs.AppPreferences
import app.rating.UrlParamsBlock
import app1001.common.domain.model.cms.Container
import app1001.common.domain.model.cms.LocaleData
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.cms.SpecialPagesEntries
import app1001.common.domain.model.cms.SubNavigationRoute
import app1001.common.domain.model.cms.TopNavigationMenu
import app1001.common.domain.model.mika.MikaConfigurationResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import java.util.Locale
import androidx.datastore.core.DataStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

/**
 * The app's remote configuration over the account gateway of [appRepository]: the Mika
 * configuration (mika/api/configurations), the dictionary (mika/api/dictionaries) and the CMS
 * layouts the navigation is built from (mika/api/layouts/{id}); the locale is kept in
 * [preferences]. [loadConfigurationJob] assembles the application configuration from these.
 */
class ConfigRepository(
    val appRepository: AppRepository,
    val preferences: AppPreferences,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    /** Where the loaded Mika configuration is kept for the readers of AppConfigRepository (the Mika API's base URL). */
    val mikaConfigStore: DataStore<MikaConfigurationResponse>? = null,
) {
    /**
     * Null until the first successful fetchMikaConfiguration; a failed load leaves the previous
     * value in place.
     */
    private val configState = MutableStateFlow<MikaConfigurationResponse?>(null)

    /** The last Mika configuration loaded, null before the first load. */
    val stateFlow: StateFlow<MikaConfigurationResponse?> = configState.asStateFlow()

    /** The Mika configuration, from the first successful load on. */
    val config: Flow<MikaConfigurationResponse> = configState.filterNotNull()

    /** Loads the Mika configuration; throws when it cannot be loaded. */
    suspend fun fetchConfig(): MikaConfigurationResponse = fetchMikaConfiguration().getOrThrow()

    /**
     * The fetch and the DataStore write both run on ioDispatcher, and the state is set only after
     * both, so a collector of config never sees a value that has not been stored yet.
     */
    suspend fun fetchMikaConfiguration(): Result<MikaConfigurationResponse> =
        withContext(ioDispatcher) { appRepository.fetchMikaConfig().onSuccess { config -> mikaConfigStore?.updateData { config } } }
            .onSuccess { configState.value = it }

    /** The dictionary of the current locale: string overrides by resource key. */
    suspend fun fetchDictionary(): Result<Map<String, String>> =
        withContext(ioDispatcher) { runCatchingWithLog { appRepository.getRemoteService().getLocaleMap() } }

    /** The CMS layout [id] in [locale]. */
    suspend fun fetchLayout(id: String, locale: String): Result<LayoutPage> = withContext(ioDispatcher) {
        // The HTTP call and its decoding run inside runCatchingWithLog, which yields the Result
        // that the signature declares.
        runCatchingWithLog {
            // LayoutPage and its nested types give every field a default, so a key missing from
            // the response leaves an empty value instead of failing the decoding.
            appRepository.getRemoteService().httpClient.get { url(UrlParamsBlock(id, this, locale)) }.body<LayoutPage>()
        }
    }

    /** The menu of the layout [entryId]: the top navigation. */
    suspend fun fetchEntry(entryId: String, locale: String): Result<List<TopNavigationMenu>> =
        fetchLayout(entryId, locale).map { layout ->
            layout.menuItems.map {
                // it.page.toPage() converts the nested page recursively, including that page's own
                // menu and rows.
                TopNavigationMenu(it.title, it.icon, it.page.toPage(), it.hiddenWhenUserAuthenticated, it.requireAuthentication)
            }
        }

    /** The sub navigation: the menu of the layout [routesMapping]; none when it is not set. */
    suspend fun fetchNavigation(routesMapping: String, locale: String): Result<List<SubNavigationRoute>> =
        if (routesMapping.isBlank()) {
            // A blank mapping makes no request and gives an empty list.
            Result.success(emptyList())
        } else {
            fetchLayout(routesMapping, locale).map { layout ->
                layout.menuItems.map {
                    // A details page is routed by its template (SubNavigationRoute's keys); any other opens as a CMS page.
                    val page = it.page.toPage()
                    // A menu item whose page has the SHOW_DETAIL template routes to SHOW_ROUTE.
                    // One with any other template and page id home routes to page/home, and an
                    // empty id gives page/.
                    val route = when (page.template) {
                        Page.Template.MOVIE_DETAIL -> SubNavigationRoute.MOVIE_ROUTE
                        Page.Template.SHOW_DETAIL -> SubNavigationRoute.SHOW_ROUTE
                        Page.Template.PROGRAM_DETAIL -> SubNavigationRoute.PROGRAM_ROUTE
                        Page.Template.CATEGORY -> SubNavigationRoute.CATEGORY_ROUTE
                        Page.Template.VIEW_ALL -> SubNavigationRoute.VIEWALL_ROUTE
                        else -> "page/{pageId}".replace("{pageId}", it.page.id)
                    }
                    SubNavigationRoute(it.title, route, page)
                }
            }
        }

    /**
     * The landing page is the layout itself, converted along with its menus and filtered rows.
     */
    suspend fun fetchLandingPage(id: String, locale: String): Result<Page> = fetchLayout(id, locale).map { it.toPage() }

    /** The languages the app offers: the configuration's default and current locales. */
    suspend fun fetchMenus(): Result<List<LocaleData>> = runCatchingWithLog {
        // Before any configuration has loaded, a default-constructed response is read instead.
        val config = configState.value ?: MikaConfigurationResponse()
        // There are three candidates in this order: default locale, configuration locale, stored
        // preference. Blanks are dropped and repeats keep their first position, so en, ar, en
        // gives en, ar. Each name is the language in its own tongue, so en reads English.
        listOf(config.defaultLocale, config.locale, preferences.localeFlow.first())
            .filter { it.isNotBlank() }
            .distinct()
            .map { LocaleData(it, Locale(it).let { locale -> locale.getDisplayLanguage(locale) }) }
    }

    /** The colour palette: the colours of the configuration's default theme layout. */
    suspend fun fetchTheme(): Result<Map<String, Int>> {
        // With no configuration loaded yet, or no default theme, the result is an empty palette
        // and no request is made.
        val theme = configState.value?.defaultTheme.orEmpty()
        if (theme.isBlank()) return Result.success(emptyMap())
        // The layout is fetched in the locale stored at the time of the call.
        return fetchLayout(theme, preferences.localeFlow.first()).map { layout -> layout.colors() }
    }

    /** The special pages: the terms page named in the menu of the layout [specialPages]. */
    suspend fun fetchSpecialPages(specialPages: String, locale: String): SpecialPagesEntries {
        // A blank id returns default entries without a request; a failed layout fetch also ends
        // with an empty terms id, since getOrNull turns it into an empty page list.
        if (specialPages.isBlank()) return SpecialPagesEntries()
        val pages = fetchLayout(specialPages, locale).getOrNull()?.menuItems?.map { it.page }.orEmpty()
        // Each menu page is converted only to read its template; the first one with TERMS_AND_COND
        // wins and its id is kept.
        val terms = pages.firstOrNull { it.toPage().template == Page.Template.TERMS_AND_COND }
        return SpecialPagesEntries(termsAndConditionsPage = terms?.id.orEmpty())
    }

    /** The dictionary's string for [key], or [default] when it has none or cannot be loaded. */
    suspend fun resolveString(key: String, default: String): String =
        fetchDictionary().getOrNull()?.get(key) ?: default

    suspend fun updateLocaleFlags() = preferences.updateLocaleFlags()
}

/** A CMS layout as mika/api/layouts/{id} returns it: the page, its menu (one level deep) and rows. */
@Serializable
class LayoutPage(
    val id: String = "",
    val title: String = "",
    val template: String = "",
    val contentText: String = "",
    val menuItems: List<LayoutMenuItem> = emptyList(),
    val containerList: List<LayoutContainer> = emptyList(),
    val colorsMap: Map<String, String> = emptyMap(),
) {
    /** The colours as ARGB values; "#RRGGBB" is opaque, unparsable values are left out. */
    fun colors(): Map<String, Int> = colorsMap.mapNotNull { (key, value) ->
        val hex = value.removePrefix("#")
        // The value is parsed as a Long because opaque ARGB exceeds Int. #1A2B3C has six digits,
        // gets alpha FF and becomes 0xFF1A2B3C, while #801A2B3C keeps its own alpha 80. A non-hex
        // value such as red parses to null and is dropped.
        val argb = hex.toLongOrNull(16)?.let { if (hex.length <= 6) it or 0xFF000000L else it }
        // toInt keeps the low 32 bits, so 0xFF1A2B3C becomes the negative Int with the same bits,
        // the usual ARGB form on Android.
        argb?.let { key to it.toInt() }
    }.toMap()
}

/**
 * One menu entry; its page is a full LayoutPage, so its own menu items and rows come along and
 * toPage converts them.
 */
@Serializable
class LayoutMenuItem(
    val title: String = "",
    val icon: String = "",
    val page: LayoutPage = LayoutPage(),
    val hiddenWhenUserAuthenticated: Boolean = false,
    val requireAuthentication: Boolean = false,
)

/**
 * One row of a layout; toPage keeps it only when it has a query, is CONTINUE_WATCHING or names a
 * recommendation.
 */
@Serializable
class LayoutContainer(
    val title: String = "",
    val template: String = "",
    val isViewAll: Boolean = false,
    val query: String = "",
    val recommendationId: String = "",
    val isLiveContent: Boolean = false,
)

/**
 * The domain page of a CMS layout. Only rows filled by a query, continue watching and
 * recommendation rows are kept; their assets are loaded by the screens.
 */
fun LayoutPage.toPage(): Page = Page(
    id = id,
    title = title,
    template = Page.Template.entries.firstOrNull { it.name == template } ?: Page.Template.get(template),
    contentText = contentText,
    navigationMenus = menuItems.map {
        // This is the same conversion as in fetchEntry, with each menu item's page converted in
        // turn.
        TopNavigationMenu(it.title, it.icon, it.page.toPage(), it.hiddenWhenUserAuthenticated, it.requireAuthentication)
    },
    containerList = containerList
        .filter { it.query.isNotEmpty() || it.template == "CONTINUE_WATCHING" || it.recommendationId.isNotEmpty() }
        .map {
            // containerTemplate turns the raw template string into a typed template; the other
            // fields pass through unchanged.
            Container(
                title = it.title,
                template = containerTemplate(it.template),
                isViewAll = it.isViewAll,
                query = it.query,
                recommendationId = it.recommendationId,
                isLiveContent = it.isLiveContent,
            )
        },
    colorsMap = colors(),
)

/**
 * Several CMS spellings map to each template, and an unknown or empty one becomes a portrait
 * carousel. For example, GRID_VERTICAL_WIDE gives a wide grid, and HERO_BANNER gives a hero, which
 * carries no item type.
 */
private fun containerTemplate(template: String): Container.Template = when (template) {
    "HERO", "HERO_BANNER" -> Container.Template.Hero()
    "CONTINUE_WATCHING" -> Container.Template.Carousel(Container.ItemType.ContinueWatching)
    "WIDE_LANDSCAPE_CAROUSEL", "CAROUSEL_WIDE" -> Container.Template.Carousel(Container.ItemType.Wide)
    "ALL_CAROUSEL", "ALL_LANDSCAPE_CAROUSEL", "ALL_PORTRAIT_CAROUSEL", "CAROUSEL_CATEGORY", "CAROUSEL_CATEGORY_PORTRAIT",
    "CAROUSEL_CATEGORY_WIDE" -> Container.Template.Carousel(Container.ItemType.Category)
    "PORTRAIT_GRID", "GRID_HORIZONTAL_PORTRAIT", "GRID_VERTICAL_PORTRAIT", "MY_CONTENT" -> Container.Template.Grid(Container.ItemType.Portrait)
    "WIDE_LANDSCAPE_GRID", "GRID_HORIZONTAL_WIDE", "GRID_VERTICAL_WIDE", "SEARCH_RESULTS" -> Container.Template.Grid(Container.ItemType.Wide)
    else -> Container.Template.Carousel(Container.ItemType.Portrait)
}
