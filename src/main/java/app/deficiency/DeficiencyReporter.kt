/*
 * report formats the code's message through the factory's provider using a copy of the arguments.
 * It wraps the message and the code in a PlayerWarning and emits it.
 */
package app.deficiency

import app.subscription2.SourceEventEmitter
import player.event.PlayerWarning
import u7.ErrorCode3

class DeficiencyReporter(
    private val deficiencyFactory: DeficiencyFactory,
    private val eventEmitter: SourceEventEmitter,
) {
    fun report(category: ErrorCode3, vararg arguments: String) {
        val message = deficiencyFactory.deficiencyMessageProvider.format(category, *arguments.copyOf())
        val warning = PlayerWarning(category, message)
        eventEmitter.emitPlayerWarning(warning)
    }
}
