/*
 * ViewModel factory that routes each request by class: classes present in the key map are built by
 * a ViewModelCreator of kind 0, and all others go to the delegate factory. forActivity builds one
 * from an activity, using its component's key map and dependencies.
 */
package app.viewmodel.factory;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.cast.ActivityComponentImpl;


import flow.ViewModelKey;

import holders.ViewModelComponentHolder;

import re.JsonStreamDecoder;

import maps.ViewModelKeyMap;

public final class ActivityViewModelFactory implements ViewModelProvider.Factory {
    public final ViewModelKeyMap hiltFactory;
    public final ViewModelProvider.Factory delegate;
    public final ViewModelCreator assistedFactory;
    /**
     * Shared key under which ViewModelCreator looks up a creation callback in CreationExtras.
     */
    public static final ViewModelKey VIEW_MODEL_KEY = new ViewModelKey();

    @Override
    public final ViewModel create(Class modelClass) {
        // Without CreationExtras a mapped class cannot be built, so the one-argument create
        // rejects it instead of falling through to the delegate.
        if (this.hiltFactory.containsKey(modelClass)) {
            throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        }
        return this.delegate.create(modelClass);
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        if (this.hiltFactory.containsKey(modelClass)) {
            return this.assistedFactory.create(modelClass, extras);
        }
        return this.delegate.create(modelClass, extras);
    }

    public ActivityViewModelFactory(ViewModelKeyMap viewModelKeyMap, ViewModelProvider.Factory delegate, ViewModelComponentHolder viewModelComponentHolder) {
        this.hiltFactory = viewModelKeyMap;
        this.delegate = delegate;
        // Kind 0 selects the view-model branch of ViewModelCreator, which expects a
        // ViewModelComponentHolder as its source.
        this.assistedFactory = new ViewModelCreator(viewModelComponentHolder, 0);
    }

    public static ActivityViewModelFactory forActivity(Activity activity, ViewModelProvider.Factory factory) {
        // The decoded value must be an ActivityComponentImpl, or the cast throws
        // ClassCastException.
        ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) ((FactoryModule) JsonStreamDecoder.decode(activity, FactoryModule.class));
        return new ActivityViewModelFactory(activityComponentImpl.getViewModelKeys(), factory, new ViewModelComponentHolder(11, activityComponentImpl.dependencies, activityComponentImpl.owner));
    }
}
