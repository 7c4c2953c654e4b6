/*
 * Pairs a source id with the state store for that source.
 */
package app.source

import app.player.state3.SourceStateStore

class SourceEntry(
        val sourceId: String,
        val store: SourceStateStore,
)
