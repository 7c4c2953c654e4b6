/*
 * Collector step for the relay's signal channel; awaitPermission's result is ignored.
 */
package app.events

class EventRelayLambda(val relay: EventRelay) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        EventRelay.awaitPermission(relay)
    }
}
