package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs the composable [content] in [composer] from code written in compiled form (classes
 * implementing `(Composer, Int) -> Unit`), and returns its result.
 */
@Suppress("UNCHECKED_CAST")
fun <T> callComposable(composer: Composer, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T).invoke(composer, 0)

/** A compiled-form content lambda as the composable content a composable takes. */
@Suppress("UNCHECKED_CAST")
fun asComposable(lambda: (Composer, Int) -> Unit): @Composable () -> Unit = lambda as @Composable () -> Unit

/** A compiled-form content lambda with a receiver (RowScope, ColumnScope...) as composable content. */
@Suppress("UNCHECKED_CAST")
fun <S> asComposable(lambda: (S, Composer, Int) -> Unit): @Composable S.() -> Unit = lambda as @Composable S.() -> Unit
