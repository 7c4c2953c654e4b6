package app.media

import app1001.common.domain.model.Asset

/**
 * Whether the asset can be played on a cast receiver: content from an external source plays in
 * its provider's app, so only the service's own streams are castable.
 */
fun Asset.isCastable(): Boolean = isExternalSource != true
