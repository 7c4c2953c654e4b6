/*
 * A static helper that passes an activity and its default factory to
 * ActivityViewModelFactory.forActivity and returns the factory it gets back.
 */
package factories;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.factory.ActivityViewModelFactory;

/**
 * Wraps an activity's default view-model factory so Hilt view models come from the graph (Hilt's
 * DefaultViewModelFactories.getActivityFactory).
 */
public final class ColorBox {
    /**
     * The class only holds a static method, and the private constructor keeps it from being
     * instantiated.
     */
    private ColorBox() {
    }

    public static ViewModelProvider.Factory wrapFactory(Activity activity, ViewModelProvider.Factory delegate) {
        return ActivityViewModelFactory.forActivity(activity, delegate);
    }
}
