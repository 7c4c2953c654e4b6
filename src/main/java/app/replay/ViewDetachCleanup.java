/*
 * Detach hook that undoes a view's registration. Once the view leaves its window, it unregisters
 * itself, removes the DirtyViewTracker from the view tree's pre-draw listeners, and drops viewId
 * from the ViewRegistry map.
 */
package app.replay;

import android.view.View;

import tracking.ViewRegistry;

public final class ViewDetachCleanup implements View.OnAttachStateChangeListener {
    public final View view;
    public final DirtyViewTracker treeListener;
    public final ViewRegistry registry;
    public final int viewId;

    public ViewDetachCleanup(View view, DirtyViewTracker treeListener, ViewRegistry registry, int viewId) {
        this.view = view;
        this.treeListener = treeListener;
        this.registry = registry;
        this.viewId = viewId;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {}

    @Override
    public final void onViewDetachedFromWindow(View v) {
        view.removeOnAttachStateChangeListener(this);
        v.getViewTreeObserver().removeOnPreDrawListener(treeListener);
        registry.views.remove(Integer.valueOf(viewId));
    }
}
