package app1001.common.domain.model.subscription

/** Name of a package mask for analytics and messages; 0 is free. */
fun Int.packageName(): String = packageName(this)

/** A subscription mask of 0 means the user has no package. */
fun Int.isFree(): Boolean = this == PremiumContentType.FREE
