/*
 * Receives override-generation results for one class. Each fake override has its visibility
 * resolved and is appended to the shared list, and any conflict throws IllegalStateException
 * naming the containing class.
 */
package app.content2

import descriptors.ClassDescriptor
import errortype.ErrorUtils
import resolve.MemberScopeCollectorBase
import java.util.ArrayList

class MemberScopeCollector(
    val addedMembers: ArrayList<ClassDescriptor>,
    val owner: ContentState
) : MemberScopeCollectorBase() {
    override fun addFakeOverride(fakeOverride: ClassDescriptor) {
        ErrorUtils.resolveVisibility(fakeOverride, null)
        addedMembers.add(fakeOverride)
    }

    override fun reportConflict(fromSuper: ClassDescriptor?, fromCurrent: ClassDescriptor) {
        error("Conflict in scope of ${owner.containingClass}: $fromSuper vs $fromCurrent")
    }
}
