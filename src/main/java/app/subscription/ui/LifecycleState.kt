package app.subscription.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

/** The flow's value as compose state, collected only while the screen is at least started. */
@Composable
fun <T> rememberLifecycleStateOf(flow: StateFlow<T>): State<T> = flow.collectAsStateWithLifecycle()
