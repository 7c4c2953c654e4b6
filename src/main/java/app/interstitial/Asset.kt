/*
 * Wraps an asset URL as a UiVariant, passing the URL to its constructor.
 */
package app.interstitial

import ui.config.UiVariant

internal data class Asset(val assetUrl: String) : UiVariant(assetUrl)
