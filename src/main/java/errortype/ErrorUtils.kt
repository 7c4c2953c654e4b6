/*
 * Builds error types, error classes and error scopes, and holds the shared error singletons.
 * createErrorType wraps an ErrorType2 constructor in an ErrorType that has no type parameters and
 * a non-throwing scope. That scope is labelled with the constructor's message. isError recognises
 * ErrorClass descriptors, members of an ErrorClass, and the ErrorModule object.
 */
package errortype

import descriptors.DeclarationDescriptor
import descriptors.TypeParameterDescriptor
import names.Name
import types.TypeConstructor

object ErrorUtils {
    fun createErrorScope(scopeKind: ErrorScopeKind, throwing: Boolean, vararg formatParams: String): ErrorScope {
        // The throwing flag selects ThrowingScope over a plain ErrorScope; both get the same kind
        // and format params.
        return if (throwing) {
            ThrowingScope(scopeKind, *formatParams)
        } else {
            ErrorScope(scopeKind, *formatParams)
        }
    }

    fun createDefaultErrorScope(scopeKind: ErrorScopeKind, vararg formatParams: String): ErrorScope {
        return createErrorScope(scopeKind, false, *formatParams)
    }

    val ERROR_CLASS_KIND: ErrorModule = ErrorModule

    /**
     * Shared by every ErrorType2 as its declaration descriptor.
     */
    val ERROR_TYPE_OBJECT: ErrorClass =
        ErrorClass(Name.special(String.format("<Error class: %s>", "unknown class")))

    fun createErrorType(kind: ErrorKind, vararg formatParams: String): ErrorType {
        // formatParams are used twice: once to build the ErrorType2 message and again by the
        // ErrorType itself.
        return createErrorClassWithParams(kind, emptyList(), createErrorClass(kind, *formatParams), *formatParams)
    }

    fun createErrorClass(kind: ErrorKind, vararg formatParams: String): ErrorType2 {
        return ErrorType2(kind, *formatParams)
    }

    /**
     * The scope's only format param is typeConstructor.toString(), which for an ErrorType2 is its
     * "[Error type: ...]" message.
     */
    fun createErrorClassWithParams(kind: ErrorKind, list: List<TypeParameterDescriptor>, typeConstructor: TypeConstructor, vararg formatParams: String): ErrorType {
        return ErrorType(
            typeConstructor,
            createDefaultErrorScope(ErrorScopeKind.ERROR_TYPE_SCOPE, typeConstructor.toString()),
            kind,
            list,
            false,
            *formatParams
        )
    }

    /**
     * These are built eagerly when ErrorUtils initialises, with no format params, so each kind's
     * displayName is formatted with no arguments.
     */
    val CYCLIC_SUPERTYPES_CLASS: ErrorType = createErrorType(ErrorKind.CYCLIC_SUPERTYPES)

    val ERROR_PROPERTY_CLASS: ErrorType = createErrorType(ErrorKind.ERROR_PROPERTY_TYPE)

    /**
     * Null gives false, and the ERROR_CLASS_KIND check compares by identity.
     */
    fun isError(descriptor: DeclarationDescriptor?): Boolean {
        return descriptor != null && (descriptor is ErrorClass || descriptor.containingDeclaration is ErrorClass || descriptor === ERROR_CLASS_KIND)
    }
    val ERROR_CLASSIFIERS = setOf(ErrorTypeFactory())
}
