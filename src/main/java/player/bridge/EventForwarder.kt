/*
 * A function object that takes an event from an emitter and passes it to WebUiBridge.sendOrQueue,
 * with the handling chosen by kind. Kinds 0 and 2 put in a generic device name when none is
 * reported. Kinds 0 and 1 also send a CastStateChanged afterwards. Any other kind forwards the
 * event unchanged. The incoming value is cast to TimedEvent, so a value of any other type throws.
 */
package player.bridge

import player.cast.CastPayload
import player.event.CastDeviceNameEvent
import player.event.CastStateChanged
import player.event.CastWaitingForDevice
import player.event.TimedEvent

class EventForwarder(
    val bridge: WebUiBridge,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(e: Any?) {
        val timedEvent: TimedEvent = e as TimedEvent
        when (kind) {
            0 -> {
                var castEvent = timedEvent as CastDeviceNameEvent
                // Fall back to a generic device name when none is reported
                if (castEvent.deviceName == null) {
                    castEvent = CastDeviceNameEvent("remote device")
                    castEvent.timestamp = timedEvent.timestamp
                }
                bridge.sendOrQueue(castEvent)
                bridge.sendOrQueue(CastStateChanged())
            }
            1 -> {
                bridge.sendOrQueue(timedEvent)
                bridge.sendOrQueue(CastStateChanged())
            }
            2 -> {
                var waitingEvent = timedEvent as CastWaitingForDevice
                val castPayload = waitingEvent.castPayload
                if (castPayload.deviceName == null) {
                    // The replacement keeps the payload's data and, on the next line, the original
                    // timestamp, so only the device name differs.
                    waitingEvent = CastWaitingForDevice(CastPayload("remote device", castPayload.data))
                    waitingEvent.timestamp = timedEvent.timestamp
                }
                bridge.sendOrQueue(waitingEvent)
            }
            else -> {
                bridge.sendOrQueue(timedEvent)
            }
        }
    }
}
