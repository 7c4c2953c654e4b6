/*
 * Holds the context and logger plus two settable hooks, both null until assigned.
 */
package app.replay

import android.content.Context

class ReplayConfig(
    val context: Context,
    val logger: LoggerDelegate,
) {
    var crashReporter: J5.h_2? = null

    var serverUrlProvider: Oe.m_2? = null
}
