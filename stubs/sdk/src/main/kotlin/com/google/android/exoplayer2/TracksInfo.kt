// Stand-in for exoplayer2's TracksInfo (com.google.android.exoplayer2.TracksInfo, removed from the served
// exoplayer 2.19.1): an empty track list.
package com.google.android.exoplayer2

class TracksInfo(val trackGroupInfos: List<Any> = emptyList()) {
    fun isEmpty(): Boolean = trackGroupInfos.isEmpty()
}
