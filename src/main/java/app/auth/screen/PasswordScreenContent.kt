/*
 * Renders the body of three password screens, chosen by screen: 0 for login, 1 for reset, and any
 * other value for create. Each branch emits one column node with a title from string resources;
 * the reset and create branches also add a subtitle. After the title comes a
 * PasswordFields.passwordField bound to the state's password with a pair of identifier strings
 * specific to that screen. When the state has an errorState and showError is true, a formatted
 * error line follows. The state parameter is cast to LoginPasswordState, ResetPasswordState or
 * CreatePasswordState according to screen, so callers must pair each screen number with its
 * matching state type.
 */
package app.auth.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.field.PasswordFields
import app.localization.ResourceStrings
import app.theme.AppColors
import app.theme.ColorPalette
import app.theme.LocalAppColors
import app.ui2.TextsKt
import app.util.ErrorCategories
import app.util.ErrorHandlers
import app.login.phone.LoginPasswordState
import app.resetpassword.ResetPasswordState
import feature.password.CreatePasswordState
import app.resetpassword.PasswordState
import app1001.common.service.login.model.AuthApiError
import java.util.Arrays
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * screen selects the branch, and state must be the subtype that branch casts to. onValueChange and
 * passwordVisible are handed unchanged to the password field in every branch.
 */
