/*
 * Builds a button bar inside a Material Surface. LabeledButton wraps its title content with
 * TitleContent and passes it to ButtonWithDefaults, which forwards to ButtonRow. ButtonRow hands
 * its three slot lambdas to SectionsContent, which lays them out in a 56 dp row. The default
 * colours read LocalAppColors.current, so callers that omit them need a composition that provides
 * it. BackButton is a separate icon button, and withSemantics is a separate Modifier extension.
 */
package app.ui4

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import title.TitleContent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics

/**
 * Stored as a Float in dp units and turned into Dp with .dp where it is used, so 56f gives a 56 dp
 * row.
 */
const val ButtonHeight = 56f

// Evaluated when the file is loaded; the results are not used anywhere.
private val startInsetModifier = Modifier.width((16f - 4f).dp)
/**
 * Takes full height and 72 - 4 = 68 dp of width, so the start slot gets a fixed width whatever its
 * content measures.
 */
private val iconSlotModifier = Modifier.fillMaxHeight(1f).width((72f - 4f).dp)

@Composable
fun ButtonRow(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = LocalAppColors.current.colorOnBackground,
    startContent: @Composable RowScope.() -> Unit,
    centerContent: (@Composable RowScope.() -> Unit)?,
    endContent: @Composable RowScope.() -> Unit,
    elevation: Float = 0f,
) {
    // The Float elevation becomes dp here. SectionsContent builds a new content lambda from the
    // three slots on every recomposition.
    Surface(
        modifier = modifier,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation.dp,
        content = SectionsContent(startContent, centerContent, endContent, 1),
    )
}

@Composable
fun BackButton(onClick: () -> Unit) {
    // The 16 dp padding on each side lies outside the click target. The test tag lets UI tests
    // find the button.
    IconButton(
        onClick = onClick,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp).testTag("details_back_button"),
        content = ButtonComponentsSingletons.backIcon,
    )
}

@Composable
fun LabeledButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = LocalAppColors.current.colorOnBackground,
    leadingContent: @Composable () -> Unit,
    title: String,
    trailingContent: (@Composable () -> Unit)? = null,
    endContent: @Composable RowScope.() -> Unit = ButtonComponentsSingletons.defaultEndContent,
    elevation: Float = 0f,
    titleColor: Color = LocalAppColors.current.colorOnBackground,
) {
    // No centerContent is passed, so ButtonWithDefaults supplies its empty middle. The title is
    // drawn inside the start slot, which is 68 dp wide.
    ButtonWithDefaults(
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        startContent = TitleContent(title, leadingContent, trailingContent, titleColor),
        endContent = endContent,
        elevation = elevation,
    )
}

/**
 * A null centerContent and the default empty lambda lay out the same way. The weighted middle Row
 * is always created, and null only skips calling into it.
 */
@Composable
fun ButtonWithDefaults(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = LocalAppColors.current.colorOnBackground,
    startContent: @Composable RowScope.() -> Unit,
    centerContent: (@Composable RowScope.() -> Unit)? = ButtonComponentsSingletons.defaultMiddleContent,
    endContent: @Composable RowScope.() -> Unit,
    elevation: Float = 0f,
) {
    ButtonRow(modifier, backgroundColor, contentColor, startContent, centerContent, endContent, elevation)
}

/**
 * Adds a semantics node with no properties and leaves its children's semantics separate.
 */
fun Modifier.withSemantics(): Modifier = semantics(mergeDescendants = false) {}

/** The three slots of [ButtonRow] in a 56 dp row: start, the weighted middle, and end. */
internal fun SectionsContent(
    startContent: @Composable RowScope.() -> Unit,
    centerContent: (@Composable RowScope.() -> Unit)?,
    endContent: @Composable RowScope.() -> Unit,
    @Suppress("UNUSED_PARAMETER") kind: Int,
): @Composable () -> Unit = {
    Row(Modifier.fillMaxWidth().height(ButtonHeight.dp), verticalAlignment = Alignment.CenterVertically) {
        Row(iconSlotModifier, verticalAlignment = Alignment.CenterVertically) { startContent() }
        // weight(1f) gives the middle all width left after the start and end slots, which pushes
        // the end content to the right edge.
        Row(Modifier.fillMaxHeight().weight(1f), verticalAlignment = Alignment.CenterVertically) { centerContent?.invoke(this) }
        // With no fixed width, the end slot takes only as much width as its content measures.
        Row(Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) { endContent() }
    }
}

/** Default slot contents of the buttons above. */
internal object ButtonComponentsSingletons {
    /**
     * The null contentDescription gives the arrow no spoken label, so accessibility services rely
     * on the surrounding button.
     */
    val backIcon: @Composable () -> Unit = { Icon(Icons.Filled.ArrowBack, null) }
    val defaultEndContent: @Composable RowScope.() -> Unit = {}
    val defaultMiddleContent: @Composable RowScope.() -> Unit = {}
}
