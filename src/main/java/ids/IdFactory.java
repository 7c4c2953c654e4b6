/*
 * Provides activity-retained lifecycles on demand through Provider2.
 */
package ids;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import provider.Provider2;

/**
 * Builds the retained lifecycle of an activity-retained component (Hilt's
 * provideActivityRetainedLifecycle binding).
 */
public final class IdFactory implements Provider2 {
    public final int id;

    public IdFactory(int id) {
        this.id = id;
    }

    @Override
    public Object get() {
        // Every get call builds a fresh RetainedLifecycleImpl; nothing is cached here.
        return new RetainedLifecycleImpl();
    }
}
