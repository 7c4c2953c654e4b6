package app.ui4

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import title.TitleContent

/**
 * Plain Float, not Dp; callers must convert it before using it as a size.
 */
const val ButtonHeight = 56f

// Evaluated when the file is loaded; the results are not used anywhere.
private val startInsetModifier = androidx.compose.foundation.layout.c_2.p(Modifier, 16f - 4f)
private val iconSlotModifier = androidx.compose.foundation.layout.c_2.p(
    androidx.compose.foundation.layout.c_2.b(Modifier, 1f),
    72f - 4f,
)

@Composable
fun ButtonRow(
    modifier: Modifier = Modifier,
    backgroundColor: Long = o0.u_2.i,
    contentColor: Long = LocalAppColors.current.colorOnBackground,
    startContent: @Composable B.n0_2.() -> Unit,
    centerContent: (@Composable B.n0_2.() -> Unit)?,
    endContent: @Composable B.n0_2.() -> Unit,
    elevation: Float = 0f,
) {
    o2.c_2.g(
        modifier = modifier,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
        content = SectionsContent(startContent, centerContent, endContent, 1),
    )
}

@Composable
fun BackButton(onClick: () -> Unit) {
    O.k1_2.a(
        onClick = onClick,
        modifier = re.p.d(Modifier.padding(start = 16.dp, end = 16.dp), "details_back_button"),
        content = ButtonComponentsSingletons.backIcon,
    )
}

@Composable
fun LabeledButton(
    modifier: Modifier = Modifier,
    backgroundColor: Long = o0.u_2.i,
    contentColor: Long = LocalAppColors.current.colorOnBackground,
    leadingContent: @Composable () -> Unit,
    title: String,
    trailingContent: (@Composable () -> Unit)? = null,
    endContent: @Composable B.n0_2.() -> Unit = ButtonComponentsSingletons.defaultEndContent,
    elevation: Float = 0f,
    titleColor: Long = LocalAppColors.current.colorOnBackground,
) {
    // The title, leading, trailing content and title color are folded into one start slot, so the
    // middle slot keeps the default content from ButtonWithDefaults.
    ButtonWithDefaults(
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        startContent = TitleContent(title, leadingContent, trailingContent, titleColor),
        endContent = endContent,
        elevation = elevation,
    )
}

@Composable
fun ButtonWithDefaults(
    modifier: Modifier = Modifier,
    backgroundColor: Long = o0.u_2.i,
    contentColor: Long = LocalAppColors.current.colorOnBackground,
    startContent: @Composable B.n0_2.() -> Unit,
    centerContent: (@Composable B.n0_2.() -> Unit)? = ButtonComponentsSingletons.defaultMiddleContent,
    endContent: @Composable B.n0_2.() -> Unit,
    elevation: Float = 0f,
) {
    // Arguments are passed by position, so their order must match ButtonRow's parameter list;
    // swapping two Long colors or two content lambdas would still compile.
    ButtonRow(modifier, backgroundColor, contentColor, startContent, centerContent, endContent, elevation)
}

fun Modifier.withSemantics(): Modifier = h0.a_2.b(this, H0.o_2.m, NodeType.instance)
