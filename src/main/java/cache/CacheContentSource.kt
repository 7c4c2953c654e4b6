package cache

import app.asset.ContentRepository
import app.ui.support.CacheStore

/** The local content database and the content repository, handed together to the content screens. */
class CacheContentSource(val cacheStore: CacheStore, val contentRepository: ContentRepository)
