package asset

import app1001.common.domain.model.Asset
import app1001.common.domain.model.LiveStatus
import app1001.common.domain.model.subscription.PremiumContentType
import app1001.common.domain.model.subscription.packageName

/** Whether the asset is a live stream that is on air now. */
fun Asset.isLive(): Boolean = liveStatus == LiveStatus.LIVE_ACTIVE

/** The name of the package [contentType] needs, shown on the paywall; empty for free content. */
fun Asset.paywallLabel(contentType: PremiumContentType): String =
    if (contentType.isFree) "" else packageName(contentType.packageType)
