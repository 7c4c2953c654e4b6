/*
 * Forwards every DrmSessionManager call to the wrapped h_2. When a session is acquired, it also
 * takes a reference on that session with the caller's event dispatcher and records it. release()
 * only delegates to the wrapped manager and leaves the recorded list as it is.
 */
package drm

import C2.h_2
import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager

/**
 * A wrapper for [h_2] which stores all acquired [DrmSession] instances in a list.
 */
class DrmSessionManagerWrapper(private val manager: h_2) : DrmSessionManager {
  private val acquiredSessions: MutableList<DrmSession> = ArrayList()

  override fun setPlayer(p0: Looper, p1: PlayerId) {
    this.manager.b(p0, p1)
  }

  override fun acquireSession(eventDispatcher: DrmSessionEventListener.EventDispatcher?, format: Format): DrmSession? {
    val drmSession = this.manager.c(eventDispatcher, format)
    // A null session, which the wrapped manager returns for some formats, is passed through
    // untouched and is neither acquired nor recorded.
    if (drmSession != null) {
      drmSession.acquire(eventDispatcher)
      this.acquiredSessions.add(drmSession)
    }
    return drmSession
  }

  override fun getCryptoType(p0: Format): Int {
    return this.manager.d(p0)
  }

  override fun prepare() {
    this.manager.prepare()
  }

  override fun release() {
    this.manager.release()
  }
}
