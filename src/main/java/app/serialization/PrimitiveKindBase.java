/*
 * Empty abstract CommonUtils subtype, extended by PrimitiveKindSingletons.
 */
package app.serialization;

import app.keyevent.CommonUtils;

public abstract class PrimitiveKindBase extends CommonUtils {
}
