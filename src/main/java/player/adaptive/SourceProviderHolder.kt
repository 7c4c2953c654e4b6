/*
 * Wraps the SourceProvider that AdaptiveTrackSelectionFactory uses to look up a source's bandwidth
 * fraction.
 */
package player.adaptive

import app.playback3.SourceProvider

class SourceProviderHolder(val sourceProvider: SourceProvider)
