/*
 * Detach hook for a tracked view. When the view leaves its window, the listener unregisters itself
 * and drops viewId from the viewsById map reached through holder.measurePolicyState. Once that map
 * is empty, it resets the shared IdGenerator counter.
 */
package app.replay;

import android.view.View;

import core.Callback2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class DetachRegistryListener implements View.OnAttachStateChangeListener {

    public final View view;
    public final NodeComponents holder;
    public final int viewId;

    public DetachRegistryListener(View view, NodeComponents holder, int viewId) {
        this.view = view;
        this.holder = holder;
        this.viewId = viewId;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {}

    @Override
    public final void onViewDetachedFromWindow(View v) {
        view.removeOnAttachStateChangeListener(this);
        Callback2 viewRefs = holder.measurePolicyState.viewsById;
        ((Map) viewRefs.getValue()).remove(Integer.valueOf(viewId));
        // Resetting the counter to 10 when the map empties means the next IdGenerator.nextId()
        // call returns 11.
        if (((Map) viewRefs.getValue()).isEmpty()) {
            ((AtomicInteger) IdGenerator.idCounter.getValue()).set(10);
        }
    }
}
