/*
 * Hands Hilt's ApplicationComponentManager a supplier that builds AppComponentImpl from the given
 * module. The manager runs the supplier on the first generatedComponent() call and returns that
 * same component on every later call.
 */
package manager;

import app.cast.AppComponentImpl;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import modules.ApplicationModule;

/**
 * Builds the application component once, on first use (Hilt's ApplicationComponentManager).
 */
public final class ApplicationComponentLazy implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final ApplicationComponentManager manager;

    public ApplicationComponentLazy(ApplicationModule module) {
        this.manager = new ApplicationComponentManager(() -> new AppComponentImpl(module));
    }

    @Override
    public Object generatedComponent() {
        return manager.generatedComponent();
    }
}
