package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.ui.graphics.vector.ImageVector

/** The close icon as a vector, for the close buttons that draw no painter resource. */
val AppVectorIcon: ImageVector
    get() = Icons.Rounded.Close
