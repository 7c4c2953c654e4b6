/*
 * Collects context menu items as composable lambdas in a snapshot state list and renders them in
 * insertion order with one shared colors object. addContent wraps a label, an enabled flag and a
 * click callback in a ContextMenuItemLambda with an empty modifier. renderContent runs inside
 * composition and invokes every stored lambda, or skips the whole group when neither input changed
 * and the composer allows skipping. It then installs a ContextMenuWrapper as the recompose scope's
 * block.
 */
package contextmenu;

import androidx.compose.runtime.Composer;

import app.compose.lambda.ComposableLambda;
import callbacks.Callback;
import labels.MenuItemLabel;
import menu.ContextMenuItemLambda;
import runtime.ComposerImpl;
import runtime.RecomposeScopeImpl;
import snapshots.StateList;
import ui.EmptyModifier;

import kotlin.jvm.functions.Function3;

public final class ContextMenuContainer {
    public final StateList contentLambdas = new StateList();

    public static void addContent(ContextMenuContainer contextMenuContainer, MenuItemLabel label, boolean enabled, Callback onClick) {
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        // Items get no extra content argument (null) and always use EmptyModifier; only label,
        // enabled state and callback vary.
        contextMenuContainer.contentLambdas.add(new ComposableLambda(262103052, new ContextMenuItemLambda(label, enabled, modifier, null, onClick), true));
    }

    public final void renderContent(ContextMenuColors contextMenuColors, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1320309496);
        int changed;
        // If the caller has not already set the colors' change bits in i, ask the composer: 4
        // marks changed, 2 marks unchanged.
        if ((i & 6) == 0) {
            changed = (composerImpl.changed(contextMenuColors) ? 4 : 2) | i;
        } else {
            changed = i;
        }
        // Bits 32 and 16 do the same for this container itself.
        if ((i & 48) == 0) {
            changed |= composerImpl.changed(this) ? 32 : 16;
        }
        // Masking with 19 and comparing to 18 holds only when both inputs read as unchanged (2 and
        // 16) and bit 1 is clear; only then may the body be skipped.
        if ((changed & 19) != 18 || !composerImpl.getSkipping()) {
            StateList lambdas = this.contentLambdas;
            int size = lambdas.size();
            // Each item receives only the colors' change bits (changed & 14), since the items do
            // not depend on this container.
            for (int i2 = 0; i2 < size; i2++) {
                ((Function3) lambdas.get(i2)).invoke(contextMenuColors, composerImpl, Integer.valueOf(changed & 14));
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // The wrapper is built from the original flags i, not changed, together with this
            // container and the same colors.
            recomposeScope.block = new ContextMenuWrapper(this, contextMenuColors, i, 0);
        }
    }
}
