package app.details

import app1001.common.domain.model.subscription.PremiumContentType

/**
 * The partner logo drawn beside the title of content of [type]; the first matching partner wins,
 * and content of no partner has no logo (null).
 */
fun premiumLogoRes(type: PremiumContentType): Int? = when {
    type.isOsn() -> 2131231531
    type.isTod() -> 2131231379
    type.isStarzplay() -> 2131231622
    type.isWide() -> 2131231656
    type.isOneThousandOne() -> 2131231409
    type.isAlsharqiya() -> 2131231411
    type.isLaliga() -> 2131231219
    type.isRotana() -> 2131231605
    else -> null
}
