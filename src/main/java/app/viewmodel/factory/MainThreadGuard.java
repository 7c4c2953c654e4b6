package app.viewmodel.factory;

import billing.PainterResourcesKt;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadGuard {

    public final HashSet callbacks = new HashSet();

    /**
     * Throws IllegalStateException on any thread but the main looper's; the main thread is looked
     * up once and cached for later calls.
     */
    public final void assertMainThread() {
        if (PainterResourcesKt.mainThread == null) {
            PainterResourcesKt.mainThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != PainterResourcesKt.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator it = this.callbacks.iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw new ClassCastException();
        }
    }
}
