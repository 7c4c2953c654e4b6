package app.ui2

// Animates the drawer's anchored state to its closed value.
suspend fun awaitClosedState(drawerState: androidx.compose.material.DrawerState) {
    drawerState.close()
}
