/*
 * Loads the remote configuration, settles the locale, gathers menus, theme, navigation, tabs,
 * landing page and special pages, and packs them into a Result of ApplicationConfiguration. Theme,
 * navigation and tab fetches run at once in the caller's scope while the landing page loads on the
 * current coroutine. The tab whose page id equals the anonymous landing id gets the landing page
 * attached. Any throwable is logged and returned as a failure instead of being thrown.
 */
package app.config.coroutines

import app1001.common.domain.model.cms.ApplicationConfiguration
import app1001.common.domain.model.cms.EntitledPage
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.cms.SpecialPagesEntries
import app1001.common.domain.model.cms.TopNavigationMenu
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.jvm.internal.Ref

suspend fun loadConfigurationJob(repository: ConfigRepository, outerScope: CoroutineScope): Result<ApplicationConfiguration> {
    return try {
        // If this throws, no later fetch runs and the catch block returns the failure.
        val conf = repository.fetchConfig()
        
        val ui = conf.ui
        val landingId = ui.landingPage.entryId ?: ""
        // These Ref holders are read by the async jobs and the tab loop and are not reassigned
        // afterwards.
        val anonId = Ref.ObjectRef<String>()
        anonId.element = ui.landingPage.anonymousEntryId ?: ""
        val routes = Ref.ObjectRef<String>()
        routes.element = ui.routesMapping
        val entry = Ref.ObjectRef<String>()
        entry.element = ui.mainMenuEntryId
        val specialPages = ui.specialPagesEntry

        // Without a stored locale, the configuration's default locale is saved and used
        val storedLocale = repository.preferences.localeFlow.first()
        val locale = if (storedLocale.isNotEmpty()) {
            storedLocale
        } else {
            repository.preferences.setLocale(conf.defaultLocale)
            conf.defaultLocale
        }

        // Menus load before the async jobs start, and a failure here gives an empty list instead
        // of aborting.
        val menus = repository.fetchMenus().getOrElse { emptyList() }

        // These jobs overlap the landing page request, and an exception they throw comes back at
        // await and reaches the catch.
        val themeDeferred = outerScope.async { prepareThemeJob(repository, conf, locale) }
        val navigationDeferred = outerScope.async { fetchNavigationJob(repository, routes, locale) }
        val entryDeferred = outerScope.async { fetchEntryJob(repository, entry, locale) }

        // A failed landing page fetch becomes Page.EMPTY, which skips the tab rewrite below.
        val rootPageEntry = repository.fetchLandingPage(landingId, locale).getOrElse { Page.EMPTY }

        var tabs = entryDeferred.await()
        if (rootPageEntry != Page.EMPTY) {
            val mappedTabs = ArrayList<TopNavigationMenu>(tabs.size)
            for (element in tabs) {
                // Example: with anonId "x" and tabs whose page ids are x and y, only the first
                // gets an EntitledPage built from the landing page, and order and size are kept.
                if (element.page.id == anonId.element) {
                    val newMenu = element.copy(page = element.page.copy(entitledPage = EntitledPage(
                        rootPageEntry.id,
                        rootPageEntry.title,
                        rootPageEntry.template,
                        rootPageEntry.contentText,
                        rootPageEntry.containerList,
                        rootPageEntry.colorsMap
                    )))
                    mappedTabs.add(newMenu)
                } else {
                    mappedTabs.add(element)
                }
            }
            tabs = mappedTabs
        }

        val navigationResult = navigationDeferred.await()
        val themeResult = themeDeferred.await()
        // The special pages are fetched on the repository's IO dispatcher, only after all three
        // async results are in.
        val specialPageEntries: SpecialPagesEntries = withContext(repository.ioDispatcher) {
            repository.fetchSpecialPages(specialPages, locale)
        }

        // The arguments are positional, so their order must match the ApplicationConfiguration
        // constructor.
        Result.success(ApplicationConfiguration(
            conf.video.player.accountId,
            conf.video.player.policyKey,
            themeResult,
            menus,
            landingId,
            tabs,
            navigationResult,
            conf.ads.googleImaCustomVast,
            conf.playback.continueWatching.baseUrl,
            specialPageEntries,
            conf.playback.skipIntro.timeDelayToShow,
            conf.playback.skipIntro.displayInterval,
            conf.playback.skipNext.countdownTimer,
            conf.playback.skipNext.timeDelayToShow,
            conf.video.cuePointsFallback
        ))
    } catch (e: Throwable) {
        try {
            // Timber's tag applies only to the next log call, so it must stay directly before
            // Timber.e.
            Timber.tag("runCatchingWithLog")
            Timber.e(e, "Error: %s", e.message)
            Result.failure(e)
        } catch (logError: Throwable) {
            // If logging itself throws, that error replaces the original one in the failure.
            Result.failure(logError)
        }
    }
}
