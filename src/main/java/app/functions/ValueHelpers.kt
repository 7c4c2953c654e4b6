/*
 * Small helpers for arithmetic, hashing, string building and wrapper construction. The object
 * holds no fields, so calls may come in any order and each result depends only on the arguments
 * and the objects passed in.
 */
package app.functions

import Me.h0_2
import android.graphics.Color
import android.os.Bundle
import androidx.compose.runtime.ParcelableSnapshotMutableState
import java.util.ArrayList
import java.util.HashMap

object ValueHelpers {

    /**
     * Maps 1 and 2 to false and 3 and 4 to true; any other code throws NullPointerException.
     */
    fun isSubset(code: Int): Boolean {
        if (code != 1 && code != 2) {
            if (code != 3) {
                // Only the values 1 to 4 are supported.
                if (code != 4) {
                    throw NullPointerException()
                }
                return true
            }
            return true
        }
        return false
    }

    fun getVisibilityOfFrame(topLeft: Float, bottomRight: Float, density: Float): Int {
        // Math.round on a Float rounds half up to an Int: (0.25 + 0.0) * 2 gives 0.5, which
        // becomes 1, while (1.5 + 2.0) * 2 gives exactly 7.
        return Math.round((topLeft + bottomRight) * density)
    }

    fun hashIncrement(baseHash: Int, multiplier: Int, secondValue: P0.J_2): Int {
        // The three hash helpers share one shape, (base + hash of the value) * multiplier, with
        // Int overflow wrapping silently; base 1, hash 2 and multiplier 31 give 93.
        return (baseHash + secondValue.hashCode()) * multiplier
    }

    fun hashWithPrefix(baseValue: Int, multiplier: Int, input: String): Int {
        return (baseValue + input.hashCode()) * multiplier
    }

    fun computeHashCombination(list: ArrayList<*>, resultValue: Int, default: Int): Int {
        return (resultValue + list.hashCode()) * default
    }

    fun create(value: Any?): Bc.a_2 {
        a.a_2.r0(value)
        return Bc.a_2()
    }

    fun mapResourceState(component: Qe.k_2, index: Int): Fb.d_2 {
        return Fb.a_2.a(Qe.h_2(component, index, 1))
    }

    fun getFormattedUrl(tag: String, doc: Me.G_2, count: Int, simResponse: String, flag: Boolean): h0_2 {
        val result = h0_2(tag, doc, count)
        result.j(simResponse, flag)
        return result
    }

    fun copyStringToNewBundle(oldState: String, key: String): Bundle {
        val newState = Bundle()
        // The first argument becomes the bundle key and the second the stored string value.
        newState.putString(oldState, key)
        return newState
    }

    fun longBitsToParcelable(value: Long, currentColor: V.Q_2): ParcelableSnapshotMutableState {
        return V.d_2.P(o0.u_2(value), currentColor)
    }

    fun getComposerInterceptor(editorInterface: Class<*>, editorScreenInterface: String, screenClass: String, additionalScreenBindings: Int, receiver: kotlin.jvm.internal.D_2): hd.l {
        return receiver.e(kotlin.jvm.internal.q_2(editorInterface, editorScreenInterface, screenClass, additionalScreenBindings))
    }

    fun appendCharToStrings(c: Char, str1: String, str2: String): String {
        return StringBuilder(str1).append(str2).append(c).toString()
    }

    fun getSubstringDrop(dropLast: Int, dropFirst: Int, string: String): String {
        // Drops dropFirst characters from the start and dropLast from the end: "abcdef" with
        // dropFirst 1 and dropLast 2 gives substring(1, 4), which is "bcd"; if the two counts
        // together exceed the length, substring throws.
        return string.substring(dropFirst, string.length - dropLast)
    }

    fun concatWithSeparators(index: Int, parts: Int, values: String, types: String): String {
        // Joins in the order values, index, types, parts, so index 1, parts 2, values "a" and
        // types "b" give "a1b2".
        return StringBuilder(values).append(index).append(types).append(parts).toString()
    }

    fun concatWithSeparatorsMixed(parts: Int, index: Int, values: String, types: String, zones: String): String {
        return StringBuilder(values).append(parts).append(types).append(index).append(zones).toString()
    }

    fun concatIntBetween(value: Int, prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    fun appendWithChar(stringBuilder: StringBuilder, caption: Any?, payload: Char): String {
        // The passed builder is mutated, so the returned text also includes anything it held
        // before the caption.
        return stringBuilder.append(caption).append(payload).toString()
    }

    fun appendListWithChar(stringBuilder: StringBuilder, game: ArrayList<*>?, payload: Char): String {
        return stringBuilder.append(game).append(payload).toString()
    }

    fun appendClassName(reflection: kotlin.jvm.internal.D_2, c: Class<*>, stringBuilder: StringBuilder): String {
        return stringBuilder.append(reflection.b(c)).toString()
    }

    fun concatTwoStrings(values: Int, second: Int, first: String, types: String, zones: String): StringBuilder {
        return StringBuilder(first).append(values).append(types).append(second).append(zones)
    }

    fun storeColorInMap(value: Int, result: Int, defaultResult: Int, key: HashMap<String, Int>, wins: String) {
        // Color.rgb packs the three components into one ARGB Int with full alpha, stored under the
        // wins key.
        key[wins] = Color.rgb(value, result, defaultResult)
    }

    fun updateAndCopyBoolean(value: Int, parcel: d0.a_2, sc: V.p, container: Boolean) {
        parcel.invoke(sc, value)
        sc.r(container)
    }

    fun verifyNotNull(status: Any?) {
        // Returns normally only for null; any non-null argument throws ClassCastException.
        if (status != null) {
            throw ClassCastException()
        }
    }

    fun appendStringAndLongToConcat(value: StringBuilder, str: String, maskedAddress: Long, caption: String) {
        value.append(str).append(maskedAddress).append(caption)
    }

    fun eventBufferThenThrottle(duration: n2.j_2, lifecycleProvider: Y2.G_2) {
        val builder = androidx.media3.common.a_2(duration)
        lifecycleProvider.a(builder)
    }
}
