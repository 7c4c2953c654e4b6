/*
 * Wraps a flag so NoticeText can be invoked as composable content.
 */
package app.details3

import androidx.compose.runtime.Composable

class FlagContentLambda(
    private val flag: Boolean
) {
    @Composable
    operator fun invoke() {
        NoticeText(flag)
    }
}
