/*
 * Packs the arguments of several composable screens into one Function2<Composer, Int, Unit> that
 * the composition can call again later, and uses the variant field to pick which screen to draw.
 * Every constructor stores its arguments in the same untyped fields, and invoke casts them back
 * according to variant. Variant 0 calls the login password screen. Variant 1 lays out a centered
 * icon, title, message and button block inline. Variant 2 shows a category info sheet, and 3 draws
 * a tab item. Any other value, such as the 4 set by the phone-input constructor, draws the phone
 * input. A field's meaning therefore depends on which constructor filled it.
 */
package app.auth.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.actions.StateAction
import app.buttons.AppButtons
import app.categories.CategoryController
import app.categories.SheetListener
import app.compose.InfoSheets
import app.compose.lambda.ComposableLambdas
import app.compose3.CountryCodeScreens
import app.factory.MathUtils
import app.graphics.Colors
import app.layout.Spacers
import app.localization.ResourceStrings
import app.login.phone.LoginPasswordState
import app.login.phone.PhoneInputState
import app.category.ui.CategoryDataState
import app.resources.Painters
import app.sheet.SheetTitleContent
import app.tabs.TabItem
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.theme.titleSpacing
import app.ui2.IconsKt
import app.ui2.LocalTextStyles
import app.ui2.TextStyles
import app.ui2.TextsKt
import app.util.ErrorCategories
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class AuthScreenBlock : Function2<Composer, Int, Unit> {
    /**
     * Selects the branch of invoke. The first three constructors fix it at 1, 2 and 4. Only the
     * last constructor lets a caller choose 0, 3 or any other value.
     */
    private val variant: Int
    /**
     * Carries changed-flag bits for variants 0 and 3 and for the default branch, where invoke
     * passes number or 1 through updateChangedFlags. Variant 1 instead gives it to
     * Painters.painter, and variant 2 passes it to InfoSheets.sheet just before the composer.
     */
    private val number: Int
    /**
     * Untyped slot whose type depends on variant. In variant 1, subject, detail and handler are
     * the title, message and button label strings, and callback is the button's click action. In
     * variant 2, subject is the MutableState, callback the controller, handler the listener and
     * detail the change callback.
     */
    private val subject: Any?
    private val detail: Any?
    private val handler: Any?
    private val callback: Any?
    private val flag: Boolean

    /**
     * Builds variant 1. A null or empty subject, detail or handler makes invoke leave out the
     * title, the message or the button respectively.
     */
    constructor(number: Int, subject: String?, detail: String?, handler: String?, callback: Function0<Unit>, flag: Boolean) {
        this.variant = 1
        this.number = number
        this.subject = subject
        this.detail = detail
        this.handler = handler
        this.callback = callback
        this.flag = flag
    }

    /**
     * Builds variant 2. Fields are assigned crosswise here: listener goes into handler, onChange
     * into detail and controller into callback, which matches the casts in branch 2 of invoke.
     */
    constructor(state: MutableState<CategoryDataState>, controller: CategoryController, listener: SheetListener, onChange: Function1<Any?, Unit>, number: Int, flag: Boolean) {
        this.variant = 2
        this.subject = state
        this.callback = controller
        this.handler = listener
        this.detail = onChange
        this.number = number
        this.flag = flag
    }

    /**
     * Builds variant 4, which invoke has no branch of its own for, so it falls to the default
     * branch and draws the phone input.
     */
    constructor(value: TextFieldValue, onValueChange: Function1<Any?, Unit>, onSubmit: Function1<Any?, Unit>, inputState: PhoneInputState, flag: Boolean, number: Int) {
        this.variant = 4
        this.subject = value
        this.detail = onValueChange
        this.callback = onSubmit
        this.handler = inputState
        this.flag = flag
        this.number = number
    }

    /**
     * General constructor for variants 0 and 3 or any other value. The caller must pass values
     * whose runtime types match the casts of the chosen branch, otherwise invoke throws
     * ClassCastException.
     */
    constructor(subject: Any?, flag: Boolean, detail: Any?, callback: Any?, handler: Function0<Unit>, number: Int, variant: Int) {
        this.variant = variant
        this.subject = subject
        this.flag = flag
        this.detail = detail
        this.callback = callback
        this.handler = handler
        this.number = number
    }

    /**
     * Called by the composition with the composer and the caller's changed bits. Every branch
     * except 1 delegates to one composable, while variant 1 emits its layout nodes itself.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (this.variant) {
            0 -> {
                // Sets the lowest bit of number before updateChangedFlags, as branch 3 and the
                // default branch also do. The result is the changed argument for the delegated
                // screen.
                val updatedFlags = updateChangedFlags(1 or number)
                MathUtils.loginPasswordScreen(
                    subject as LoginPasswordState,
                    flag,
                    detail as Function1<Any?, Unit>,
                    callback as Function0<Unit>,
                    handler as Function0<Unit>,
                    composer,
                    updatedFlags
                )
            }
            1 -> {
                // Compose skip check: when the changed bits report the inputs as unchanged and the
                // composer allows skipping, the existing group is kept and nothing below runs.
                if ((changed and 11) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // Centered Box node
                val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxModifier = composer.materializeModifier(androidx.compose.foundation.layout.c_2.c)
                val factory = ComposeUiNode.Constructor
                // Each node follows this fixed order: startReusableNode, then create (when
                // inserting) or reuse, then set measure policy, locals, key hash and modifier. The
                // two endNode calls at the end of the branch close the column and then this box.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // Stores the key hash in the slot table and applies it to the node only when
                // inserting or when it differs from the stored value. This avoids a redundant node
                // update on every recomposition.
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    composer.updateRememberedValue(boxKeyHash)
                    composer.apply(boxKeyHash, setCompositeKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
                // Centered Column node inside the box
                val columnModifier = Modifier.padding(horizontal = 68.dp)
                // Centers the children both vertically and horizontally. The 68dp horizontal
                // padding in columnModifier narrows the column equally on each side.
                val columnPolicy = columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally, composer, 54)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val materializedColumn = composer.materializeModifier(columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    composer.updateRememberedValue(columnKeyHash)
                    composer.apply(columnKeyHash, setCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materializedColumn, setModifier)
                val iconModifier = androidx.compose.foundation.layout.c_2.l(Modifier, 96f)
                // number is used here as the painter argument, not as changed bits, so in this
                // variant it decides which icon is drawn at the fixed size set above.
                IconsKt.Icon(Painters.painter(number, composer, 0), null, iconModifier, 0L, composer, 440, 8)
                Spacers.space(composer, androidx.compose.foundation.layout.c_2.l(Modifier, 30f))
                // Each optional text or button sits in its own replace group, so switching a
                // string between present and absent replaces only that group and leaves the
                // sibling slots alone.
                composer.startReplaceGroup(323317369)
                // When the title is null or has zero length, no Text is emitted and only the group
                // markers remain. The 30dp spacer above still runs either way.
                val title = subject as String?
                if (title != null && title.length != 0) {
                    val titleModifier = Modifier.padding(bottom = titleSpacing)
                    val titleStyle = (composer.consume(LocalTextStyles) as TextStyles).title
                    val titleSize = ErrorCategories.sp(20)
                    composer.startReplaceGroup(-1647318738)
                    val colors = composer.consume(LocalAppColors) as ColorPalette
                    composer.endReplaceGroup()
                    TextsKt.Text(
                        title,
                        titleModifier,
                        colors.getTextColor(),
                        titleSize,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign.Center,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        titleStyle,
                        composer,
                        3072,
                        0,
                        65008
                    )
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(323332948)
                val message = detail as String?
                if (message != null && message.length != 0) {
                    val messageStyle = (composer.consume(LocalTextStyles) as TextStyles).subtitle
                    val messageSize = ErrorCategories.sp(14)
                    composer.startReplaceGroup(-1647318738)
                    val colors = composer.consume(LocalAppColors) as ColorPalette
                    composer.endReplaceGroup()
                    // The message reuses the title's text color at 80% alpha, with the smaller
                    // 14sp size and the subtitle style. It has no bottom padding of its own
                    // because the 40dp spacer follows.
                    val textColor = colors.getTextColor()
                    TextsKt.Text(
                        message,
                        null,
                        Colors.withAlpha(0.8f, textColor),
                        messageSize,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign.Center,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        messageStyle,
                        composer,
                        3072,
                        0,
                        65010
                    )
                }
                composer.endReplaceGroup()
                Spacers.space(composer, androidx.compose.foundation.layout.c_2.l(Modifier, 40f))
                composer.startReplaceGroup(323348150)
                // The button is shown only for a non-empty label. Its click goes to callback cast
                // to Function0, so callback must be a Function0 whenever handler holds a non-empty
                // string.
                val buttonText = handler as String?
                if (buttonText != null && buttonText.length != 0) {
                    val buttonModifier = androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f)
                    AppButtons.primaryButton(
                        buttonText,
                        callback as Function0<Unit>,
                        buttonModifier,
                        null,
                        false,
                        flag,
                        false,
                        null,
                        null,
                        0L,
                        "app_init_error_screen_retry",
                        composer,
                        384,
                        6,
                        984
                    )
                }
                composer.endReplaceGroup()
                // These two endNode calls close the column and then the box, matching the two
                // startReusableNode calls above. Dropping one would leave the node tree
                // unbalanced.
                composer.endNode()
                composer.endNode()
            }
            2 -> {
                if ((changed and 11) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // state.value is read twice below. The first read supplies the sheet's info text
                // and the second passes the whole CategoryDataState as its data.
                val state = subject as MutableState<CategoryDataState>
                val infoText = state.value.infoText
                val category = state.value
                // The title content lambda comes from ComposableLambdas.rememberLambda under a
                // fixed key, with flag given to SheetTitleContent.
                val content = ComposableLambdas.rememberLambda(1547962155, composer, SheetTitleContent(flag, 1))
                composer.startReplaceGroup(-362719193)
                // The action is cached in the slot table. It is rebuilt only when state or
                // controller differ from the last composition, or when the slot still holds
                // Composer.Empty on first use. Using or instead of || makes both changed calls run
                // every time, so the number of slots read stays the same.
                val stateChanged = composer.changed(state)
                val controller = callback as CategoryController
                val invalid = stateChanged or composer.changed(controller)
                var action = composer.rememberedValue()
                if (invalid || action == Composer.Empty) {
                    action = StateAction(8, controller, state)
                    composer.updateRememberedValue(action)
                }
                val onAction = action as Function0<Unit>
                composer.endReplaceGroup()
                InfoSheets.sheet(
                    infoText,
                    content,
                    category,
                    false,
                    onAction,
                    handler as SheetListener,
                    detail as Function1<Any?, Unit>,
                    number,
                    composer,
                    3632,
                    0
                )
            }
            3 -> {
                val updatedFlags = updateChangedFlags(number or 1)
                // Variant 3 expects subject and callback to be Strings, detail to be a Modifier,
                // and handler to be the tab's tap callback.
                TabItem(
                    subject as String,
                    flag,
                    detail as Modifier,
                    callback as String,
                    handler as Function0<Unit>,
                    composer,
                    updatedFlags
                )
            }
            else -> {
                // Reached by the phone-input constructor, whose variant is 4, and by any other
                // value not matched above. As in branches 0 and 3, number with its low bit set
                // becomes the changed flags.
                val updatedFlags = updateChangedFlags(number or 1)
                CountryCodeScreens.phoneInput(
                    subject as TextFieldValue,
                    detail as Function1<Any?, Unit>,
                    callback as Function1<Any?, Unit>,
                    handler as PhoneInputState,
                    flag,
                    composer,
                    updatedFlags
                )
            }
        }
    }
}
