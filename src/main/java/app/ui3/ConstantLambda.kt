/*
 * Returns Unit for kind 0; any other kind returns a new, structurally compared mutable state
 * holding false on each invoke.
 */
package app.ui3

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import kotlin.jvm.functions.Function0

class ConstantLambda(private val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? = when (kind) {
    0 -> Unit
    else -> mutableStateOf(false, structuralEqualityPolicy())
  }

  companion object {
    val unit = ConstantLambda(0)

    val falseProvider = ConstantLambda(1)
  }
}
