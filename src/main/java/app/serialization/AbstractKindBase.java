/*
 * Empty abstract CommonUtils subtype, extended by PolymorphicKinds.
 */
package app.serialization;

import app.keyevent.CommonUtils;

public abstract class AbstractKindBase extends CommonUtils {
}
