package app1001.common.service.login.model

import kotlinx.serialization.Serializable

/**
 * Represents a user's favorite item
 */
@Serializable
data class FavoriteItem(
    val assettypeexternal: String = "",
    val assettypeinternal: String = "",
    val imagebanner: String = "",
    val imagelandscape: String = "",
    val imageportrait: String = "",
    val name: String = "",
    val id: String = "",
    val isFamilySafe: Boolean = true, // Default to family safe
    val requiredPackage: Int = 0, // Required package for this item
    val requiredConsentCode: String? = null,
    val reverseOrder: Boolean = false // Whether to show content in reverse order
)
