package app.compose.lambda

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * A composable lambda in compiled form: [block] (a `(..., Composer, Int) -> Any?` function
 * object) held under the group [key]; when [tracked], recomposition of the lambda is scoped to
 * its callers.
 */
class ComposableLambda(key: Int, block: Any, tracked: Boolean) :
    androidx.compose.runtime.internal.ComposableLambda by composableLambdaInstance(key, tracked, block)
