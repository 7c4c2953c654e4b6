/*
 * Wraps a single AssetItemMapper instance and exposes it as a public read-only property.
 */
package app.cms.mapping

class AssetMapper(
    val assetItemToDomainMapper: AssetItemMapper,
)
