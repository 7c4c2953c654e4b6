/*
 * Listener list guarded by one lock object. add and remove change the list while holding the lock.
 * notifyListeners copies the list under the lock, then calls the action on each listener in
 * insertion order after releasing it.
 */
package app.player2;

import collections.CollectionFirsts;
import functions.Function1;

import java.util.ArrayList;

public final class ListenerList implements ListenerRegistry {
    public final ArrayList listeners = new ArrayList();
    public final Object lock = new Object();

    public final void notifyListeners(Function1 action) {
        Iterable snapshot;
        // copy under the lock so listeners are called without holding it
        synchronized (this.lock) {
            snapshot = CollectionFirsts.toList(this.listeners);
        }
        for (Object listener : snapshot) {
            action.invoke(listener);
        }
    }

    @Override // app.player2.ListenerRegistry
    public final void removeListener(Object listener) {
        synchronized (this.lock) {
            // ArrayList.remove drops only the first match, so a listener added twice stays
            // registered once.
            this.listeners.remove(listener);
        }
    }

    @Override // app.player2.ListenerRegistry
    public final void addListener(Object listener) {
        synchronized (this.lock) {
            this.listeners.add(listener);
        }
    }
}
