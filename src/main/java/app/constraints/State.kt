package app.constraints

import androidx.compose.ui.unit.Density

/** The constraint state a layout pass fills in from its children's constrain blocks. */
open class State(val density: Density)
