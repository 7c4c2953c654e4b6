/*
 * Turns error and source-error reports into PlayerWarning events on the held source's event
 * emitter. Source errors are first mapped to an error code by UrlHelper.toErrorCode. Both methods
 * cast the held source to DefaultSource, so it must be one.
 */
package app.mediasource

import Aa.UrlHelper
import app.deficiency.ErrorReporter
import app.deficiency.EventLogger
import app.deficiency.SourceErrorInfo
import app.playback3.DefaultSource
import app.playback3.PlayerSource
import u7.ErrorCode3
import player.event.PlayerWarning

class PlayerErrorReporter(val playerSource: PlayerSource) : ErrorReporter, EventLogger {

    override fun reportError(errorCode: ErrorCode3?, message: String) {
        (playerSource as DefaultSource).eventEmitter.emit(PlayerWarning(errorCode, message))
    }

    override fun reportSourceError(sourceIdentifier: SourceErrorInfo?, message: String) {
        (playerSource as DefaultSource).eventEmitter.emit(PlayerWarning(UrlHelper.toErrorCode(sourceIdentifier), message))
    }
}
