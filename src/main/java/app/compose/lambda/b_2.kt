@file:JvmName("b_2")

package app.compose.lambda

import V.f0_2
import V.l
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.p

/** Data key of the group that holds a remembered lambda. */
@JvmField
val a = Any()

@JvmField
val b = f_2(0, LongArray(0), arrayOfNulls<Any>(0))

/** Shifts [key] left by three bits per step of [digit] (taken mod 10), plus one. */
fun a(key: Int, digit: Int): Int = key shl (digit % 10 * 3 + 1)

/**
 * Remembers a [ComposableLambdaImpl] for [key] inside its own group: creates it on first use,
 * otherwise updates the remembered one with [block].
 */
fun b(key: Int, composer: Composer, block: p<*>): ComposableLambdaImpl {
    val composerImpl = composer
    // The group key is the key rotated left by one bit, e.g. key 5 gives 10, with the data key a
    // marking the group.
    composerImpl.R(java.lang.Integer.rotateLeft(key, 1), a)
    val remembered = composerImpl.rememberedValue()
    val composableLambda: ComposableLambdaImpl
    // The sentinel l.a means nothing is remembered yet at this slot, so a fresh lambda is created
    // and stored.
    if (remembered === l.a) {
        composableLambda = ComposableLambdaImpl(key, block, true)
        composerImpl.updateRememberedValue(composableLambda)
    } else {
        composableLambda = remembered as ComposableLambdaImpl
        composableLambda.h(block)
    }
    // Closes the group opened above; every path has to reach this so start and end calls stay
    // balanced.
    composerImpl.endReplaceGroup()
    return composableLambda
}

/** Remembers a [ComposableLambdaImpl] for [key] without a group and updates it with [block]. */
fun c(key: Int, composer: Composer, block: p<*>): ComposableLambdaImpl {
    val composerImpl = composer
    var remembered = composerImpl.rememberedValue()
    // Unlike b, this opens no group, so the remembered slot is read directly at the composer's
    // current position.
    if (remembered === l.a) {
        remembered = ComposableLambdaImpl(key, block, true)
        composerImpl.updateRememberedValue(remembered)
    }
    val composableLambda = remembered as ComposableLambdaImpl
    // The block is set on every call, including right after creation.
    composableLambda.h(block)
    return composableLambda
}

/** Whether [scope] may be replaced by [other]. */
fun d(scope: f0_2?, other: f0_2?): Boolean =
    scope == null || (scope is f0_2 && (!scope.b() || scope == other || scope.c == other!!.c))
