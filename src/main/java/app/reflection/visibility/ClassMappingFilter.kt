/*
 * Implements ClassVisitor in one of three modes, chosen by which constructor runs and recorded in
 * visit. The fields visit1 and visit2 hold that mode's state, and accept, accept2 and result cast
 * them back. Mode 0 keeps the first ClassDescriptor that passes a filter. Mode 1 sets a flag once
 * a predicate matches. Mode 2 sorts a class's signature into a VisibilityKind using the sets in
 * ComposeReflectionCache. In each mode accept2 returns true only while no answer has been found
 * yet.
 */
package app.reflection.visibility

import builtins.ComposeReflectionCache
import builtins.VisibilityKind
import descriptors.ClassDescriptor
import descriptors.JavaClassDescriptor
import graph.ClassVisitor
import kotlin.jvm.internal.Ref
import ad.metadata.AdPlaybackTracker

class ClassMappingFilter : ClassVisitor {
    /**
     * The meaning of these two fields depends on visit: a result holder or flag array, and a
     * predicate or package name.
     */
    val visit1: Any
    val visit2: Any

    // Selects which of the three traversal behaviours this instance performs
    val visit: Int

    /**
     * Mode 1: the predicate sets result[0], which then stays true.
     */
    constructor(
        visit: (JavaClassDescriptor) -> Boolean,
        result: BooleanArray
    ) : super() {
        this.visit = 1
        this.visit1 = visit
        this.visit2 = result
    }

    /**
     * Mode 0: the first descriptor accepted by filter is written into result.
     */
    constructor(
        result: Ref.ObjectRef<ClassDescriptor?>,
        filter: (ClassDescriptor) -> Boolean
    ) : super() {
        this.visit = 0
        this.visit1 = result
        this.visit2 = filter
    }

    /**
     * Mode 2: the package name and the descriptor together build the signature that is classified
     * into result.
     */
    constructor(
        packageName: String,
        result: Ref.ObjectRef<VisibilityKind?>
    ) : super() {
        this.visit = 2
        this.visit1 = result
        this.visit2 = packageName
    }

    /**
     * Only mode 0 acts here, and the null check keeps the first match, so later matching classes
     * never replace it.
     */
    override fun accept(kotlinClass: Any?) {
        if (visit == 0) {
            kotlinClass as ClassDescriptor
            val refObj: Ref.ObjectRef<ClassDescriptor?> = visit1 as Ref.ObjectRef<ClassDescriptor?>
            if (refObj.element == null && (visit2 as (ClassDescriptor) -> Boolean).invoke(
                    kotlinClass
                )
            ) {
                refObj.element = kotlinClass
            }
        }
    }

    /**
     * In mode 0 this only reports whether a match is still missing; the match itself is recorded
     * in accept.
     */
    override fun accept2(javaClass: Any?): Boolean {
        when (visit) {
            0 -> {
                javaClass as ClassDescriptor
                return (visit1 as Ref.ObjectRef<*>).element == null
            }

            1 -> {
                val visitResult1: BooleanArray = visit2 as BooleanArray
                if ((visit1 as (Any?) -> Boolean).invoke(javaClass)) {
                    visitResult1[0] = true
                }
                // The flag never resets, so once any class matches, every later call returns
                // false.
                return !visitResult1[0]
            }

            else -> {
                val className1 = AdPlaybackTracker.signatureOf(javaClass as JavaClassDescriptor, visit2 as String)
                val refObj2: Ref.ObjectRef<VisibilityKind?> =
                    visit1 as Ref.ObjectRef<VisibilityKind?>
                // The order of these checks decides the kind when a signature appears in several
                // sets, for example HIDDEN wins over VISIBLE.
                if (className1 in ComposeReflectionCache.hiddenSignatures) {
                    refObj2.element = VisibilityKind.HIDDEN
                } else if (className1 in ComposeReflectionCache.visibleSignatures) {
                    refObj2.element = VisibilityKind.VISIBLE
                } else if (className1 in ComposeReflectionCache.deprecatedListSignatures) {
                    refObj2.element = VisibilityKind.DEPRECATED_LIST_METHODS
                } else {
                    if (className1 in ComposeReflectionCache.droppedSignatures) {
                        refObj2.element = VisibilityKind.DROP
                    }
                }
                // A signature found in none of the sets leaves element unchanged.
                return refObj2.element == null
            }
        }
    }

    /**
     * Returns the found descriptor, the Boolean flag, or the kind, with a missing kind reported as
     * NOT_CONSIDERED.
     */
    override val result: Any?
        get() {
            when (this.visit) {
                0 -> return (this.visit1 as Ref.ObjectRef<*>).element as ClassDescriptor?
                1 -> {
                    val result2: BooleanArray = this.visit2 as BooleanArray
                    return result2[0]
                }

                else -> {
                    val value1 = (this.visit1 as Ref.ObjectRef<*>).element as VisibilityKind?
                    return if (value1 == null) VisibilityKind.NOT_CONSIDERED else value1
                }
            }
        }
}
