/*
 * Composable body with two unrelated layouts chosen by kind. Kind 0 lays out the player as a
 * column, with PlayerTopBar above content that AnimatedVisibility shows while isContentVisible is
 * true. Kind 1 shows a ModalBottomSheet holding the grace-period sheet content. The private
 * constructor keeps everything in loosely typed fields, each public constructor fixes kind and
 * fills them by position, and invoke casts them back.
 */
package app.isp.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.bottomsheet.SheetStateLambda
import app.navigation3.PlayerViewState
import app.player.content.PlayerContentLambda
import app.player.screen.PlayerTopBar
import app.sheet.SheetHost
import app.theme.LocalColorPalette
import app.ui.dialogs.GracePeriodSheetContentLambda
import app1001.common.domain.model.isp.GracePeriodStatus
import java.io.Serializable

/**
 * Field meaning depends on kind. For kind 1, modifierOrState holds the SheetState and state the
 * SheetHost. For kind 0, info holds the top-bar click callback, title and subtitle hold action2
 * and callback1, and callback3 holds the icon MutableIntState.
 */
class GracePeriodLambda private constructor(
  val kind: Int,
  val modifierOrState: Any,
  val state: Any,
  val action: Function<*>,
  val info: Any?,
  val title: Serializable?,
  val subtitle: Serializable?,
  val callback1: Function<*>,
  val callback2: Function<*>,
  val callback3: Any,
) : (Composer, Int) -> Unit {
  /**
   * Builds kind 1, the grace-period sheet; info, title and subtitle may be null and reach the
   * sheet content unchanged.
   */
  constructor(
    host: SheetHost,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    callback1: () -> Unit,
    callback2: () -> Unit,
    callback3: () -> Unit,
    info: GracePeriodStatus?,
    title: String?,
    subtitle: String?,
  ) : this(1, sheetState, host, onDismiss, info, title, subtitle, callback1, callback2, callback3)

  /**
   * Builds kind 0. Because action2 and callback1 land in the Serializable-typed title and subtitle
   * fields, these casts succeed only for function objects that implement Serializable; any other
   * function throws ClassCastException here.
   */
  constructor(
    modifier: Modifier,
    state: PlayerViewState,
    action: (Any?) -> Unit,
    callback: () -> Unit,
    action2: (Any?) -> Unit,
    callback1: () -> Unit,
    callback2: () -> Unit,
    callback3: () -> Unit,
    iconState: MutableIntState,
  ) : this(
    0,
    modifier,
    state,
    action,
    callback,
    action2 as Serializable,
    callback1 as Serializable,
    callback2,
    callback3,
    iconState,
  )

  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Composer, changed: Int) {
    when (kind) {
      0 -> {
        if ((changed and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        // Column layout node
        val columnModifier = c_2.c(modifierOrState as Modifier, 1.0f)
        val measurePolicy = columnMeasurePolicy(B.o_2.c, h0.b_2.m, composer, 0)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(columnModifier)
        val factory = ComposeUiNode.Constructor
        // Emits the column's layout node by hand. A new node is created only while the composer is
        // inserting; otherwise the existing one is reused. The four Updater calls must run before
        // any child is emitted, so that measure policy, locals, key hash and modifier are set on
        // this node.
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        val playerState = state as PlayerViewState
        val onEvent = action as (Any?) -> Unit
        // PlayerTopBar and AnimatedVisibility are emitted between startReusableNode and endNode,
        // which makes them the column's children in that order, top bar first.
        PlayerTopBar(Modifier, playerState, onEvent, info as () -> Unit, composer, 70)
        val content = d0.b_2.c(
          -111600782,
          composer,
          PlayerContentLambda(
            modifierOrState as Modifier,
            playerState,
            onEvent,
            title as (Any?) -> Unit,
            subtitle as () -> Unit,
            callback1 as () -> Unit,
            callback2 as () -> Unit,
            callback3 as MutableIntState,
          ),
        )
        AnimatedVisibility(playerState.isContentVisible, null, null, null, null, content, composer, 1572870)
        composer.endNode()
      }
      else -> {
        if ((changed and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
          return
        }
        val host = state as SheetHost
        val onDismiss = action as () -> Unit
        val sheetState = modifierOrState as SheetState
        // The dismiss request and the sheet content get the same host, sheetState and onDismiss,
        // so both act on one sheet.
        val dismissRequest = SheetStateLambda(host, sheetState, onDismiss, 4)
        val shape = I.g_2.a(24)
        // The palette is read through the composer inside a replaceable group, and its
        // sheetBackground becomes the sheet's container color.
        composer.startReplaceableGroup(-1647318738)
        val palette = composer.consume(LocalColorPalette)
        composer.endReplaceableGroup()
        val containerColor = palette.sheetBackground
        ModalBottomSheet(
          dismissRequest,
          null,
          sheetState,
          0.0f,
          shape,
          containerColor,
          0L,
          0.0f,
          0L,
          null,
          null,
          null,
          d0.b_2.c(
            1137819671,
            composer,
            GracePeriodSheetContentLambda(
              host,
              sheetState,
              onDismiss,
              callback1 as () -> Unit,
              callback2 as () -> Unit,
              callback3 as () -> Unit,
              info as GracePeriodStatus?,
              title as String?,
              subtitle as String?,
            ),
          ),
          composer,
          0,
          384,
          4042,
        )
      }
    }
  }
}
