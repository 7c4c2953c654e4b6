/*
 * Identifies one track as a group plus its index within that group.
 */
package player.adaptive

import n2.TrackGroup

data class TrackIdentifier(val trackGroup: TrackGroup, val trackIndex: Int)
