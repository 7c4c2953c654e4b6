/*
 * Callback interface for walking a module: start, end, complete and finish hooks, sections for
 * imports, types, fields and methods, and hooks that receive a serializer, renderer or set.
 */
package annotations;

import java.util.LinkedHashSet;
import java.util.Set;

public interface ModuleVisitor {
    void visitStart();
    void visitEnd();
    void visitImports();
    void visitTypes();
    Set getDeclaredNames();
    void visitFields();
    void visitMethods();
    void visitSerializer(ApiSerializer apiSerializer);
    void visitSet(Set topLevels);
    void visitRenderer(TypeNameRenderer typeNameRenderer);
    void visitLinkedSet(LinkedHashSet classes);
    void visitComplete();
    void visitFinish();
}
