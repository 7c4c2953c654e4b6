/*
 * View-model-level component holding the application component and one provider created from
 * IdFactory(3).
 */
package app.cast;

import component.GeneratedComponentManager;

import ids.IdFactory;

import manager.ComponentEntryPoint;
import manager.ComponentInjector;

import provider.Provider2;
import provider.Providers;

public final class ViewModelComponentImpl implements ComponentInjector, ComponentEntryPoint, GeneratedComponentManager {
    /**
     * Assigned in a field initializer, before the constructor body runs.
     */
    public final ViewModelComponentImpl self = this;
    public final AppComponentImpl dependencies;
    public final Provider2 provider;

    public ViewModelComponentImpl(AppComponentImpl dependencies) {
        this.dependencies = dependencies;
        this.provider = Providers.create(new IdFactory(3));
    }

}
