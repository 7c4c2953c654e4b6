package ad.model


import ads2.AdSize
import ads2.LinearAdUiConfig

/**
 * @property[skippableAfter] the seconds after an ad is skippable
 * @property[uiConfig] the optional [LinearAdUiConfig] to apply
 * @property[clickThroughUrlOpened] the optional callback to be invoked for a clicked ad
 * @property[width] defaults to 0
 * @property[height] defaults to 0
 */
data class DefaultLinearAd(
    override val width: Int = 0,
    override val height: Int = 0,
    override val duration: Double,
    override val isLinear: Boolean = true,
    override val id: String,
    override val skippableAfter: Double? = null,
    override val mediaFileUrl: String?,
    override val clickThroughUrl: String? = null,
    override val data: AdSize? = null,
    override val uiConfig: LinearAdUiConfig? = null,
    override val trackingPixel: List<String>,
    @Transient
    private val clickThroughUrlOpened: ((Any?) -> Any?)? = null
): Ad {
    /**
     * Reports a click-through to the optional callback; with no callback set this does nothing.
     */
    override fun onClickThroughOpened() {
        clickThroughUrlOpened?.invoke(this)
    }
}
