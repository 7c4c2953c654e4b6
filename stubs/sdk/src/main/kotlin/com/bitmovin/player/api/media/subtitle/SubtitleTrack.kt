// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.media.subtitle), which no registry serves.
package com.bitmovin.player.api.media.subtitle

import com.bitmovin.player.api.media.Track

data class SubtitleTrack(
    val url: String?,
    val mimeType: String?,
    override val label: String?,
    override val id: String,
    val language: String? = null,
    val roles: List<String?> = emptyList(),
    val isDefault: Boolean = false,
    val isForced: Boolean = false,
) : Track {
    val a: String? get() = url
    val c: String? get() = label
    val d: String get() = id
    val e: Boolean get() = isDefault
    val f: List<String?> get() = roles
    val g: String? get() = language
    val i: String? get() = mimeType
    val j: Boolean get() = isForced
}
