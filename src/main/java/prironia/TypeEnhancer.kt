package prironia

import android.view.MotionEvent
import androidx.dynamicanimation.animation.e_2
import components.JavaComponents
import descriptors.ClassSymbol
import descriptors.Declaration
import descriptors.TypeParameterSymbol
import functions.IndexedFunction
import gesture.OffsetProvider
import gesture.Vector3
import javatypes.JavaTypeParameter
import lazyjava.LazyContext
import names.UnsafeQualifiedName
import qualifiers.ApplicabilityType
import qualifiers.DefaultQualifiers
import resolve.DescriptorNames
import typemodel.TypeMarker
import types.ConstructedType
import types.TypeEnhancement
import types.TypeRef
import typesystem.TypeChecks
import typesystem.TypeSystemContext
import kotlin.math.sqrt

/**
 * Turns single-pointer drags into an offset ([handleTouchEvent], [getOffset]) and
 * works out the nullability of Java type parameters and types ([enhanceTypeParameter], [collectAnnotations]).
 *
 * The fields are shared by both uses.
 */
class TypeEnhancer() : OffsetProvider {

    /**
     * Holds the type container for enhancement or, during touch handling, the current Vector3
     * offset.
     */
    @JvmField
    var value: Any? = null

    @JvmField
    var enabled: Boolean = false

    /**
     * Holds the LazyContext for enhancement or, during a drag, the last touch position; null
     * between drags.
     */
    @JvmField
    var context: Any? = null

    /**
     * Holds the applicability, or the e_2 that sums movement not yet applied to the offset.
     */
    @JvmField
    var accumulator: Any? = null

    @JvmField
    var hasMoved: Boolean = false

    constructor(
        typeContainer: Declaration?,
        isCovariant: Boolean,
        containerContext: LazyContext,
        applicability: ApplicabilityType?,
        skipRawTypeArguments: Boolean,
    ) : this() {
        value = typeContainer
        enabled = isCovariant
        context = containerContext
        accumulator = applicability
        hasMoved = skipRawTypeArguments
    }

    override fun getOffset(): Vector3 = value as Vector3

    /**
     * Moves the offset with the primary pointer.
     *
     * @return `true` when the offset changed or a pan just ended.
     */
    fun handleTouchEvent(event: MotionEvent): Boolean {
        // Only the first pointer counts; while disabled, a drag already under way (context set)
        // may still finish.
        if (event.actionIndex != 0 || (!enabled && context == null)) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                hasMoved = false
                context = e_2(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                // A move without a preceding down is ignored.
                val lastPosition = context as e_2? ?: return false
                val pos = e_2(event.x, event.y)
                context = pos
                val dx = pos.a - lastPosition.a
                val dy = pos.b - lastPosition.b
                if (dx == 0.0f && dy == 0.0f) {
                    return false
                }
                val d = accumulator as e_2
                d.a += dx
                d.b += dy
                // Panning only starts once the accumulated movement is farther than 10.
                val totalMoveDistance = sqrt(d.a * d.a + d.b * d.b)
                // Below the threshold, movement stays in the accumulator so small steps add up: x
                // moves of 6 then 6 give 12, which starts the pan and applies all 12.
                if (!hasMoved && totalMoveDistance <= 10) return false
                hasMoved = true
                val current = value as Vector3
                // Horizontal movement shifts z and vertical movement shifts x; y never changes.
                value = Vector3(d.b + current.x, 0.0 + current.y, d.a + current.z)
                // Cleared so the next move adds only new movement; once panning, every nonzero
                // move is applied.
                d.a = 0.0f
                d.b = 0.0f
                return true
            }
            MotionEvent.ACTION_UP -> {
                context = null
                // Reports true on release only after a pan, so the caller can react to it ending.
                if (hasMoved) {
                    hasMoved = false
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Flattens [type] and its nested types, starting with the type itself and the
     * default qualifiers merged from its annotations.
     */
    fun collectAnnotations(type: TypeMarker): java.util.ArrayList<Any?> {
        // Needs the five-argument constructor; after touch use, context is not a LazyContext and
        // this cast throws.
        val containerContext = context as LazyContext
        val defaults = (containerContext.defaultQualifiers as Lazy<*>).value as DefaultQualifiers
        val components = containerContext.components as JavaComponents
        val annotations = (type as TypeRef).getAnnotations()
        val merged = components.qualifierResolver.extractAndMergeDefaults(defaults, annotations)
        val root = TypeWithQualifiers(type, merged, null)
        val children = IndexedFunction(this, 22)
        val result = java.util.ArrayList<Any?>(1)
        collectRecursively(root, result, children)
        return result
    }

    companion object {
        /** Adds [node] and then, depth first, every node that [func] returns for it. */
        @JvmStatic
        fun collectRecursively(node: Any?, result: java.util.ArrayList<Any?>, func: IndexedFunction) {
            result.add(node)
            (func.invoke(node) as Iterable<*>?)?.forEach { collectRecursively(it, result, func) }
        }

        @JvmStatic
        fun getNullabilityOfType(type: TypeMarker): NullabilityQualifier? = when {
            // A nullable lower bound means NULLABLE; only the upper bound being nullable means
            // unknown (null); otherwise NOT_NULL.
            TypeChecks.isMarkedNullable(TypeSystemContext.lowerBound(type)) -> NullabilityQualifier.NULLABLE
            TypeChecks.isMarkedNullable(TypeSystemContext.upperBound(type)) -> null
            else -> NullabilityQualifier.NOT_NULL
        }

        /**
         * Derives the nullability of a Java type parameter from its upper bounds, or returns
         * null when the bounds say nothing about it.
         */
        @JvmStatic
        fun enhanceTypeParameter(typeParameter: TypeParameterSymbol): NullabilityQualifierResult? {
            if (typeParameter !is JavaTypeParameter) return null

            val nonNullCases = typeParameter.getUpperBounds()
            // No bounds, or only error types, give no information.
            if (nonNullCases.isEmpty() || nonNullCases.all { TypeChecks.isError(it) }) return null

            // Bounds whose own nullability is known are used as they are; otherwise their enhanced
            // forms are used.
            val enhancedNullability = if (nonNullCases.any { getNullabilityOfType(it) != null }) {
                nonNullCases
            } else {
                if (nonNullCases.isEmpty()) return null
                if (nonNullCases.none { TypeEnhancement.getEnhancement(it as TypeRef) != null }) return null
                nonNullCases.mapNotNull { TypeEnhancement.getEnhancement(it as TypeRef) }
            }
            val newNullability = when {
                // One non-nullable bound is enough to make the parameter NOT_NULL.
                enhancedNullability.any { !TypeChecks.isNullableType(it) } -> NullabilityQualifier.NOT_NULL
                else -> NullabilityQualifier.NULLABLE
            }
            // The flag is true only when enhanced forms were used, since only then is the list a
            // new instance.
            return NullabilityQualifierResult(
                newNullability,
                enhancedNullability !== nonNullCases
            )
        }

        /** Returns the qualified name of the class behind [type], or null if it is not a class. */
        @JvmStatic
        fun getClassDescriptor(type: ConstructedType): UnsafeQualifiedName? =
            (type.getTypeConstructor().getDeclaration() as? ClassSymbol)?.let(DescriptorNames::qualifiedNameOf)
    }
}
