/*
 * Renders one of seven Compose content blocks for the details, player, menu, scaffold and form
 * screens, chosen by the branch number fixed at construction. The class acts as a two-argument
 * composable function: invoke receives the Composer and changed flags, then casts the six stored
 * slots to the types its branch expects. Branches 1, 5 and the fallback emit their Box, Column or
 * Row layout node by hand through the Composer, so each startReusableNode must be matched by an
 * endNode before the branch ends. The other branches delegate to screen, scaffold or menu
 * composables and pass on lambdas built from the same slots.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.details.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import cards.CardContentLambda
import carddata.CardData
import components.ProgramComponents
import composelambdas.LambdaMemo
import dialogs.DialogLambdas
import fields.FieldActionsLambda
import focus.FieldFocus
import forms.FormLambdas
import forms.ValueChangeLambda
import formstate.FormUiState
import frame.ScreenFrames
import icons.PlayerIcons
import layout.HeaderTitleLambda
import listcontent.ListItemsLambda
import menu.ExposedMenuScope
import menu.MenuContents
import mobile.feature.player.brightcove.BitmovinPlayerActivity
import navigation.NavigationController
import overlay.OverlayContentLambda
import playback.PlaybackController
import player.PlayerClickLambda
import player.PlayerViewLambda
import playerstate.PlayerUiState
import program.ProgramActions
import resources.StringLookup
import scroll.ScrollPosition
import selection.SelectionCallback
import state.SnapshotValue
import app.theme.LocalAppColors
import title.TitleText
import toolbar.TopBars
import transition.ExpandedState
import typography.TextWeights
import viewmodels.FormViewModel
import widgets.FormWidgets

/**
 * The meaning of the six slots changes with branch, and each branch casts them with as. A slot of
 * the wrong type for the chosen branch therefore throws ClassCastException when invoke runs, not
 * at construction. Any branch value outside 0 to 5 selects the row-and-list fallback.
 */
