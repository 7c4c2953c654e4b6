/*
 * Base descriptor for a package fragment inside a module, with no annotations and no source
 * element. Visitors are dispatched to visitPackageFragmentDescriptor, and toString returns a text
 * fixed at construction.
 */
package descriptors

import annotations2.Annotations
import names.FqName
import declarations.DescriptorVisitor
import declarations.ModuleDescriptor
import declarations.PackageFragmentDescriptor
import declarations.SourceElement

abstract class DeclaredPackageFragment : DateRangeMetadataSurrogate, PackageFragmentDescriptor {

    val debugString: String
    val fqName: FqName

    /**
     * The superclass receives the parent of fqName, while the full name is kept in this class's
     * fqName.
     */
    constructor(module: ModuleDescriptor, fqName: FqName) : super(module, Annotations.EMPTY, fqName.parent(), SourceElement.NoSource) {
        this.fqName = fqName
        this.debugString = "package $fqName of $module"
    }

    final override fun containingDeclaration(): ModuleDescriptor {
        // Throws ClassCastException if the superclass holds anything other than a
        // ModuleDescriptor.
        return super.containingDeclaration() as ModuleDescriptor
    }

    final override fun <R, D> accept(visitor: DescriptorVisitor<R, D>, data: D): R {
        return visitor.visitPackageFragmentDescriptor(this, data)
    }

    override val source: SourceElement
        get() = SourceElement.NoSource

    override fun toString(): String {
        return debugString
    }
}
