/*
 * Immutable snapshot of the profile screen: loading, logout and error flags plus the locale choice
 * and the Wi-Fi download setting.
 */
package app.profile

import app1001.common.domain.model.cms.LocaleData

data class ProfileState(
    val isLoading: Boolean,
    val isLoggedOut: Boolean,
    val isLogoutSuccess: Boolean,
    val isError: Boolean,
    val error: String?,
    val selectedLocale: LocaleData,
    val availableLocales: List<LocaleData>,
    val isDownloadOnlyOnWifi: Boolean,
) {

    companion object {

        /**
         * Starting state with every flag off, no error and no locales; applyLocaleSelection later
         * fills the locale fields.
         */
        val Initial = ProfileState(
            isLoading = false,
            isLoggedOut = false,
            isLogoutSuccess = false,
            isError = false,
            error = null,
            selectedLocale = LocaleData("", ""),
            availableLocales = emptyList(),
            isDownloadOnlyOnWifi = false
        )
    }
}
