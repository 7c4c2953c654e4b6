/*
 * Lists the two skip policies an ad item may carry.
 */
package ad.model

/**
 * Whether the content an ad item replaces may be skipped: Restricted keeps no replaced duration.
 */
enum class SkipPolicy {
    Default,
    Restricted,
}
