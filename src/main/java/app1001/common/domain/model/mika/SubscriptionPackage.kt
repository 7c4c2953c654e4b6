/*
 * Models a serializable subscription package and its items, with a companion factory that builds
 * sample packages for previews. The factory looks up a fixed list of item keys by package id,
 * gives the items sequential ids, and fills the image fields with placeholder-image URLs built
 * from the names.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding can omit any of them and a missing description stays
 * null.
 */
@Serializable
data class SubscriptionPackage(
    val id: Int = 0,
    val name: String = "",
    val packageDescription: String? = null,
    val backgourndImage: String = "",
    val items: List<PackageItem> = listOf()
) {
    companion object {
        /**
         * Builds a sample package from the id, name and description passed in, rather than from
         * stored data.
         */
        fun previewMikaSubscriptionPackage(
            id: Int,
            name: String,
            description: String
        ): SubscriptionPackage {
            // Only ids 1, 2, 3 and 7 have entries; any other id gets null from the map, which
            // orEmpty turns into an empty item list.
            val targetItems = mapOf(
                1 to listOf("1001Desc", "osnDesc", "starzplayDesc", "wideDesc", "rotanaDesc", "alsharqiyaDesc"),
                2 to listOf("1001Desc", "todDesc", "laligaDesc", "strazplaySportDesc"),
                3 to listOf(
                    "1001Desc",
                    "osnDesc",
                    "starzplayDesc",
                    "wideDesc",
                    "rotanaDesc",
                    "alsharqiyaDesc",
                    "laligaDesc",
                    "strazplaySportDesc"
                ),
                7 to listOf(
                    "1001Desc",
                    "todDesc",
                    "laligaDesc",
                    "osnDesc",
                    "strazplaySportDesc",
                    "starzplayDesc",
                    "wideDesc",
                    "rotanaDesc",
                    "alsharqiyaDesc"
                )
            )[id].orEmpty()

            return SubscriptionPackage(
                id = id,
                name = name,
                packageDescription = description,
                backgourndImage = "https://via.placeholder.com/300x150?text=${name}",
                items = targetItems.mapIndexed { index, itemName ->
                    PackageItem(
                        id = index + 1,
                        name = itemName,
                        icon = "https://via.placeholder.com/48?text=$itemName"
                    )
                }
            )
        }
    }
}
