/*
 * Same form as ListKind: a single stateless CommonUtils instance, distinguished by identity.
 */
package app.serialization;

import app.keyevent.CommonUtils;

public final class MapKind extends CommonUtils {

    public static final MapKind INSTANCE = new MapKind();
}
