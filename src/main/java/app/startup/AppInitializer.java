/*
 * Runs startup components listed in a metadata Bundle. discoverInitializers records each listed
 * class that is an ErrorKind, then builds each through initializeComponent, which first builds
 * that component's declared dependencies depth-first and then caches its result in created. The
 * initializing set, shared along one recursion, holds classes whose creation has started but not
 * finished; this is how cycles are caught. getInstance supplies one process-wide instance through
 * double-checked locking on lock.
 */
package app.startup;

import coroutine.AppUtils;

import app.state.StateRegistrationException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * Volatile, so a thread that reads this outside the lock sees a fully published object.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    /**
     * Maps each component class to the object its create returned, so a component is not built
     * again.
     */
    public final HashMap created;
    /**
     * Because this is a set, a class listed under two keys is initialized once.
     */
    public final HashSet discovered;

    public final void discoverInitializers(Bundle bundle) {
        // Metadata entries whose value equals this string resource name initializer classes.
        String startupMarker = this.appContext.getString(2131951671);
        // A null bundle means nothing is discovered or created.
        if (bundle != null) {
            try {
                // One in-progress set is shared by all discovered roots; each class is removed
                // from it as soon as its component is built.
                HashSet initializing = new HashSet();
                Iterator<String> it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if (startupMarker.equals(bundle.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        if (ErrorKind.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                Iterator discoveredIterator = this.discovered.iterator();
                while (discoveredIterator.hasNext()) {
                    initializeComponent((Class) discoveredIterator.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                // A key that names no loadable class aborts discovery.
                throw new StateRegistrationException(e);
            }
        }
    }

    public AppInitializer(Context context) {
        // Keeping the application context stops the singleton from holding on to a short-lived
        // context.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.created = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        Object obj = instance;
        if (obj == null) {
            synchronized (lock) {
                // Re-reading under the lock stops two threads that both saw null from each
                // creating an instance. After that, later callers' context arguments are ignored.
                obj = instance;
                if (obj == null) {
                    obj = new AppInitializer(context);
                    instance = (AppInitializer) obj;
                }
            }
        }
        return (AppInitializer) obj;
    }

    // Creates the component after its dependencies; classes still in progress mark a cycle.
    public final Object initializeComponent(Class cls, HashSet initializing) {
        boolean traceEnabled = AppUtils.isTraceEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // If A depends on B and B on A, building B finds A still in progress and throws.
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (this.created.containsKey(cls)) {
                return this.created.get(cls);
            }
            initializing.add(cls);
            try {
                // The class needs a no-argument constructor. Any failure here, in a dependency, or
                // in create is wrapped in StateRegistrationException, including a nested cycle
                // error.
                ErrorKind errorKind = (ErrorKind) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                List dependencies = errorKind.dependencies();
                if (!dependencies.isEmpty()) {
                    Iterator it = dependencies.iterator();
                    while (it.hasNext()) {
                        Class dependency = (Class) it.next();
                        if (!this.created.containsKey(dependency)) {
                            initializeComponent(dependency, initializing);
                        }
                    }
                }
                Object result = errorKind.create(this.appContext);
                // The class is cleared from the in-progress set before caching, so later lookups
                // no longer see it as being in progress.
                initializing.remove(cls);
                this.created.put(cls, result);
                return result;
            } catch (Throwable throwable) {
                throw new StateRegistrationException(throwable);
            }
        } finally {
            Trace.endSection();
        }
    }
}
