/*
 * Collects a saved-state handle and a view-model lifecycle through chained setters. build then
 * creates a ViewModelLazyHolder over the two components passed in. Each setter returns this, so
 * the setters can be called in any order before build.
 */
package holders;

import androidx.lifecycle.SavedStateHandle;

import app.cast.AppComponentImpl;
import app.cast.ViewModelComponentImpl;
import app.cast.ViewModelLazyHolder;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds a view-model component over the application and activity-retained components (Hilt's
 * ViewModelCBuilder).
 */
public final class ViewModelComponentHolder implements ViewModelComponentBuilder {
    public final int kind;
    public final AppComponentImpl first;
    public final ViewModelComponentImpl second;
    /**
     * Set by savedStateHandle. build passes whatever it holds, which is null if it was never set.
     */
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentHolder(int kind, AppComponentImpl first, ViewModelComponentImpl second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = lifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Only first, second and savedStateHandle reach the new component, and each build call
        // makes a new holder.
        return new ViewModelLazyHolder(first, second, savedStateHandle);
    }
}
