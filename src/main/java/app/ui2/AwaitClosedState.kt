package app.ui2

// Animates the drawer's anchored state to its closed value.
suspend fun awaitClosedState(drawerState: O.N0_2) {
    // Reads the drawer's anchored state once so the same instance is both animated and asked for
    // its spec.
    val anchorState = drawerState.a
    Aa.r_2.E(anchorState, O.O0_2.Closed, anchorState.k.k())
}
