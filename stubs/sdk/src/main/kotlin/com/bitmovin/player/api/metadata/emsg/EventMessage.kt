// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.metadata.emsg), which no registry serves.
package com.bitmovin.player.api.metadata.emsg

class EventMessage(
    val schemeIdUri: String,
    val value: String?,
    val durationMs: Long,
    val id: Long,
    val messageData: ByteArray,
    val presentationTimeUs: Long? = null,
)
