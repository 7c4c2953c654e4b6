package ads2

/**
 * An ad tag: the url of an ad manifest and the kind of manifest it names.
 */
data class AdTag(val url: String, val type: AdTagPlacement = AdTagPlacement.Vast)
