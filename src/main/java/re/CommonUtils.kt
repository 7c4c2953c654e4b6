package re

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

@Composable
fun AutoDismissEffect(
    duration: Duration = 2.seconds,
    onDismiss: () -> Unit
) {
    // The Unit key starts the delay once per entry into composition; a new duration or onDismiss
    // does not restart it.
    LaunchedEffect(Unit) {
        delay(duration)
        onDismiss()
    }
}


fun parseUInt(s: String): UInt? {
    return s.toUIntOrNull()
}
fun String.parseULong(): ULong? {
    return toULongOrNull()
}


/**
 * Extract specific bits from Int value
 */
fun Int.extractBits(startIndex: Int): Int {
    // Keeps the five bits starting at startIndex, a result in 0..31; for 0b1011_0100 with
    // startIndex 2 the result is 0b01101, which is 13.
    return (this shr startIndex) and 0b1_1111
}




/**
 * Packs the value into the high 32 bits of a Long, leaving the low 32 bits zero
 */
fun packIntHigh(value: Int): Long {
    // The low half is always zero, so packIntHigh(1) is 0x1_0000_0000; a negative value fills the
    // high bits, as in -1 giving 0xFFFFFFFF00000000.
    return (value.toLong() shl 32) or (0.toInt().toLong() and 0xFFFFFFFFL)
}
