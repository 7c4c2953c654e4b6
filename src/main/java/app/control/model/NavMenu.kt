/*
 * Serializable navigation entry that points at a Page and carries two authentication flags, under
 * a fixed serial name.
 */
package app.control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only page is required; every other field defaults to an empty string or false.
 */
@Serializable
@SerialName("app1001.common.data.control.model.NavMenu")
data class NavMenu(val title: String = "", val icon: String = "", val page: Page, val hiddenWhenUserAuthenticated: Boolean = false, val requireAuthentication: Boolean = false)
