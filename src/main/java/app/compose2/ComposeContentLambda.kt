/*
 * Wraps the arguments of one composable call so that Compose can run it again later with a fresh
 * Composer. The object is built with a kind, which decides the target function: kind 0 goes to
 * RecordingCanvas.record, kind 1 to RecordingCanvas.replay, and any other kind to
 * PainterResourcesKt.loadPainter. The colour and elevation arguments are kept in the untyped
 * fields extra and state. On each call they are cast back to the types that the chosen target
 * expects. The stored argument values pass through unchanged, apart from the changed flags.
 */
package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.border.StrokeStyle
import app.buttons.ButtonColorSet
import app.buttons.ButtonElevationSet
import app.callbacks.ClickCallback
import app.compose.ItemScope
import app.compose.lambda.ComposableLambda
import app.flow.SnackbarState
import billing.PainterResourcesKt
import app.runtime.ComposerUtils
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2

/**
 * The extra and state fields are typed Any so that one class can hold either the
 * ContentColors/ContentElevation pair or the ButtonColorSet/ButtonElevationSet pair. The kind
 * field tells invoke which pair is stored. The Lambda arity of 2 matches the (Composer, Int)
 * signature of invoke.
 */
class ComposeContentLambda private constructor(
    val kind: Int,
    val action: ClickCallback,
    val modifier: Modifier,
    val enabled: Boolean,
    val shape: Shape,
    val extra: Any,
    val state: Any,
    val colors: StrokeStyle,
    val style: ItemScope,
    val interactionSource: SnackbarState,
    val elevation: ComposableLambda,
    val changedFlags: Int,
    val defaultFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Builds an instance with kind fixed at 2, so invoke always takes the loadPainter branch. This
     * constructor takes interactionSource before the colours, which is a different parameter order
     * from the other secondary constructor.
     */
    constructor(
        action: ClickCallback,
        modifier: Modifier,
        enabled: Boolean,
        interactionSource: SnackbarState,
        extra: ButtonColorSet,
        shape: Shape,
        colors: StrokeStyle,
        state: ButtonElevationSet,
        style: ItemScope,
        elevation: ComposableLambda,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(
        2,
        action,
        modifier,
        enabled,
        shape,
        extra,
        state,
        colors,
        style,
        interactionSource,
        elevation,
        changedFlags,
        defaultFlags,
    )

    /**
     * The kind passed here should be 0 or 1. Only those branches cast extra and state back to
     * ContentColors and ContentElevation; any other kind leads to the casts to ButtonColorSet and
     * ButtonElevationSet.
     */
    constructor(
        action: ClickCallback,
        modifier: Modifier,
        enabled: Boolean,
        shape: Shape,
        extra: ContentColors,
        state: ContentElevation,
        colors: StrokeStyle,
        style: ItemScope,
        interactionSource: SnackbarState,
        elevation: ComposableLambda,
        changedFlags: Int,
        defaultFlags: Int,
        kind: Int,
    ) : this(
        kind,
        action,
        modifier,
        enabled,
        shape,
        extra,
        state,
        colors,
        style,
        interactionSource,
        elevation,
        changedFlags,
        defaultFlags,
    )

    /**
     * The changed argument is not read. Each branch instead ORs 1 into the stored changedFlags,
     * which sets the lowest bit, and passes the result through ComposerUtils.updateChangedFlags.
     * The stored defaultFlags is forwarded as it is.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (this.kind) {
            0 -> {
                val updatedChanged = ComposerUtils.updateChangedFlags(this.changedFlags or 1)
                RecordingCanvas.record(
                    this.action,
                    this.modifier,
                    this.enabled,
                    this.shape,
                    this.extra as ContentColors,
                    this.state as ContentElevation,
                    this.colors,
                    this.style,
                    this.interactionSource,
                    this.elevation,
                    composer,
                    updatedChanged,
                    this.defaultFlags,
                )
            }

            1 -> {
                val updatedChanged = ComposerUtils.updateChangedFlags(this.changedFlags or 1)
                RecordingCanvas.replay(
                    this.action,
                    this.modifier,
                    this.enabled,
                    this.shape,
                    this.extra as ContentColors,
                    this.state as ContentElevation,
                    this.colors,
                    this.style,
                    this.interactionSource,
                    this.elevation,
                    composer,
                    updatedChanged,
                    this.defaultFlags,
                )
            }

            else -> {
                val updatedChanged = ComposerUtils.updateChangedFlags(this.changedFlags or 1)
                PainterResourcesKt.loadPainter(
                    this.action,
                    this.modifier,
                    this.enabled,
                    this.interactionSource,
                    this.extra as ButtonColorSet,
                    this.shape,
                    this.colors,
                    this.state as ButtonElevationSet,
                    this.style,
                    this.elevation,
                    composer,
                    updatedChanged,
                    this.defaultFlags,
                )
            }
        }
    }
}
