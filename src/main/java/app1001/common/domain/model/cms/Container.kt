/*
 * Describes a serializable layout block of assets, where a Template pairs a layout (carousel, grid
 * or hero) with the ItemType its cards use. isPaginationEnabled combines the query, the view-all
 * flag and the template to decide whether pagination applies.
 */
package app1001.common.domain.model.cms

import app1001.common.domain.model.Asset
import kotlinx.serialization.Serializable

/**
 * A layout element that holds Assets.
 */
@Serializable
data class Container(
    val title: String,
    val template: Template,
    val isViewAll: Boolean = false,
    val items: List<Asset> = emptyList(),
    val query: String = "",
    val recommendationId: String = "",
    val isLiveContent: Boolean = false
) {
    @Serializable
    sealed interface Orientation {
        @Serializable object Horizontal : Orientation
        @Serializable object Vertical : Orientation
    }

    @Serializable
    sealed interface ItemType {
        @Serializable object Category : ItemType
        @Serializable object ContinueWatching : ItemType
        @Serializable object MovieRecommendations : ItemType
        @Serializable object Portrait : ItemType
        @Serializable object ShowRecommendations : ItemType
        @Serializable object Wide : ItemType
    }

    @Serializable
    sealed interface Template {
        /**
         * Each template carries its own item type; only Hero supplies a default, Wide.
         */
        val itemType: ItemType

        @Serializable data class Carousel(override val itemType: ItemType) : Template
        @Serializable data class Grid(override val itemType: ItemType) : Template

        // The Hero template *never* supports pagination
        @Serializable
        data class Hero(override val itemType: ItemType = ItemType.Wide) : Template
    }

    /**
     * All three conditions must hold. A Carousel with query "x" and isViewAll false gives true,
     * the same container as a Hero gives false, and the default empty query always gives false.
     */
    fun isPaginationEnabled(): Boolean =
        query.isNotEmpty() &&
                !isViewAll &&
                template !is Template.Hero
}
