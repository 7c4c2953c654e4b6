/*
 * Binds one asset to an optional click callback as a no-argument function; a null callback makes
 * it a no-op.
 */
package app.ui.assetcarousel

import app1001.common.domain.model.Asset

private class AssetClickAction(
    private val onClick: ((Asset) -> Unit)?,
    private val asset: Asset
) : () -> Unit {
    override fun invoke(): Unit {
        onClick?.invoke(asset)
    }
}
