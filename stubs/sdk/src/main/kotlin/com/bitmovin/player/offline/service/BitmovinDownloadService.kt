// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.offline.service), which no registry serves.
package com.bitmovin.player.offline.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.media3.exoplayer.scheduler.Requirements

/**
 * The SDK's download service. It keeps the download states the app's notification reads; the app's
 * own download service does the downloading.
 */
abstract class BitmovinDownloadService : Service() {
    /** The latest state of each download, replaced in place as downloads advance. */
    val downloadStates: MutableList<Any> = ArrayList()

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmField
        val DEFAULT_REQUIREMENTS: Requirements = Requirements(Requirements.NETWORK)
    }
}
