/*
 * Builds an activity's component lazily, at most once per instance, on top of a retained object
 * kept in the activity's ViewModelStore. retained() fetches ViewModelFactoryImpl from that store,
 * and the same object also carries the saved-state holder. generatedComponent() takes the retained
 * component and its app-level dependencies to construct ActivityComponentImpl, then caches it in
 * the volatile field.
 */
package manager;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.cast.ActivityComponentImpl;
import app.cast.AppComponentImpl;
import app.viewmodel.factory.ViewModelCreator;

import factories.ViewModelFactoryImpl;

import media.ProgressiveExtractorProvider;

/**
 * Makes an activity's component once, over the activity-retained component kept in the
 * activity's view-model store (Hilt's ActivityComponentManager and ActivityRetainedComponentManager).
 */
public final class ActivityComponentLazy implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final ComponentActivity activity;
    private volatile ActivityComponentImpl component;
    private final Object lock = new Object();

    public ActivityComponentLazy(ComponentActivity activity) {
        this.activity = activity;
    }

    public ViewModelFactoryImpl retained() {
        // ViewModelProvider.get returns the instance already in the activity's store when there is
        // one. So the ViewModelCreator runs only the first time, and the object outlives
        // configuration changes.
        return new ViewModelProvider(activity, new ViewModelCreator(activity, 1)).get(ViewModelFactoryImpl.class);
    }

    public ProgressiveExtractorProvider createSavedStateProvider() {
        return retained().savedState;
    }

    @Override
    public Object generatedComponent() {
        // Double-checked locking. The unlocked read skips the lock once the component exists. The
        // second check under the lock stops a thread that was waiting from building a second
        // component.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    ViewModelFactoryImpl retained = retained();
                    AppComponentImpl app = retained.component.dependencies;
                    component = new ActivityComponentImpl(app, retained.component);
                }
            }
        }
        return component;
    }
}
