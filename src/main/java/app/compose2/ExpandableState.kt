package app.compose2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/** Drives a modal bottom sheet: the suspend calls return when the sheet's animation has ended. */
@OptIn(ExperimentalMaterial3Api::class)
class ExpandableState(val sheetState: SheetState) {
    /** Opens the sheet fully. */
    suspend fun expand() = sheetState.expand()

    /** Hides the sheet. */
    suspend fun collapse() = sheetState.hide()

    /** Shows the sheet at its first anchor. */
    suspend fun load() = sheetState.show()

    /** Shows the sheet again after content changes. */
    suspend fun reload() = sheetState.show()

    /** Hides the sheet; returns once it is hidden. */
    suspend fun awaitState() = sheetState.hide()
}