class ContentDetailsComposable(
    private val first: Any?,
    private val second: Any?,
    private val slot2: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val branch: Int
) : Function2<Composer, Int, Unit> {

  /**
   * Builds a branch 2 instance but stores onClick in the second slot and selection in the third,
   * the reverse of the parameter order. Branch 2 reads them back from those same slots, so both
   * places must change together.
   */
  constructor(
      modifier: Modifier,
      selection: SnapshotValue,
      onClick: Function0<*>,
      cardData: CardData,
      firstState: MutableState<*>,
      secondState: MutableState<*>
  ) : this(modifier, onClick, selection, cardData, firstState, secondState, 2)

  /**
   * Every branch first checks whether the changed flags report nothing new while the composer is
   * skipping. If so, it skips to the group end and keeps the content it emitted before.
   */
  override fun invoke(composer: Composer, changed: Int): Unit {
    when (branch) {
        0 -> run {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            val fillMaxSize = Modifier.fillMaxSize()
            val onFirstAction = fifth as Function1<*, *>
            val onSecondAction = sixth as Function1<*, *>
            val navigationController = first as NavigationController
            val onFirstClick = second as Function0<*>
            val onSecondClick = slot2 as Function0<*>
            val onThirdClick = fourth as Function0<*>
            // The frame content is DetailsScreenLambda, given the navigation controller, the click
            // callbacks from the second, third and fourth slots, and the actions from the fifth
            // and sixth.
            ScreenFrames.ScreenFrame(fillMaxSize, null, null, null, null, null, 0, false, null, null, 0.0f, 0L, 0L,
                    0L, 0L,
                    LambdaMemo.rememberLambda(309677640, composer,
                            DetailsScreenLambda(navigationController, onFirstClick, onSecondClick, onThirdClick,
                                    onFirstAction, onSecondAction, 0)),
                    composer, 6, 196608, 32766)
        }
        1 -> run {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            val fillMaxSize = Modifier.fillMaxSize()
            val topStart = Alignment.TopStart
            // Children default to TopStart, and minimum constraints are not passed on to them.
            val measurePolicy = maybeCachedBoxMeasurePolicy(topStart, false)
            // Box layout node emitted inline
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(fillMaxSize)
            val factory = ComposeUiNode.Constructor
            // The Box node is created only while inserting. On later compositions the existing
            // node is reused, and only the setters below update it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written to the node only on insertion or when it differs from the
            // remembered copy, so an unchanged hash is not applied again on each recomposition.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            val boxScope = BoxScopeInstance
            val activity = first as BitmovinPlayerActivity
            // Box draws its children in emission order, so this player view lies beneath the
            // controls, the second view and the overlay icon that follow.
            AndroidView(PlayerViewLambda(activity, 0), fillMaxSize, null, composer, 48, 4)
            val playerState = second as MutableState<*>
            // Reading playerState here makes this block recompose when the playback info changes.
            // The controls span the full width at the bottom center, lifted by the Dp held in the
            // third slot's State.
            activity.renderContent((playerState.value as PlayerUiState).playbackInfo,
                    with(boxScope) { Modifier.fillMaxWidth(1.0f).align(Alignment.BottomCenter) }
                            .padding(bottom = (slot2 as State<*>).value as Dp),
                    composer, 512)
            // Unlike the first view, this one also passes a third lambda from the same activity
            // instead of leaving it at its default.
            AndroidView(PlayerViewLambda(activity, 1), fillMaxSize, PlayerViewLambda(activity, 2), composer, 48, 0)
            // The optional icon gets its own replace group, so showing or hiding it changes only
            // this group and does not disturb the provider that follows.
            composer.startReplaceGroup(-950027715)
            if ((playerState.value as PlayerUiState).showsOverlayIcon) {
                Icon(PlayerIcons.overlayIcon(), "",
                        with(boxScope) { Modifier.align(topStart) }
                                .padding(start = 12.dp, top = 20.dp)
                                .clickable(onClick = PlayerClickLambda(activity, 0)),
                        0L, composer, 48, 8)
            }
            composer.endReplaceGroup()
            // Only the overlay content is forced to left-to-right, so its layout stays the same
            // under a right-to-left locale.
            val ltrDirection = LocalLayoutDirection provides LayoutDirection.Ltr
            val firstState = fifth as MutableState<*>
            val playbackController = fourth as PlaybackController
            val secondState = sixth as MutableState<*>
            CompositionLocalProvider(ltrDirection,
                    LambdaMemo.rememberLambda(2078048696, composer,
                            OverlayContentLambda(playbackController, 2, firstState, secondState)),
                    composer, 56)
            // Closes the Box, so every node emitted since startReusableNode becomes its child.
            composer.endNode()
        }
        2 -> run {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            val innerPadding = (first as Modifier).fillMaxWidth(1.0f)
            // The Int overload takes a percentage of the shorter side, so a 200 by 100 dp card
            // gets 20 dp corners.
            val shape = RoundedCornerShape(20)
            composer.startReplaceGroup(-1647318738)
            val colors = composer.consume(LocalAppColors)
            composer.endReplaceGroup()
            val surfaceColor = colors.surfaceColor
            val cardData = fourth as CardData
            val firstState = fifth as MutableState<*>
            val secondState = sixth as MutableState<*>
            val selection = slot2 as SnapshotValue
            val onClick = second as Function0<*>
            ProgramComponents.AppScaffold(innerPadding, shape, surfaceColor, null, 0.0f,
                    LambdaMemo.rememberLambda(159018039, composer,
                            CardContentLambda(selection, onClick, cardData, firstState, secondState)),
                    composer, 1572864, 56)
        }
        3 -> run {
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            val menuScope = fourth as ExposedMenuScope
            val menuHeight = menuScope.menuMaxHeight.intValue
            val density = menuScope.density
            // Pixel values from the menu scope are turned into dp with its own density. For
            // example, a max height of 600 px at density 2.0 caps the menu at 300 dp, and the
            // width follows the anchor width the same way.
            val maxHeight = with(density) { menuHeight.toDp() }
            val modifier = (fifth as Modifier).heightIn(max = maxHeight)
                    .width(with(density) { menuScope.anchorWidth.intValue.toDp() })
            val content = sixth as ComposableLambda
            MenuContents.DropdownMenuContent(first as ExpandedState, second as MutableState<*>,
                    slot2 as ScrollPosition, modifier, content, composer, 48)
        }
        4 -> run {
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            val insets = first as WindowInsets
            val measureScope = second as SubcomposeMeasureScope
            val insetsPadding = insets.asPaddingValues(measureScope)
            // If the third slot's list has any entry, the top padding is 0 dp. Only an empty list
            // takes the top from the insets.
            val top = if ((slot2 as ArrayList<*>).isEmpty()) insetsPadding.calculateTopPadding() else 0.dp
            // A bottom bar height is only used when the bottom bar list has entries
            val bottomBarHeight = if ((fourth as ArrayList<*>).isEmpty()) null else fifth as Int?
            val bottom = if (bottomBarHeight != null) {
                // For example, with entries present and 112 px at density 2.0, the bottom padding
                // is 56 dp. A null height falls back to the inset bottom even when entries exist.
                with(measureScope) { bottomBarHeight.toDp() }
            } else {
                insetsPadding.calculateBottomPadding()
            }
            // Start and end follow the measure scope's layout direction, so under right-to-left
            // the right inset becomes the start padding.
            val start = insetsPadding.calculateStartPadding(measureScope.layoutDirection)
            val end = insetsPadding.calculateEndPadding(measureScope.layoutDirection)
            // This padding is the only argument given to the content lambda in the sixth slot,
            // which runs in this same composer.
            val contentPadding = PaddingValues(start = start, top = top, end = end, bottom = bottom)
            (sixth as ComposableLambda).invoke(contentPadding, composer, 0)
        }
        5 -> run {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            val fillWidth = Modifier.fillMaxWidth(1.0f)
            val horizontalPadding = 8.dp
            val columnModifier = fillWidth.padding(horizontal = horizontalPadding)
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            // Column layout node emitted inline
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(columnModifier)
            val factory = ComposeUiNode.Constructor
            // The Column node uses the same create-or-reuse and key-hash steps as the Box in
            // branch 1. It stays open until the endNode after the text field.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            composer.startReplaceGroup(-1647318738)
            val colors = composer.consume(LocalAppColors)
            composer.endReplaceGroup()
            val headerColor = colors.headerColor
            val titleText = slot2 as TitleText
            val title = LambdaMemo.rememberLambda(-1171264729, composer, HeaderTitleLambda(titleText, 8))
            val navigationContent = FormLambdas.navigationContent
            val actions = fifth as ProgramActions
            val layoutDirection = fourth as LayoutDirection
            val formState = sixth as MutableState<*>
            // The title comes from the third slot's TitleText, and the actions from the layout
            // direction, ProgramActions and form state. The navigation content is the shared
            // FormLambdas value.
            TopBars.AppTopBar(null, headerColor, 0L, title, navigationContent,
                    LambdaMemo.rememberLambda(1121590825, composer,
                            FieldActionsLambda(layoutDirection, 8, actions, formState)),
                    0.0f, composer, 224256, 69)
            // Reading formState.value here ties the field's text to that state, so each change to
            // it recomposes this branch.
            val inputValue = (formState.value as FormUiState).inputValue
            composer.startReplaceGroup(858594887)
            val viewModel = first as FormViewModel
            // The value-change lambda is rebuilt only when the view model differs from the last
            // composition or nothing is remembered yet. Otherwise the same instance reaches the
            // text field.
            val viewModelChanged = composer.changed(viewModel)
            var onValueChange = composer.rememberedValue()
            if (viewModelChanged || onValueChange == Composer.Empty) {
                onValueChange = ValueChangeLambda(viewModel, 0)
                composer.updateRememberedValue(onValueChange)
            }
            composer.endReplaceGroup()
            val label = StringLookup.stringResource(2131952478, composer, 0)
            // The field adds its own 8 dp of horizontal padding inside the column's 8 dp, so it
            // sits 16 dp from each side of the full width.
            val fieldModifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = horizontalPadding)
            FormWidgets.LabeledTextField(inputValue, onValueChange as Function1<*, *>, second as FieldFocus, label,
                    fieldModifier, null, composer, 24960)
            composer.endNode()
        }
        else -> run {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            val rowModifier = Modifier.fillMaxWidth(1.0f)
            // The row pushes the title to the start and the icon button to the end, both centered
            // vertically.
            val measurePolicy = rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
            // Row layout node emitted inline
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(rowModifier)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            val title = StringLookup.formatString(first as String, arrayOf<Any>(), composer)
            val fontSize = 20.sp
            val fontWeight = TextWeights.fixedWeight
            val titleModifier = Modifier.padding(end = 8.dp)
            composer.startReplaceGroup(-1647318738)
            val colors = composer.consume(LocalAppColors)
            composer.endReplaceGroup()
            // The title is 20 sp in the app text color, with an 8 dp gap before the icon button.
            Text(title, titleModifier, colors.textColor, fontSize, null, fontWeight, null, 0L, null, TextAlign.Start,
                    0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130512)
            val iconContent = DialogLambdas.iconContent
            IconButton(second as Function0<*>, null, false, null, null, iconContent, composer, 196608, 30)
            // The Row closes before the list, so the list is emitted after the row in the caller's
            // layout, not inside it.
            composer.endNode()
            // The list state is remembered across recompositions, so the scroll position survives
            // updates to the items.
            val listState = rememberLazyListState(composer)
            val horizontalAlignment = Alignment.Start
            val spacing = Arrangement.spacedBy(24.dp)
            val firstCallback = fourth as SelectionCallback
            val secondCallback = sixth as SelectionCallback
            val selectedKey = slot2 as String
            val items = fifth as List<*>
            // Items are spaced 24 dp apart and aligned to the start. ListItemsLambda gets the
            // selected key from the third slot, the items from the fifth and the callbacks from
            // the fourth and sixth.
            FormWidgets.LazyItemList(null, listState, null, false, spacing, horizontalAlignment, null, false,
                    ListItemsLambda(selectedKey, firstCallback, items, secondCallback, 7), composer, 221184, 205)
        }
    }
  }
}
