/*
 * Holds an app configuration document decoded with kotlinx.serialization. Every property has a
 * default, so a payload that omits any field still decodes. Nested objects fall back to their own
 * default instances, and the companion supplies a preset instance and a locale-to-direction
 * helper.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable
import app1001.common.domain.model.Directionality

@Serializable
data class MikaConfigurationResponse(
    val ads: Ads = Ads(),
    val appKey: String = "",
    val countryCodes: List<CountryCode> = listOf(),
    val createdAt: String = "",
    val defaultLocale: String = "",
    val defaultTheme: String = "",
    val deliveryRuleId: String = "",
    val dictionary: String = "",
    val documentId: String = "",
    val geo: Geo = Geo(),
    val id: Int = 0,
    val locale: String = "",
    val maxPhoneNumberDigits: Int = 0,
    val minRequiredVersion: MinRequiredVersion = MinRequiredVersion(),
    val name: String = "",
    val platforms: Platforms = Platforms(),
    val playback: Playback = Playback(),
    val publishedAt: String = "",
    val ratingPromptThreshold: Float = 0.2f,
    val resendOTPTimer: Int = 0,
    val safeMode: Boolean = false,
    val search: Search = Search(),
    val services: Services = Services(),
    val storeUrls: StoreUrls = StoreUrls(),
    val subscription: Subscription = Subscription(),
    val ui: Ui = Ui(),
    val updatedAt: String = "",
    val video: Video = Video(),
    val vpn: Vpn = Vpn(),
    val showSplashAnimation: Boolean = false,
    val showOnboarding: Boolean = false,
    val appName: String = "",
    val cdn: CDN = CDN(),
    val customIntro: CustomIntro = CustomIntro()
) {
    companion object {
        /**
         * Differs from a default-constructed instance only in resendOTPTimer, which is 600 instead
         * of 0; every other field keeps its declared default, such as ratingPromptThreshold at
         * 0.2.
         */
        val EMPTY = MikaConfigurationResponse(
            resendOTPTimer = 600,
        )

        /**
         * The comparison is exact and case-sensitive, so only "en" gives LTR; "en-US" or "EN" fall
         * to RTL.
         */
        fun layoutDirection(
            locale: String,
        ): Directionality {
            return if (locale == "en") {
                Directionality.LTR
            } else {
                Directionality.RTL
            }
        }
    }
}
