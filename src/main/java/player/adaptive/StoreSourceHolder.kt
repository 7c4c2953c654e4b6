/*
 * Bundles the state store and source provider that selectParameters reads for each source.
 */
package player.adaptive

import app.player.state3.StateStore
import app.playback3.SourceProvider

class StoreSourceHolder(val store: StateStore, val sourceProvider: SourceProvider)
