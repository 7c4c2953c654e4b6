// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.media.audio), which no registry serves.
package com.bitmovin.player.api.media.audio

import com.bitmovin.player.api.media.Track

data class AudioTrack(
    val url: String?,
    override val label: String?,
    override val id: String,
    val isDefault: Boolean = false,
    val language: String? = null,
    val roles: List<String?> = emptyList(),
) : Track {
    val a: String? get() = url
    val c: String? get() = label
    val d: String get() = id
    val e: Boolean get() = isDefault
    val f: List<String?> get() = roles
    val g: String? get() = language
}
