package app.auth.screen

import androidx.compose.runtime.Composable

// Composable content that renders nothing.
val PlaceholderContent: @Composable () -> Unit = {}
