/*
 * Replaces each captured type constructor with the projection it captured, returning null for any
 * other constructor so that constructor is left unsubstituted. A star projection is turned into an
 * out-variance projection of its type.
 */
package captured.types

import capturedtypes.CapturedType
import typesystem.TypeConstructor
import typesystem.TypeProjection
import typesystem.TypeProjectionImpl
import typesystem.TypeSubstitution
import typesystem.Variance

class CapturedTypeSubstitution : TypeSubstitution() {
    override fun get(key: TypeConstructor): TypeProjection? {
        val capturedTypeConstructor = key as? CapturedType ?: return null
        val projection = capturedTypeConstructor.getProjection()
        return if (projection.isStarProjection())
            TypeProjectionImpl(projection.getType(), Variance.OUT_VARIANCE)
        else
            projection
    }
}
