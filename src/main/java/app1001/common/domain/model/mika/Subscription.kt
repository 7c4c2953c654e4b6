/*
 * Defines a serializable subscription record whose fields all default to empty or false, so absent
 * JSON keys fall back to those defaults. Its companion builds a randomized sample instance for
 * previews: a random subset of ISPs, random flags and one package.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.random.Random

@Serializable
data class Subscription(
    @SerialName("isps") val ispNamesList: List<String> = emptyList(),
    val enabled: Boolean = false,
    val laligaOffer: Boolean = false,
    val tvQRCode: String = "",
    val subscriptionPackages: SubscriptionPackages = SubscriptionPackages(),
) {
    companion object {
        fun previewMikaSubscription(): Subscription {
            val ispNamesList = listOf("supercell", "fiberx", "aljazeera", "nbtel", "zain", "asiacell")
            val packageNamesMap = mapOf( // packageId to packageName
                1 to "entertainmentPackage",
                2 to "sportPackage",
                3 to "ultimateLightPackage",
                7 to "ultimatePackage",
            )
            val packageDescriptionsMap = mapOf( // packageId to packageDescription
                1 to "entertainmentDescription",
                2 to "sportDescription",
                3 to "ultimateLightDescription",
                7 to "ultimateDescription",
            )
            // Picks one of the four ids that both maps share, so the unknown fallbacks on the next
            // two lines are not reached for these ids.
            val packageId = listOf(1, 2, 3, 7).random()
            val packageName = packageNamesMap[packageId] ?: "unknownPackage"
            val packageDescription = packageDescriptionsMap[packageId] ?: "unknownDescription"

            // take(Random.nextInt(1, size)) keeps 1 to 5 of the 6 shuffled names, because the
            // upper bound is exclusive. The list is never empty and never complete.
            return Subscription(
                ispNamesList = ispNamesList
                    .shuffled()
                    .take(Random.nextInt(1, ispNamesList.size)),
                enabled = Random.nextBoolean(),
                laligaOffer = Random.nextBoolean(),
                tvQRCode = "https://via.placeholder.com/150",
                subscriptionPackages = SubscriptionPackages(
                    packages = List(1) {
                        // The single package reuses the id chosen above. The icons map is keyed on
                        // all six ISP names, not only the subset kept in ispNamesList.
                        SubscriptionPackage.previewMikaSubscriptionPackage(
                            id = packageId,
                            name = packageName,
                            description = packageDescription,
                        )
                    },
                    icons = ispNamesList.associateWith { "https://via.placeholder.com/48?text=$it" },
                    header1 = "subscribedVia",
                    tag = "includedContent",
                    description = "packageDescription",
                    packageFooter = "packageFooter",
                )
            )
        }
    }
}