class PasswordScreenContent(private val state: PasswordState, private val onValueChange: Function1<Any?, Unit>, private val passwordVisible: Boolean, private val screen: Int) : Function2<Composer, Int, Unit> {
    /**
     * Invoked by the composition. All three branches share the same skip check, node setup and
     * error pattern, and differ in padding, spacing, texts, text sizes, identifiers and the
     * styling of the error line.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (this.screen) {
            0 -> {
                // Compose skip check: when the changed bits say nothing changed and the composer
                // may skip, the previous output is kept as is.
                if ((changed and 11) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // Column node with default arrangement and alignment
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materializeModifier(Modifier)
                val factory = ComposeUiNode.Constructor
                // startReusableNode pairs with the single endNode at the end of this branch. In
                // between, a new node is created when inserting; otherwise the existing node is
                // reused and only updated.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is remembered and reapplied to the node only when inserting or when
                // it has changed since the last composition.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // The title gets 16dp bottom padding because this column uses Arrangement.Top
                // without spacing, so nothing else separates it from the field.
                val titleModifier = Modifier.padding(bottom = 16.dp)
                val title = ResourceStrings.getOverridableString(2131951946, composer, 0)
                val titleSize = ErrorCategories.sp(18)
                // Heading weight and the palette's on-accent color are used for the title in all
                // three branches. Title sizes are 18sp here and on reset, and 20sp on create.
                val titleWeight = ErrorHandlers.headingWeight
                // Each read of LocalAppColors in this file is wrapped in a replace group with the
                // same key, so these reads keep the same slot layout across recompositions.
                composer.startReplaceGroup(-1647318738)
                val colors = composer.consume(LocalAppColors) as ColorPalette
                composer.endReplaceGroup()
                TextsKt.Text(
                    title,
                    titleModifier,
                    colors.getColorOnAccent(),
                    titleSize,
                    null,
                    titleWeight,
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
                    null,
                    composer,
                    199728,
                    0,
                    130512
                )
                // Screen 0 requires a LoginPasswordState; any other subtype fails this cast after
                // the title has been emitted.
                val loginState = state as LoginPasswordState
                // The field receives the current password, the change callback, the whole state
                // and the visibility flag. The two strings are this screen's identifiers for the
                // input and its toggle.
                PasswordFields.passwordField(
                    loginState.password,
                    onValueChange,
                    loginState,
                    passwordVisible,
                    null,
                    false,
                    "password_input_tf",
                    "password_toggle_ic",
                    composer,
                    14156288
                )
                // The outer group wraps the whole error block, so errorState can switch between
                // null and non-null without shifting the slots of the content around it.
                composer.startReplaceGroup(737418069)
                val errorState: AuthApiError? = loginState.errorState
                if (errorState != null) {
                    // getErrorMessage returns a pair. first is read as an Int and second as the
                    // array of format arguments, and formatString combines the two into the
                    // message.
                    val errorMessage = errorState.getErrorMessage()
                    // Unlike the other two branches, this one unpacks the error message before
                    // checking showError. So getErrorMessage and both casts run whenever an error
                    // exists, even when it stays hidden.
                    val v = (errorMessage.first as Number).toInt()
                    val fmtArgs = errorMessage.second as Array<Any?>
                    composer.startReplaceGroup(737421523)
                    if (loginState.showError) {
                        val errorModifier = androidx.compose.ui.platform.a_2.a(Modifier.padding(bottom = 4.dp))
                        // Arrays.copyOf gives formatString a new array with the same arguments, so
                        // the array held by the error pair is not passed on directly.
                        val message = ResourceStrings.formatString(v, Arrays.copyOf(fmtArgs, fmtArgs.size), composer)
                        // Color and 14sp size come from an explicit TextStyle using
                        // AppColors.errorText here, while the reset and create branches take the
                        // error color from the palette.
                        val errorStyle = TextStyle(color = AppColors.errorText, fontSize = ErrorCategories.sp(14))
                        TextsKt.Text(
                            message,
                            errorModifier,
                            0L,
                            0L,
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
                            errorStyle,
                            composer,
                            48,
                            0,
                            65020
                        )
                    }
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                // This single endNode closes the column opened at the start of the branch.
                composer.endNode()
            }
            1 -> {
                if ((changed and 11) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // The reset screen's column starts 100dp from the top and spaces its children 16dp
                // apart, so the title, subtitle, field and error need no padding between them.
                val columnModifier = Modifier.padding(top = 100.dp)
                // Column node spaced by 16dp
                val measurePolicy = columnMeasurePolicy(Arrangement.spacedBy(16.dp), Alignment.Start, composer, 6)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materializeModifier(columnModifier)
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
                val title = ResourceStrings.getOverridableString(2131951617, composer, 0)
                val titleSize = ErrorCategories.sp(18)
                val titleWeight = ErrorHandlers.headingWeight
                composer.startReplaceGroup(-1647318738)
                // LocalAppColors is kept in a local and reused for the subtitle and error color
                // reads below.
                val localColors = LocalAppColors
                val colors = composer.consume(localColors) as ColorPalette
                composer.endReplaceGroup()
                TextsKt.Text(
                    title,
                    null,
                    colors.getColorOnAccent(),
                    titleSize,
                    null,
                    titleWeight,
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
                    null,
                    composer,
                    199680,
                    0,
                    130514
                )
                // The subtitle is 16sp with body weight and aligned to the start, while the title
                // above it is centered.
                val subtitle = ResourceStrings.getOverridableString(2131951891, composer, 0)
                val subtitleSize = ErrorCategories.sp(16)
                val subtitleWeight = ErrorHandlers.bodyWeight
                composer.startReplaceGroup(-1647318738)
                val subtitleColors = composer.consume(localColors) as ColorPalette
                composer.endReplaceGroup()
                TextsKt.Text(
                    subtitle,
                    null,
                    subtitleColors.getColorOnAccent(),
                    subtitleSize,
                    null,
                    subtitleWeight,
                    null,
                    0L,
                    null,
                    TextAlign.Start,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    199680,
                    0,
                    130514
                )
                // Screen 1 requires a ResetPasswordState, and its password, errorState and
                // showError drive the rest of this branch.
                val resetState = state as ResetPasswordState
                PasswordFields.passwordField(
                    resetState.password,
                    onValueChange,
                    resetState,
                    passwordVisible,
                    null,
                    false,
                    "reset_password_tf",
                    "reset_password_toggle_ic",
                    composer,
                    14156288
                )
                // Here showError is checked before the error message is unpacked, so a hidden
                // error never calls getErrorMessage.
                composer.startReplaceGroup(-1304815870)
                val errorState: AuthApiError? = resetState.errorState
                if (errorState != null) {
                    composer.startReplaceGroup(-1304814439)
                    if (resetState.showError) {
                        val errorMessage = errorState.getErrorMessage()
                        val v = (errorMessage.first as Number).toInt()
                        val fmtArgs = errorMessage.second as Array<Any?>
                        val message = ResourceStrings.formatString(v, Arrays.copyOf(fmtArgs, fmtArgs.size), composer)
                        // The error line is indented 8dp from the start, sits 4dp below the field
                        // and uses 12sp text in the palette's error color.
                        val errorModifier = androidx.compose.ui.platform.a_2.a(Modifier.padding(start = 8.dp, top = 4.dp))
                        val errorSize = ErrorCategories.sp(12)
                        composer.startReplaceGroup(-1647318738)
                        val errorColors = composer.consume(localColors) as ColorPalette
                        composer.endReplaceGroup()
                        TextsKt.Text(
                            message,
                            errorModifier,
                            errorColors.getErrorColor(),
                            errorSize,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            TextAlign.Start,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            3120,
                            0,
                            130544
                        )
                    }
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                // Closes the reset screen's column node.
                composer.endNode()
            }
            else -> {
                // Same skip check as the other two branches.
                if ((changed and 11) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // The create screen uses the same 100dp top padding and 16dp spacing as the reset
                // screen. It differs in its strings, its 20sp title, its identifiers and a smaller
                // error text.
                val columnModifier = Modifier.padding(top = 100.dp)
                // Column node spaced by 16dp
                val measurePolicy = columnMeasurePolicy(Arrangement.spacedBy(16.dp), Alignment.Start, composer, 6)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materializeModifier(columnModifier)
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
                val title = ResourceStrings.getOverridableString(2131951892, composer, 0)
                val titleSize = ErrorCategories.sp(20)
                val titleWeight = ErrorHandlers.headingWeight
                composer.startReplaceGroup(-1647318738)
                val localColors = LocalAppColors
                val colors = composer.consume(localColors) as ColorPalette
                composer.endReplaceGroup()
                TextsKt.Text(
                    title,
                    null,
                    colors.getColorOnAccent(),
                    titleSize,
                    null,
                    titleWeight,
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
                    null,
                    composer,
                    199680,
                    0,
                    130514
                )
                val subtitle = ResourceStrings.getOverridableString(2131951893, composer, 0)
                val subtitleSize = ErrorCategories.sp(16)
                val subtitleWeight = ErrorHandlers.bodyWeight
                composer.startReplaceGroup(-1647318738)
                val subtitleColors = composer.consume(localColors) as ColorPalette
                composer.endReplaceGroup()
                TextsKt.Text(
                    subtitle,
                    null,
                    subtitleColors.getColorOnAccent(),
                    subtitleSize,
                    null,
                    subtitleWeight,
                    null,
                    0L,
                    null,
                    TextAlign.Start,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    199680,
                    0,
                    130514
                )
                // Every screen value other than 0 and 1 lands here, so all of them require a
                // CreatePasswordState.
                val createState = state as CreatePasswordState
                PasswordFields.passwordField(
                    createState.password,
                    onValueChange,
                    createState,
                    passwordVisible,
                    null,
                    false,
                    "create_password_input_tf",
                    "create_password_toggle_ic",
                    composer,
                    14156288
                )
                // As on the reset screen, the message is formatted only when both errorState is
                // non-null and showError is true.
                composer.startReplaceGroup(-186654453)
                val errorState: AuthApiError? = createState.errorState
                if (errorState != null) {
                    composer.startReplaceGroup(-186653022)
                    if (createState.showError) {
                        val errorMessage = errorState.getErrorMessage()
                        val v = (errorMessage.first as Number).toInt()
                        val fmtArgs = errorMessage.second as Array<Any?>
                        val message = ResourceStrings.formatString(v, Arrays.copyOf(fmtArgs, fmtArgs.size), composer)
                        val errorModifier = androidx.compose.ui.platform.a_2.a(Modifier.padding(start = 8.dp, top = 4.dp))
                        // The error text here is 10sp, smaller than the 12sp on the reset screen
                        // and the 14sp on the login screen, with the same indent and palette error
                        // color as reset.
                        val errorSize = ErrorCategories.sp(10)
                        composer.startReplaceGroup(-1647318738)
                        val errorColors = composer.consume(localColors) as ColorPalette
                        composer.endReplaceGroup()
                        TextsKt.Text(
                            message,
                            errorModifier,
                            errorColors.getErrorColor(),
                            errorSize,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            TextAlign.Start,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            3120,
                            0,
                            130544
                        )
                    }
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
                // Closes the create screen's column, balancing the startReusableNode at the top of
                // this branch.
                composer.endNode()
            }
        }
    }
}
