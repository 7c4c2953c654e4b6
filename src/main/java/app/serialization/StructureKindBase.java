/*
 * Empty abstract CommonUtils subtype that PrimitiveKinds extends.
 */
package app.serialization;

import app.keyevent.CommonUtils;

public abstract class StructureKindBase extends CommonUtils {
}
