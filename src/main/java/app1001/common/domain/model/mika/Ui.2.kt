package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode instead of failing.
 */
@Serializable
data class Ui(
    val footerMenuEntryId: String = "",
    val landingPage: LandingPage = LandingPage(),
    val mainMenuEntryId: String = "",
    val routesMapping: String = "",
    val specialPagesEntry: String = "",
    val timeoutForRefreshingHomepage: Int = 0
)
