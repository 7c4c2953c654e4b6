/*
 * Presents several member scopes as one, querying each wrapped scope in array order on every call,
 * with nothing cached. Variable, function and descriptor lookups gather every scope's results
 * through the private getFromAllScopes helper. Classifier lookup prefers the first non-expect
 * classifier and otherwise returns the first expect one. Function and variable names are ordered
 * unions, and classifier names are delegated to flatMapClassifierNamesOrNull over the same scopes.
 */
package app.content2

import descriptors.ClassifierDescriptor
import descriptors.ClassifierDescriptorWithTypeParameters
import descriptors.DeclarationDescriptor
import descriptors.PropertyDescriptor
import descriptors.SimpleFunctionDescriptor
import lookup.LookupLocation
import lookup.LookupSource
import memberscope.flatMapClassifierNamesOrNull
import naming.Name
import scopeutil.concat

class CompositeMemberScope(
    val debugName: String,
    val scopes: Array<MemberScope>
) : MemberScope {

    override fun getContributedVariables(
        name: Name,
        location: LookupSource
    ): Collection<PropertyDescriptor> =
        scopes.getFromAllScopes { it.getContributedVariables(name, location) }

    override fun getContributedFunctions(
        name: Name,
        location: LookupLocation
    ): Collection<SimpleFunctionDescriptor> =
        scopes.getFromAllScopes { it.getContributedFunctions(name, location) }

    override fun getContributedClassifier(
        name: Name,
        location: LookupLocation
    ): ClassifierDescriptor? {
        var result: ClassifierDescriptor? = null
        for (scope in scopes) {
            val contributedDescriptor = scope.getContributedClassifier(name, location)
            if (contributedDescriptor != null) {
                // an expect classifier is only used when no other scope contributes one
                if (contributedDescriptor is ClassifierDescriptorWithTypeParameters && contributedDescriptor.isExpect) {
                    // Only the first expect classifier is remembered: scopes yielding [expect A,
                    // expect B] return A, while [expect A, actual C] return C as soon as C is
                    // seen.
                    if (result == null) result = contributedDescriptor
                    continue
                }
                return contributedDescriptor
            }
        }
        return result
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> =
        scopes.getFromAllScopes { it.getContributedDescriptors(kindFilter, nameFilter) }

    override val functionNames: Set<Name>
        get() = scopes.flatMapTo(LinkedHashSet()) { it.functionNames }

    override val variableNames: Set<Name>
        get() = scopes.flatMapTo(LinkedHashSet()) { it.variableNames }

    override val classifierNames: Set<Name>?
        get() = scopes.asIterable().flatMapClassifierNamesOrNull()

    override fun toString() = debugName
}

private inline fun <T> Array<MemberScope>.getFromAllScopes(
    callback: (MemberScope) -> Collection<T>
): Collection<T> =
    when (size) {
        0 -> emptyList()
        1 -> callback(this[0])
        else -> {
            var result: Collection<T>? = null
            for (scope in this) {
                result = concat(result, callback(scope))
            }
            result ?: emptySet()
        }
    }
