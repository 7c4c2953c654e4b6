/*
 * Wraps an asset list URL as a UiVariant, passing the URL to its constructor.
 */
package app.interstitial

import ui.config.UiVariant

internal data class AssetList(val assetListUrl: String) : UiVariant(assetListUrl)
