/*
 * Implements five composable bodies behind one three-argument function, selected by kind. They are
 * a phone-number continue button in a box, a lazy-list footer that requests more items and shows a
 * spinner, a trailer pager row, a remembered clickable modifier, and a column of password rules
 * with a continue button. The typed constructors fix kind to 1, 4 and 3 and pack their arguments
 * into the shared untyped fields, while the general constructor covers kinds 0 and 2. invoke casts
 * the fields back for the chosen kind and returns Unit, except kind 3, which returns the built
 * Modifier. Any kind outside 0 to 3 runs the password branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, com.google.accompanist.pager.ExperimentalPagerApi::class)
package app.details.ui

import app.ui.ReleaseThenRunLambda
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.Show
import app1001.common.domain.model.login.PasswordRegexRule
import buttons.PlaylistMapper
import com.google.accompanist.pager.PagerState
import com.google.accompanist.placeholder.material.placeholder
import app.compose3.ComposeComponents
import dimens.Dimensions
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import app.details3.EpisodeFlowCollector
import feature.password.CreatePasswordState
import app.login.phone.PhoneNumberState
import state.CountryCodeState
import app.localization.ResourceStrings
import app.theme.ColorPalette
import app.theme.LocalAppColors
import trailer.TrailerComponents

@Suppress("UNCHECKED_CAST")
class LoginComposeLambda : Lambda<Any?>, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses the branch; the typed constructors set 1, 3 or 4, and kinds 0 and 2 need the general
     * constructor.
     */
    val kind: Int
    /**
     * The meaning of content, extra and callbacks changes per kind. flag shows the spinner in kind
     * 1 and the placeholder in kind 2, is passed to ContinueButton in kind 0 and the password
     * branch, and is the enabled switch of the clickable in kind 3.
     */
    val content: Any?
    val flag: Boolean
    val extra: Any?
    val callbacks: Any?

    constructor(kind: Int, content: Any?, extra: Any?, callbacks: Any?, flag: Boolean) : super(3) {
        // Stores the values unchecked; a kind whose casts don't match the stored types throws
        // ClassCastException in invoke.
        this.kind = kind
        this.content = content
        this.flag = flag
        this.extra = extra
        this.callbacks = callbacks
    }

    /**
     * Footer constructor: listState, items and onLoadMore feed the load-more effect, and loading
     * controls the spinner.
     */
    constructor(listState: CountryCodeState, items: List<*>, loading: Boolean, onLoadMore: () -> Unit) : super(3) {
        kind = 1
        content = listState
        extra = items
        flag = loading
        callbacks = onLoadMore
    }

    /**
     * Password constructor: kind 4 reaches the else branch, where the scope and onContinue build
     * the continue action.
     */
    constructor(state: CreatePasswordState, scope: CoroutineScope, onContinue: () -> Unit, loading: Boolean) : super(3) {
        kind = 4
        content = state
        extra = scope
        callbacks = onContinue
        flag = loading
    }

    /**
     * Clickable constructor: the label, role and handler become arguments to clickable, and
     * enabled becomes flag.
     */
    constructor(enabled: Boolean, onClickLabel: String?, role: Role?, onClick: () -> Unit) : super(3) {
        kind = 3
        flag = enabled
        content = onClickLabel
        extra = role
        callbacks = onClick
    }

    /**
     * p2 is always the composer. p3 holds the change flags wherever it is read, and p1 is the box
     * or lazy item scope; kind 3 reads neither p1 nor p3.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as BoxScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skip when the receiver is unchanged and the composer allows skipping
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
                // Example: flags 16 with an unchanged scope give dirty = 16 or 2 = 18, and 18 and
                // 0x5b = 18, so the button is skipped. If the scope changed, dirty is 20, masking
                // gives 16, and the button is emitted again.
                if ((dirty and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val text = ResourceStrings.stringResource(2131951883, composer, 0)
                    val state = content as PhoneNumberState
                    // Continue is enabled only for a non-empty number with no error; empty text or
                    // any non-null error disables it.
                    val enabled = state.phoneNumber.annotatedString.text.length > 0 && state.error == null
                    // Centered in the box through the BoxScope receiver and stretched to full
                    // width.
                    val modifier = with(scope) { Modifier.align(Alignment.Center) }.fillMaxWidth(1.0f)
                    val focusManager = extra as FocusManager
                    val onContinue = callbacks as () -> Unit
                    // The click handler is built from the focus manager and the continue callback;
                    // the tag string lets tests find this button.
                    PlaylistMapper.ContinueButton(
                        text,
                        ReleaseThenRunLambda(focusManager, onContinue, 2),
                        modifier,
                        null,
                        enabled,
                        flag,
                        false,
                        null,
                        null,
                        0L,
                        "phone_number_continue_button",
                        composer,
                        0,
                        6,
                        968
                    )
                }
                return Unit
            }
            1 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val items = extra as List<*>
                    val size: Int = items.size
                    val onLoadMore = callbacks as () -> Unit
                    val listState = content as CountryCodeState
                    val loading = flag
                    // The effect captures the list state, items, loading flag and load-more
                    // callback. LaunchedEffect is keyed on the list state and the item count, so
                    // it restarts when the count changes, for example when new items raise size
                    // from 20 to 40.
                    val effect = EpisodeFlowCollector(listState, items, loading, onLoadMore, null)
                    LaunchedEffect(listState, size, effect, composer)
                    val modifier = Modifier.fillMaxWidth(1.0f).height(48.dp)
                    // Box hosting the loading indicator
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    // Emits the layout node by hand: a new node while inserting, the existing one
                    // otherwise. The measure policy, composition locals, key hash and modifier are
                    // then set in that order, before any children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insert or when it differs from the
                    // remembered value, which avoids a node update on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    composer.startReplaceableGroup(-307662237)
                    // The 48dp row is always laid out; only the spinner inside depends on flag.
                    if (flag) {
                        CircularProgressIndicator(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    }
                    composer.endReplaceableGroup()
                    // endNode closes the box, so the spinner must be emitted before it to become
                    // the box's child.
                    composer.endNode()
                }
                return Unit
            }
            2 -> {
                p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A trailer exists when the show's trailer string is non-empty; this is passed
                    // to the pager with the page state and the item list.
                    val hasTrailer = (content as Show).trailer.length > 0
                    // Clipping comes before the background, so the surface fill is drawn inside
                    // the 16dp rounded corners.
                    val modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .padding(top = 26.dp)
                        .padding(horizontal = Dimensions.horizontalPadding)
                        .clip(RoundedCornerShape(16.dp))
                    composer.startReplaceableGroup(-1647318738)
                    val colors = composer.consume(LocalAppColors.local) as ColorPalette
                    composer.endReplaceableGroup()
                    val pagerModifier = modifier
                        .background(colors.surface(), RectangleShape)
                        .placeholder(visible = flag)
                    TrailerComponents.TrailerPager(extra as PagerState, callbacks as List<*>, hasTrailer, pagerModifier, composer, 64)
                }
                return Unit
            }
            3 -> {
                val composer = p2 as Composer
                // Works as a composed modifier factory: the whole body sits in one group and the
                // built Modifier is returned instead of Unit.
                composer.startReplaceableGroup(-756081143)
                val indication = composer.consume(LocalIndication) as Indication?
                val interactionSource: MutableInteractionSource?
                if (indication is IndicationNodeFactory) {
                    composer.startReplaceableGroup(617140216)
                    composer.endReplaceableGroup()
                    interactionSource = null
                } else {
                    composer.startReplaceableGroup(617248189)
                    val remembered = composer.rememberedValue()
                    interactionSource = (
                        if (remembered === Composer.Empty) {
                            MutableInteractionSource().also { composer.updateRememberedValue(it) }
                        } else {
                            remembered
                        }
                        ) as MutableInteractionSource
                    composer.endReplaceableGroup()
                }
                val role = extra as Role?
                val onClick = callbacks as () -> Unit
                // flag is the enabled switch, content the optional click label and extra the
                // optional role.
                val result = Modifier.clickable(interactionSource, indication, flag, content as String?, role, onClick)
                composer.endReplaceableGroup()
                return result
            }
            else -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column holding the password rules and the continue button
                    val measurePolicy = columnMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(Modifier)
                    val factory = ComposeUiNode.Constructor
                    // Same node emission sequence as the footer box, here with a column policy
                    // that spaces children by 8dp.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    composer.startReplaceableGroup(-186613219)
                    val state = content as CreatePasswordState
                    // ruleResults holds pairs of a regex rule and whether the current password
                    // passed it; each pair becomes one row.
                    val iterator = state.ruleResults.iterator()
                    while (iterator.hasNext()) {
                        val result = iterator.next() as Pair<*, *>
                        val rule = result.first as PasswordRegexRule
                        val passed = result.second as Boolean
                        val text = ResourceStrings.stringForKey(rule.key, arrayOf<Any?>(), composer)
                        // Example: a failed rule renders without the error style while showErrors
                        // is false, and as an error once showErrors is true.
                        val showError = !passed && state.showErrors
                        ComposeComponents.PasswordRuleRow(passed, text, showError, Modifier.fillMaxWidth(1.0f), composer, 3072)
                    }
                    composer.endReplaceableGroup()
                    val buttonModifier = Modifier.fillMaxWidth(1.0f)
                    // Continue is enabled for any non-empty password, whatever the rule results
                    // are.
                    val enabled = state.password.length > 0
                    // The click action is built from the coroutine scope and the continue
                    // callback, and flag is passed next to enabled.
                    PlaylistMapper.ContinueButton(
                        ResourceStrings.stringResource(2131951883, composer, 0),
                        PlaylistMapper.launchingAction(extra as CoroutineScope, callbacks as () -> Unit),
                        buttonModifier,
                        null,
                        enabled,
                        flag,
                        false,
                        null,
                        null,
                        0L,
                        "create_password_continue_button",
                        composer,
                        384,
                        6,
                        968
                    )
                    // Closes the column after the rows and the button, making both its children.
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
