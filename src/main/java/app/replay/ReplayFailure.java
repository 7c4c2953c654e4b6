/*
 * A subclass of NodeBase that adds no fields or methods.
 */
package app.replay;

import ui.NodeBase;

public final class ReplayFailure extends NodeBase {
}
