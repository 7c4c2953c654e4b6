/*
 * Returns the holder's session, creating and registering one on the first call so that later calls
 * reuse it.
 */
package app.player.download

import D2.o_2
import J2.h_2
import J2.i_2
import S2.k_2
import app.common.NotificationRefresher
import app.flow2.EventDispatcher
import n2.u_2
import q2.b_2

class TrackSelectorPrepareCoroutine(
    private val owner: MessageLoopHolder,
    private val request: u_2,
    private val dataStore: o_2?,
    private val strategyProvider: k_2,
    private val listener: EventDispatcher,
) {

    fun prepare(): i_2 {

        owner.session?.let {
            return it
        }

        val trackSelectorSession = i_2(
            request,
            dataStore,
            strategyProvider,
            listener,
        )

        // The session is stored on the holder before setup finishes, so a reentrant prepare call
        // returns this same session.
        owner.session = trackSelectorSession
        b_2.i(trackSelectorSession.g == null)
        trackSelectorSession.g = owner
        // With a data store, h is built from the store and the session; without one, a
        // NotificationRefresher is handed to e.post instead.
        if (dataStore != null) {
            trackSelectorSession.h = h_2(dataStore, trackSelectorSession)
        } else {
            trackSelectorSession.e.post(
                NotificationRefresher(
                    trackSelectorSession,
                    owner
                )
            )
        }
        return trackSelectorSession
    }
}
