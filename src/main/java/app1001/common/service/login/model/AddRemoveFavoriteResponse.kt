/*
 * Serializable data holding an item id and a favorite flag.
 */
package app1001.common.service.login.model

import kotlinx.serialization.Serializable

@Serializable
public data class AddRemoveFavoriteResponse(
    public val id: String,
    public val favorite: Boolean
)
