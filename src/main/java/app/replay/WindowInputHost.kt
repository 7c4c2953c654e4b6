package app.replay

import android.view.Window
import app.player.events.LayoutSource
import host.RootHost
import input.TouchInterceptor

/** Window together with its touch listener and related hosts. */
internal class WindowInputHost(
    val rootHost: RootHost?,
    val layoutSource: LayoutSource?,
    val touchListener: TouchInterceptor,
    val window: Window
)
