/*
 * Exposes the gate and a suspending partial expand for code that drives the sheet.
 */
package sheet

import anchored.ChangeGate

/** A bottom sheet that expands partially only when its [ChangeGate] accepts the change. */
interface SheetController {
    val draggable: ChangeGate
    suspend fun partialExpand()
}
