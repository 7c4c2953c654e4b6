/*
 * A type constructor for an unresolved type. It has no supertypes or type parameters and is never
 * marked nullable. It uses the shared default member scope and always reports the shared
 * ERROR_TYPE_OBJECT as its descriptor.
 */
package errortype

import descriptors.ClassifierDescriptor
import descriptors.TypeParameterDescriptor
import scopes.DefaultMemberScope
import scopes.MemberScope
import types.KotlinType
import types.TypeConstructor

class ErrorType2(
    val kind: ErrorKind,
    vararg val formatParams: String,
):  TypeConstructor {
    /**
     * Formatted once at construction and also returned by toString. A kind displayName with more
     * placeholders than formatParams throws here.
     */
    val message = String.format("[Error type: %s]", String.format(kind.displayName, *formatParams))

    override fun getMemberScope(): MemberScope {
        return DefaultMemberScope.instance
    }

    override fun getDeclarationDescriptor(): ClassifierDescriptor {
        return ErrorUtils.ERROR_TYPE_OBJECT
    }

    override fun getSupertypes(): Collection<KotlinType?> {
        return emptyList<KotlinType>()
    }

    override fun getParameters(): List<TypeParameterDescriptor?> {
        return emptyList<TypeParameterDescriptor>()
    }

    override fun isMarkedNullable(): Boolean {
        return false
    }

    override fun toString(): String {
        return message
    }
}
