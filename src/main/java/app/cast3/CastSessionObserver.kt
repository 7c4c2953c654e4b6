/*
 * Registers a session manager listener for CastSession events on the cast context from
 * construction until dispose.
 */
package app.cast3

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import lifecycle.Disposable

internal class CastSessionObserver(
    private val castContext: CastContext,
    private val castSessionManagerListener: CastSessionManagerListener,
) : Disposable {

    init {
        castContext.getSessionManager().addSessionManagerListener(castSessionManagerListener, CastSession::class.java)
        // Reports a session that was already connecting or connected before registration.
        castContext.getSessionManager().getCurrentCastSession()?.let { session ->
            when {
                session.isConnecting -> castSessionManagerListener.onSessionConnecting(session)
                session.isConnected -> castSessionManagerListener.onSessionConnected(session, "")
                else -> Unit
            }
        }
    }

    override fun dispose() {
        // Uses the same listener and session class as the add call so that exactly that
        // registration is removed.
        castContext.getSessionManager().removeSessionManagerListener(castSessionManagerListener, CastSession::class.java)
    }
}
