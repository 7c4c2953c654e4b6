/*
 * Stores every argument of one TextsKt.Texts call so that the same call can be repeated later
 * through invoke with a new composer. The stored values are forwarded in their declared order, and
 * the four trailing Int fields supply the masks Texts receives after the composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.details2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app1001.common.domain.model.Image
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.subscription.PremiumContentType
import app.common.ContentSource
import app.common.ItemCallback
import app.details.model.ScreenOptions
import app.text.TextSpec
import app.ui2.TextsKt

/**
 * Each constructor value is held only to be passed back to Texts; none of them is read or altered
 * here.
 */
class PremiumContentBody(
    val onPrimary: () -> Unit,
    val onSecondary: () -> Unit,
    val onTertiary: () -> Unit,
    val onDismiss: () -> Unit,
    val showHeaderBar: Boolean,
    val showDetails: Boolean,
    val showPrices: Boolean,
    val priceMap: Map<*, *>,
    val image: Image,
    val cornerRadius: Float,
    val contentBuilder: Function3<*, *, *, *>,
    val label: String,
    val config: ContentSource,
    val details: ItemCallback,
    val extras: List<*>,
    val scrollState: TextSpec,
    val subtitle: String,
    val selection: ItemCallback,
    val items: List<*>,
    val onClick: (Composer, Int) -> Unit,
    val contentType: PremiumContentType,
    val builder: Function3<*, *, *, *>,
    val columns: Int,
    val asset: MediaAsset,
    val options: ScreenOptions,
    val isFree: Boolean,
    val sections: List<*>,
    val changedFlags: Int,
    val defaultFlags: Int,
    val extraFlags: Int,
    val lastFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored, and the masks come from the stored fields
        // instead. The first mask gets its lowest bit set, which Compose reads as a forced
        // recomposition. The first three masks pass through updateChangedFlags, while lastFlags is
        // sent unchanged.
        TextsKt.Texts(
            onPrimary,
            onSecondary,
            onTertiary,
            onDismiss,
            showHeaderBar,
            showDetails,
            showPrices,
            priceMap,
            image,
            cornerRadius,
            contentBuilder,
            label,
            config,
            details,
            extras,
            scrollState,
            subtitle,
            selection,
            items,
            onClick,
            contentType,
            builder,
            columns,
            asset,
            options,
            isFree,
            sections,
            composer,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(defaultFlags),
            updateChangedFlags(extraFlags),
            lastFlags
        )
    }
}
