package app.compose.lambda

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A composable lambda in compiled form: [block] (a `(..., Composer, Int) -> Any?` function
 * object) held under the group [key]; when [tracked], recomposition of the lambda is scoped to
 * its callers. A [block] that already is a composable lambda (a `@Composable` lambda value) is
 * used as it is: wrapped again, the runtime would call it as a one-arity function.
 */
class ComposableLambda(key: Int, block: Any, tracked: Boolean) :
    androidx.compose.runtime.internal.ComposableLambda by
        (block as? androidx.compose.runtime.internal.ComposableLambda ?: composableLambdaInstance(key, tracked, block))
