package app.content.details

import app.ui.support.CacheStore

/** The stored settings as the graph hands them to the subscription screens. */
class ContentLoader(val cacheStore: CacheStore)
