/*
 * Chooses the partner logo drawable for premium content by testing the type's partner checks in a
 * fixed order.
 */
package app.details

import app.R
import app1001.common.domain.model.subscription.PremiumContentType

/**
 * The partner logo drawn beside the title of content of [type]; the first matching partner wins,
 * and content of no partner has no logo (null).
 */
fun premiumLogoRes(type: PremiumContentType): Int? = when {
    // The order matters: a type for which several checks hold gets the first logo listed. For
    // example, one that is both OSN and TOD shows the OSN logo.
    type.isOsn() -> R.drawable.logo_osn
    type.isTod() -> R.drawable.logo_tod
    type.isStarzplay() -> R.drawable.logo_starzplay
    type.isWide() -> R.drawable.logo_wide
    type.isOneThousandOne() -> R.drawable.logo_1001
    type.isAlsharqiya() -> R.drawable.logo_alsharqiya
    type.isLaliga() -> R.drawable.logo_laliga
    type.isRotana() -> R.drawable.logo_rotana
    else -> null
}
