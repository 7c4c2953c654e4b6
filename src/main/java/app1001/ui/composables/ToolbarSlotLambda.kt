/*
 * Replays one of three composable pieces chosen by kind, using flag and payload as that piece's
 * arguments and the invoke argument as a receiver. Kind 0 may draw the search button and a spacer.
 * Kind 1 wraps the received Modifier with a cached handle drawing and returns it. Any other kind
 * draws a Material 3 slider track for the received SliderState. Only kind 1 returns a value other
 * than Unit.
 */
package app1001.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import app.home.SearchAndNavigateAction
import app.ui.testing.testTagged

/**
 * kind 0: search button slot of the top bar, 1: drawing modifier for a handle,
 * 2: slider track.
 */
class ToolbarSlotLambda(

    private val kind: Int,
    private val flag: Boolean,
    private val payload: Any?,
) : @Composable (Any?) -> Any? {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(receiver: Any?): Any? {
        when (kind) {

            // When flag is false nothing is emitted, so the spacer only appears together with the
            // button.
            0 -> if (flag) {
                IconButton(
                    onClick = payload as SearchAndNavigateAction,
                    modifier = Modifier.size(32.dp).testTagged("modular_screen_search_icon_button"),
                    content = SearchIcon.content
                )
                Spacer(Modifier.width(10.dp))
            }

            1 -> {
                val modifier = receiver as Modifier
                val handleColor = LocalTextSelectionColors.current.handleColor
                val isVisible = payload as () -> Boolean
                // isVisible is called at draw time rather than here, so a change in visibility
                // only needs a redraw, not a new cache. The cache is rebuilt only when the color,
                // the callback instance or flag changes.
                val onDraw: CacheDrawScope.() -> DrawResult = remember(handleColor, isVisible, flag) {
                    {
                        // The handle: a circle with its corner squared off, top-left for the start
                        // handle (flag), top-right for the end one.
                        val radius = size.width / 2f
                        onDrawWithContent {
                            // The content is drawn first so the handle paints over it.
                            drawContent()
                            if (isVisible()) {
                                drawCircle(handleColor, radius, Offset(radius, radius))
                                // For example, a 20 px wide handle gives radius 10, a circle
                                // centered at (10, 10), and a 10 by 10 square at (0, 0) for the
                                // start handle or at (10, 0) for the end one.
                                drawRect(handleColor, if (flag) Offset.Zero else Offset(radius, 0f), Size(radius, radius))
                            }
                        }
                    }
                }
                return modifier.drawWithCache(onDraw)
            }

            else -> SliderDefaults.Track(
                sliderState = receiver as SliderState,
                enabled = flag,
                colors = payload as SliderColors
            )
        }
        return Unit
    }

}
