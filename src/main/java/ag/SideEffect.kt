package ag

/**
 * One-off effects PaywallViewModel sends to the voucher screen.
 */
sealed interface SideEffect

/** The voucher left the account on a free package: the screen opens the plans instead. */
object PaywallNavigationEffect : SideEffect
