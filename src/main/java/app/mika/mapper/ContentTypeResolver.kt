package app.mika.mapper

import app1001.common.domain.model.mika.assets.MikaAssetsItem
import app1001.common.domain.model.subscription.PremiumContentType

/**
 * Resolves the [PremiumContentType] for a [MikaAssetsItem].
 */
object ContentTypeResolver {

    /**
     * Resolves the [PremiumContentType] for [item] from its required package,
     * its external source and its provider id.
     *
     * External sources are compared case-insensitively.
     */
    fun resolvePremiumType(item: MikaAssetsItem): PremiumContentType {
        // Each source is compared without regard to case, so "OSN" and "osn" both match; at most
        // one of these flags is true for an item.
        val osn = item.externalSource.equals("osn", ignoreCase = true)
        val starzplay = item.externalSource.equals("starzplay", ignoreCase = true)
        val wwe = item.externalSource.equals("wide", ignoreCase = true)
        val shahid = item.externalSource.equals("tod", ignoreCase = true)
        val royaTv = item.externalSource.equals("roya", ignoreCase = true)

        // Arguments are positional, so the flag order must match valueFor's parameters exactly.
        return PremiumContentType.valueFor(
            item.requiredPackage,
            osn,
            starzplay,
            royaTv,
            shahid,
            wwe,
            item.providerId,
        )

    }

}
