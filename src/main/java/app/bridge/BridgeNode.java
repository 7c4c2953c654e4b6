/*
 * Empty final StrongNode subtype that TypedRegistrar uses as a registration key.
 */
package app.bridge;

import app.node.StrongNode;

public final class BridgeNode extends StrongNode {
}
