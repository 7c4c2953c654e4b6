/*
 * Renders a TypeInfo as a string, given an AdItemStateMap argument.
 */
package annotations;

import descriptors.AdItemStateMap;

public interface TypeNameRenderer {
    String render(AdItemStateMap abbreviate, TypeInfo typeInfo);
}
