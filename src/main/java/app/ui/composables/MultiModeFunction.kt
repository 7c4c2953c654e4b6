/*
 * Puts four one-argument lambdas in one class, where kind chooses the body and `object` and target
 * hold what that body needs. Kind 0 inserts text into a legacy text field and returns whether it
 * did. Kind 1 builds a material3 SheetState from the value it is given, and the remaining kinds
 * pass a string on to a four-argument callback. Each public constructor decides which fields
 * receive which arguments, and two of them also set kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.composables

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Lambda

/**
 * Several one-argument lambdas merged into one class; [kind] picks the body.
 */
internal class MultiModeFunction private constructor(
    val kind: Int,
    val field: Boolean,
    val adult: Boolean,
    val `object`: Any,
    val target: Any
) : (Any?) -> Any? {

    /**
     * prefix goes into `object` and callback into target. kind comes from the caller.
     */
    constructor(callback: Lambda<*>, prefix: String, field: Boolean, adult: Boolean, kind: Int) :
        this(kind, field, adult, prefix, callback)

    /**
     * Always kind 1. confirmValueChange is kept in `object` and density in target.
     */
    constructor(field: Boolean, density: Density, confirmValueChange: (Any?) -> Any?, adult: Boolean) :
        this(1, field, adult, confirmValueChange, density)

    /**
     * Always kind 0. value is stored in `object` and fieldState in target.
     */
    constructor(field: Boolean, adult: Boolean, fieldState: LegacyTextFieldState, receiver: SemanticsPropertyReceiver, value: TextFieldValue) :
        this(0, field, adult, value, fieldState)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val text = p1 as AnnotatedString
                // Insertion runs only when field is false and adult is true. Any other pair
                // returns false and changes nothing.
                if (!field && adult) {
                    val fieldState = target as LegacyTextFieldState
                    val session = fieldState.inputSession
                    val onValueChange = fieldState.onValueChange

                    if (session != null) {
                        // Composing text is finished first, then the new text is committed with
                        // cursor position 1, which puts the cursor just past the inserted text.
                        val commands = listOf<EditCommand>(
                            FinishComposingTextCommand(),
                            CommitTextCommand(text, 1)
                        )
                        val newValue = fieldState.processor.apply(commands)
                        // The session and onValueChange receive the same processed value, so the
                        // input method and the field state stay in step.
                        session.updateState(null, newValue)
                        onValueChange.invoke(newValue)
                    } else {
                        // No input session: put the text in place of the selection directly.
                        val value = `object` as TextFieldValue
                        val start = value.selection.start
                        val newText = value.annotatedString.text
                            .replaceRange(start, value.selection.end, text)
                            .toString()
                        // Example: "hello" with selection 1 to 3 and inserted "XY" gives "hXYlo",
                        // with the cursor at 1 + 2 = 3.
                        val cursor = text.text.length + start
                        onValueChange.invoke(TextFieldValue(newText, TextRange(cursor, cursor)))
                    }
                    true
                } else {
                    false
                }
            }
            1 -> {
                val sheetValue = p1 as SheetValue
                @Suppress("UNCHECKED_CAST")
                SheetState(field, target as Density, sheetValue, `object` as (SheetValue) -> Boolean, adult)
            }
            2 -> {
                // Kind 2 and every other kind not matched above run this same body: target is
                // called with prefix, the new string, field and adult.
                val phoneNumber = p1 as String
                @Suppress("UNCHECKED_CAST")
                (target as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(
                    `object` as String,
                    phoneNumber, field, adult
                )
                Unit
            }
            else -> {
                val phoneNumber = p1 as String
                @Suppress("UNCHECKED_CAST")
                (target as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(
                    `object` as String,
                    phoneNumber, field, adult
                )
                Unit
            }
        }
    }
}
