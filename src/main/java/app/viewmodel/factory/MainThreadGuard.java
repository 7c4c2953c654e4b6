/*
 * Checks that a call arrives on the Android main thread and throws IllegalStateException
 * otherwise.
 */
package app.viewmodel.factory;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadGuard {

    /** The main thread, looked up on first use. */
    public static Thread mainThread;

    public final HashSet callbacks = new HashSet();

    public final void assertMainThread() {
        if (mainThread == null) {
            // Shared by every guard instance; once set, later checks compare against it without
            // querying the Looper.
            mainThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator it = this.callbacks.iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw new ClassCastException();
        }
    }
}
