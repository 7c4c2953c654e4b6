/*
 * Holds the app's CMS configuration as one serializable value. Every property has a default, so
 * kotlinx.serialization fills any missing key with it, and cacheTimestamp records the construction
 * time unless the input supplies one.
 */
package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * ApplicationConfiguration
 *
 * Note:
 *  Application configuration data class. Info about it bellow
 *      - Brightcove account id and policy key
 *      - Available locales
 *
 */
@Serializable
data class ApplicationConfiguration(
    val brightcoveAccountId: String = "",
    val brightcovePolicyKey: String = "",
    val colorPalette: Map<String, Int> = emptyMap(),
    val availableLocales: List<LocaleData> = emptyList(),
    val startingPageLoggedInId: String = "",
    val topNavigationRoutes: List<TopNavigationMenu> = emptyList(),
    val subNavigationRoutes: List<SubNavigationRoute> = emptyList(),
    val googleImaCustomVast: String = "",
    val continueWatchingBaseUrl: String = "",
    val specialPagesEntries: SpecialPagesEntries = SpecialPagesEntries(),
    val timeDelayToShowSkipIntro: Int = 0,
    val skipIntroDisplayInterval: Int = 0,
    val skipNextEpisodeCountdownTimer: Int = 0,
    val skipNextEpisodeCountDownDelay: Int = 0,
    val cuePointsFallback: String = "",
    val introFileAndroid: String = "",
    val introAudioFileAndroid: String = "",
    val cacheTimestamp: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * Built once when the companion is loaded, so its cacheTimestamp is fixed at that moment.
         * Data-class equality compares that field too, so a default instance built in a later
         * millisecond is not equal to EMPTY.
         */
        val EMPTY = ApplicationConfiguration()
    }
}
