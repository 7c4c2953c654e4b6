/*
 * Holds one ThumbnailFactory instance, exposed read-only through its property.
 */
package app.thumbnail

import s9.ThumbnailFactory

internal class ThumbnailFactoryHolder(val thumbnailFactory: ThumbnailFactory)
