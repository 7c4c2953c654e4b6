package app.ui.testing

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** Tags the element with [tag] so UI tests find it. */
fun Modifier.testTagged(tag: String): Modifier = this.testTag(tag)
