/*
 * Holds a single BufferGuard as the read-only property bufferGuard and adds no behavior.
 */
package app.player.flow

import buffer.BufferGuard

class BufferGuardHolder(val bufferGuard: BufferGuard)
