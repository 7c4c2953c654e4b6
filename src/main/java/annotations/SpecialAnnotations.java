/*
 * Holds a set of two annotation names, kotlin.internal.NoInfer and kotlin.internal.Exact, built
 * once when the class loads.
 */
package annotations;

import collections.ArrayConversions;
import names.QualifiedName;

import java.util.Set;

public abstract class SpecialAnnotations {

    public static final Set restrictedAnnotations = ArrayConversions.toSet(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"),
            new QualifiedName("kotlin.internal.Exact")});
}
