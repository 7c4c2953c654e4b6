/*
 * Serializable top-menu entry that links to a page and carries two flags about the user's
 * authentication state.
 */
package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Decoding fails when page is absent, since it is the only property without a default.
 */
@Serializable
data class TopNavigationMenu(
    val title: String = "",
    val icon: String = "",
    val page: Page,
    val hiddenWhenUserAuthenticated: Boolean = false,
    val requireAuthentication: Boolean = false
)
