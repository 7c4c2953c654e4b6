/*
 * Rewrites changed flags for a restarted composable using fixed bit-pair masks.
 */
package app.ui.compose

private const val changedLowBitMask = 0b001_001_001_001_001_001_001_001_001_001_0
private const val changedHighBitMask = changedLowBitMask shl 1
private const val changedMask = (changedLowBitMask or changedHighBitMask).inv()

/**
 * The changed flags a composable passes on when it is restarted: every parameter marked
 * "different" is marked "same" as well (the compose runtime's own rule, which it keeps internal).
 */
fun updateChangedFlags(flags: Int): Int {
    val lowBits = flags and changedLowBitMask
    val highBits = flags and changedHighBitMask
    // In each pair at bits 1–2, 4–5 and so on, 0b100 becomes 0b010 while 0b110 and 0b010 stay;
    // bits outside the pairs pass unchanged.
    return ((flags and changedMask) or
        (lowBits or (highBits shr 1)) or
        ((lowBits shl 1) and highBits))
}
