/*
 * Detach hook that unregisters itself when the view leaves its window and removes the view's id2
 * key from holder.nodeCache.entries, so that map holds no entry for a detached view.
 */
package app.replay;

import android.view.View;

public final class ReplayViewDetachListener implements View.OnAttachStateChangeListener {
    public final View view;
    public final NodeComponents holder;
    public final ViewNode viewRef;

    public ReplayViewDetachListener(View view, NodeComponents holder, ViewNode viewRef) {
        this.view = view;
        this.holder = holder;
        this.viewRef = viewRef;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {}

    @Override
    public final void onViewDetachedFromWindow(View v) {
        view.removeOnAttachStateChangeListener(this);
        holder.nodeCache.entries.remove(Integer.valueOf(viewRef.id2));
    }
}
