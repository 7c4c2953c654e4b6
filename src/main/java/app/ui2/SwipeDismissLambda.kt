package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 acts as a layout measure block, any other kind as composable content taking a composer
 * and changed flags.
 */
internal class SwipeDismissLambda(
    val padding: Float,
    val kind: Int,
) : Lambda(3), Function3<Any?, Any?, Any?, Any?> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                // Measures the content taller by twice the padding and places it shifted up by the padding.
                val measureScope = first as MeasureContext
                val measurable = second as Measurable
                // The constraints are unwrapped to their packed value before being offset.
                val constraints = (third as Constraints).value
                val paddingPx = measureScope.roundToPx(padding)
                // Padding applies on top and bottom. For example, 8 px of padding gives 16 px of
                // extra height.
                val totalPadding = 2 * paddingPx
                // The constraints are widened vertically by the total padding, so the child may
                // measure taller than the parent allows.
                val placeable = measurable.measure(Analytics.offsetConstraints(0, totalPadding, constraints))
                // The reported height removes the extra padding again, so the parent sees the
                // height it asked for.
                val height = placeable.height - totalPadding
                val width = placeable.width
                // Direction 1 places the content shifted up by one padding.
                val placement = PlaceableOffsetLambda(placeable, paddingPx, 1)
                return measureScope.layout(width, height, emptyMap(), placement)
            }

            else -> {
                // Background behind a swiped item: a delete icon above its label.
                val composer = second as Composer
                val changed = (third as Number).toInt()
                // Nothing is drawn when the changed bits report no change and the composer is
                // skipping.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val baseModifier = Modifier
                    val boxModifier =
                        PaddingModifiers.padding(
                            BackgroundModifiers.background(
                                SizeModifiers.fullSize,
                                ContainerColors.dismissBackground,
                                ContainerShapes.background,
                            ),
                            12f,
                            0f,
                            2,
                        )
                    // The box node holds a full-size background with horizontal padding of 12.
                    val boxPolicy = BoxPolicies.measurePolicy(Alignments.boxContent, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier)
                    val nodeFactory = NodeSetters.constructor
                    // A new node is created while inserting; otherwise the existing node is
                    // reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposerUtils.setNodeValue(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setLocals
                    ComposerUtils.setNodeValue(composer, boxLocals, setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is only written when inserting or when it differs from the
                    // remembered value.
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        KeyHashUpdater.update(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposerUtils.setNodeValue(composer, boxMaterialized, setModifier)
                    // The inner column is sized by the captured padding value.
                    val columnModifier = SizeModifiers.withSize(baseModifier, padding)
                    val columnPolicy =
                        StackPolicies.measurePolicy(
                            LayoutArrangements.stackContent,
                            Alignments.stackContent,
                            composer,
                            54,
                        )
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier)
                    // The column node is nested inside the box node, so the two endNode calls
                    // below close column then box.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerUtils.setNodeValue(composer, columnPolicy, setMeasurePolicy)
                    ComposerUtils.setNodeValue(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashUpdater.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    ComposerUtils.setNodeValue(composer, columnMaterialized, setModifier)
                    // The delete icon vector is built once and cached.
                    var deleteIcon = IconCache.delete
                    // A null cache entry triggers a single build; after that the stored vector is
                    // reused.
                    if (deleteIcon == null) {
                        // The viewport is 24 by 24.
                        val builder = VectorBuilder("Filled.Delete", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                        val fillType = VectorDefaults.fillType
                        val fill = SolidFill(ContainerColors.iconFill)
                        // The first subpath draws the bin body, closed at the end.
                        val path = PathNodeBuilder(7, false)
                        path.moveTo(6f, 19f)
                        val nodes = path.nodes
                        nodes.add(RelativeCurve(0f, 1.1f, 0.9f, 2f, 2f, 2f))
                        path.horizontalLineToRelative(8f)
                        nodes.add(RelativeCurve(1.1f, 0f, 2f, -0.9f, 2f, -2f))
                        nodes.add(VerticalTo(7f))
                        nodes.add(HorizontalTo(6f))
                        path.verticalLineToRelative(12f)
                        path.close()
                        // The second subpath draws the lid and handle.
                        path.moveTo(19f, 4f)
                        path.horizontalLineToRelative(-3.5f)
                        path.lineToRelative(-1f, -1f)
                        path.horizontalLineToRelative(-5f)
                        path.lineToRelative(-1f, 1f)
                        nodes.add(HorizontalTo(5f))
                        path.verticalLineToRelative(2f)
                        path.horizontalLineToRelative(14f)
                        nodes.add(VerticalTo(4f))
                        path.close()
                        VectorBuilder.addPath(builder, nodes, fill)
                        deleteIcon = builder.build()
                        IconCache.delete = deleteIcon
                    }
                    // The icon has no content description.
                    IconsKt.icon(deleteIcon, null, baseModifier, 0L, composer, 432, 8)
                    val label = StringResources.get(2131951900, composer, 0)
                    val typographyLocal = TypographyLocals.typography
                    TextsKt.ConfigText(
                        label,
                        baseModifier,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.consume(typographyLocal) as TypographySet).labelStyle,
                        composer,
                        48,
                        0,
                        65532,
                    )
                    // Closes the column node.
                    composer.endNode()
                    // Closes the box node.
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
