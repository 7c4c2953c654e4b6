package ad.model

/**
 * An ad source: the ad tag url it loads ads from. [Ima] and [Bitmovin] are its kinds.
 */
abstract class AdSource2(open val tag: String)
