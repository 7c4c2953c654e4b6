package app.viewmodel.factory;

import android.app.Activity;

import androidx.lifecycle.Y_2;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.c0_2;

import app.cast.ActivityComponentImpl;

import app.extras.CopyableExtras;

import flow.ViewModelKey;

import holders.ViewModelComponentHolder;

import re.JsonStreamDecoder;

import maps.ViewModelKeyMap;

/**
 * Classes listed in hiltFactory are built by a kind-0 ViewModelCreator; every other class goes to
 * delegate unchanged.
 */
public final class ActivityViewModelFactory implements c0_2 {
    public final ViewModelKeyMap hiltFactory;
    public final c0_2 delegate;
    public final ViewModelCreator assistedFactory;
    /**
     * Key under which ViewModelCreator looks for a creation callback in the extras.
     */
    public static final ViewModelKey VIEW_MODEL_KEY = new ViewModelKey();

    @Override // androidx.lifecycle.c0_2
    public final a0_2 b(Class modelClass) {
        // Listed classes need extras to be built, so the overload without extras refuses them
        // instead of falling back.
        if (this.hiltFactory.containsKey(modelClass)) {
            throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        }
        return this.delegate.b(modelClass);
    }

    @Override // androidx.lifecycle.c0_2
    public final a0_2 a(Class modelClass, CopyableExtras extras) {
        if (this.hiltFactory.containsKey(modelClass)) {
            return this.assistedFactory.a(modelClass, extras);
        }
        return this.delegate.a(modelClass, extras);
    }

    public ActivityViewModelFactory(ViewModelKeyMap viewModelKeyMap, c0_2 delegate, ViewModelComponentHolder viewModelComponentHolder) {
        this.hiltFactory = viewModelKeyMap;
        this.delegate = delegate;
        this.assistedFactory = new ViewModelCreator(viewModelComponentHolder, 0);
    }

    /**
     * The activity must resolve to an ActivityComponentImpl; anything else throws
     * ClassCastException at the cast.
     */
    public static ActivityViewModelFactory forActivity(Activity activity, Y_2 factory) {
        ActivityComponentImpl activityComponentImpl = (ActivityComponentImpl) ((FactoryModule) JsonStreamDecoder.decode(activity, FactoryModule.class));
        return new ActivityViewModelFactory(activityComponentImpl.getViewModelKeys(), factory, new ViewModelComponentHolder(11, activityComponentImpl.dependencies, activityComponentImpl.owner));
    }
}
