/*
 * Renders one of three composable bodies, chosen by the kind field: a phone number field, an
 * expandable description with a loading placeholder, or a row of content-detail tabs tied to a
 * pager. Both constructors store their arguments in the same five untyped fields. invoke casts
 * those fields back according to kind, so each kind works only when the fields were filled with
 * the matching types. The second constructor fixes kind to 1 and maps its typed arguments onto the
 * fields. Any kind other than 0 or 1 takes the tab branch, and every branch returns Unit.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, com.google.accompanist.pager.ExperimentalPagerApi::class)
package app.details.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app1001.common.domain.model.ContentDetailsTabType
import com.google.accompanist.pager.PagerState
import com.google.accompanist.placeholder.material.placeholder
import app.compose3.CountryCodeScreens
import content.DescriptionData
import details.TabClickLambda
import details.TabLabelLambda
import dimens.Dimensions
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import app.login.phone.PhoneNumberState
import semantics.TestTags
import state.MutableStateLambda
import app.localization.ResourceStrings
import tabs.FlaggedTabLabelLambda
import tabs.TabTypeClickLambda
import text.UrlHelper
import app.theme.ColorPalette
import app.theme.LocalAppColors

@Suppress("UNCHECKED_CAST")
class ContentTabsComposable : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke: 0 renders the phone field, 1 the description, and any other
     * value the tabs.
     */
    val kind: Int
    /**
     * The meaning of content, extra and callbacks depends on kind; for kind 1 they hold the string
     * key, the description data and the expanded state. flag is the loading switch for kind 1, is
     * passed to PhoneNumberField for kind 0, and goes to the label of ordinal-1 tabs.
     */
    val content: Any?
    val extra: Any?
    val callbacks: Any?
    val flag: Boolean

    /**
     * Stores the values as given, with no check that they match what the chosen kind will cast
     * them to; a mismatch throws ClassCastException on the first invoke.
     */
    constructor(kind: Int, content: Any?, extra: Any?, callbacks: Any?, flag: Boolean) : super(2) {
        this.kind = kind
        this.content = content
        this.extra = extra
        this.callbacks = callbacks
        this.flag = flag
    }

    /**
     * Typed entry for the description body: loading becomes flag, which toggles the placeholder,
     * and the expanded state is kept so its toggle lambda can be remembered against it.
     */
    constructor(loading: Boolean, textKey: String, description: DescriptionData, expanded: MutableState<*>) : super(2) {
        kind = 1
        flag = loading
        content = textKey
        extra = description
        callbacks = expanded
    }

    /**
     * Every branch casts p1 to Composer and p2 to the numeric change flags; the casts are
     * unchecked, so wrong argument types throw at runtime.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Example: flags 2 give 2 and 0xb = 2, so the body is skipped while the composer
                // is skipping; flags 3 give 3, so the field is emitted again.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val state = content as PhoneNumberState
                val phoneNumber = state.phoneNumber
                // callbacks supplies the country change handler and extra the phone number change
                // handler; both are cast without checks, and flag is handed through unchanged.
                val onCountryChange = callbacks as Function1<Any?, Unit>
                CountryCodeScreens.PhoneNumberField(
                    phoneNumber,
                    extra as Function1<Any?, Unit>,
                    onCountryChange,
                    state,
                    flag,
                    composer,
                    4096
                )
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Full width with the shared horizontal padding, and tagged so UI tests can locate
                // the description.
                val modifier = TestTags.withTestTag(Modifier.fillMaxWidth(1.0f), "details_description")
                    .padding(horizontal = Dimensions.horizontalPadding)
                // Reads the app palette from its composition local inside its own group; the same
                // group key wraps every palette read in both files.
                composer.startReplaceableGroup(-1647318738)
                val colors = composer.consume(LocalAppColors.local) as ColorPalette
                composer.endReplaceableGroup()
                // The placeholder uses the muted palette color at half alpha and covers the
                // description only while flag is true.
                val placeholderColor = colors.muted().copy(alpha = 0.5f)
                val placeholderModifier = modifier.placeholder(visible = flag, color = placeholderColor)
                // content is a string key resolved through ResourceStrings with no format
                // arguments.
                val text = ResourceStrings.stringForKey(content as String, arrayOf<Any?>(), composer)
                composer.startReplaceableGroup(2134820380)
                val expanded = callbacks as MutableState<*>
                // The toggle lambda is rebuilt only when the expanded state object changes or
                // nothing is remembered yet, so recompositions reuse one instance and
                // ExpandableDescription gets a stable click handler.
                val changed = composer.changed(expanded)
                var onToggle = composer.rememberedValue()
                if (changed || onToggle === Composer.Empty) {
                    onToggle = MutableStateLambda(expanded, 24)
                    composer.updateRememberedValue(onToggle)
                }
                val onClick = onToggle as () -> Unit
                composer.endReplaceableGroup()
                UrlHelper.ExpandableDescription(placeholderModifier, text, extra as DescriptionData, onClick, composer, 512)
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val tabs = content as List<ContentDetailsTabType>
                // One tab per content type, highlighted when its page is shown
                for (type in tabs) {
                    // indexOf returns the first match, so the index equals the list position only
                    // when each type appears once; a duplicated type maps both of its tabs to the
                    // first position.
                    val index = tabs.indexOf(type)
                    // The branch follows the enum ordinal, not the list position: ordinal 0 uses
                    // the surface color when unselected, ordinals 1 and 2 use transparent, and
                    // other ordinals draw nothing yet still occupy their list position, so later
                    // tabs keep matching their pages.
                    val ordinal = type.ordinal
                    // extra and callbacks are recast on each pass with the same result; they must
                    // hold the PagerState and the CoroutineScope.
                    val state = extra as PagerState
                    val scope = callbacks as CoroutineScope
                    when (ordinal) {
                        0 -> {
                            composer.startReplaceableGroup(-61417697)
                            // A tab is selected when the pager's current page equals its list
                            // index; with tabs [A, B] and currentPage 1, only B is highlighted.
                            val selected = state.currentPage == index
                            val modifier = Modifier.padding(4.dp).height(56.dp)
                            val color: Color
                            // Each color path opens its own group, so a change of selection swaps
                            // one group for the other instead of misaligning remembered slots.
                            if (state.currentPage == index) {
                                composer.startReplaceableGroup(-60345283)
                                composer.startReplaceableGroup(-1647318738)
                                val colors = composer.consume(LocalAppColors.local) as ColorPalette
                                composer.endReplaceableGroup()
                                color = colors.accent()
                                composer.endReplaceableGroup()
                            } else {
                                composer.startReplaceableGroup(-60235109)
                                composer.startReplaceableGroup(-1647318738)
                                val colors = composer.consume(LocalAppColors.local) as ColorPalette
                                composer.endReplaceableGroup()
                                color = colors.surface()
                                composer.endReplaceableGroup()
                            }
                            val tabModifier = modifier.background(color, RoundedCornerShape(12.dp))
                            // The click handler captures the scope, the pager state and the index.
                            // The label is wrapped in a composableLambda with a fixed key, so it
                            // keeps its identity across recompositions.
                            Tab(
                                selected,
                                TabClickLambda(scope, state, index, 1),
                                tabModifier,
                                false,
                                composableLambda(composer, 679560095, true, TabLabelLambda(state, index, 2)),
                                null,
                                null,
                                Color(0UL),
                                Color(0UL),
                                composer,
                                24576,
                                488
                            )
                            composer.endReplaceableGroup()
                        }
                        1 -> {
                            composer.startReplaceableGroup(-59889986)
                            val selected = state.currentPage == index
                            val modifier = Modifier.padding(4.dp).height(56.dp)
                            composer.startReplaceableGroup(-971725919)
                            val color: Color
                            if (state.currentPage == index) {
                                composer.startReplaceableGroup(-1647318738)
                                val colors = composer.consume(LocalAppColors.local) as ColorPalette
                                composer.endReplaceableGroup()
                                color = colors.accent()
                            } else {
                                color = Color.Transparent
                            }
                            composer.endReplaceableGroup()
                            val tabModifier = modifier.background(color, RoundedCornerShape(12.dp))
                            // Same layout as ordinal 0, except that the label of this tab type
                            // also receives flag.
                            Tab(
                                selected,
                                TabClickLambda(scope, state, index, 2),
                                tabModifier,
                                false,
                                composableLambda(composer, 1932440456, true, FlaggedTabLabelLambda(flag, state, index, 3)),
                                null,
                                null,
                                Color(0UL),
                                Color(0UL),
                                composer,
                                24576,
                                488
                            )
                            composer.endReplaceableGroup()
                        }
                        2 -> {
                            composer.startReplaceableGroup(-58315682)
                            val selected = state.currentPage == index
                            val modifier = Modifier.padding(4.dp).height(56.dp)
                            composer.startReplaceableGroup(-971682047)
                            val color: Color
                            if (state.currentPage == index) {
                                composer.startReplaceableGroup(-1647318738)
                                val colors = composer.consume(LocalAppColors.local) as ColorPalette
                                composer.endReplaceableGroup()
                                color = colors.accent()
                            } else {
                                color = Color.Transparent
                            }
                            composer.endReplaceableGroup()
                            val tabModifier = modifier.background(color, RoundedCornerShape(12.dp))
                            Tab(
                                selected,
                                TabTypeClickLambda(scope, state, tabs, type, 6),
                                tabModifier,
                                false,
                                composableLambda(composer, 275332199, true, TabLabelLambda(state, index, 3)),
                                null,
                                null,
                                Color(0UL),
                                Color(0UL),
                                composer,
                                24576,
                                488
                            )
                            composer.endReplaceableGroup()
                        }
                        else -> {
                            // An empty group keeps the group structure consistent for ordinals
                            // that have no tab.
                            composer.startReplaceableGroup(-57033274)
                            composer.endReplaceableGroup()
                        }
                    }
                }
                return Unit
            }
        }
    }
}
