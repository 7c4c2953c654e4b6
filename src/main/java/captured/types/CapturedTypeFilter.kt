/*
 * A predicate that is true when a type argument, once unwrapped, is a CapturedType.
 */
package captured.types

import capturedtypes.CapturedType
import typesystem.UnwrappedType

object CapturedTypeFilter : (UnwrappedType) -> Boolean {
    override fun invoke(typeArgument: UnwrappedType): Boolean {
        return typeArgument.unwrap() is CapturedType
    }
}
