package app.viewmodel.factory;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;

/**
 * What an activity component serves to Hilt's view-model factory: the view-model keys and the
 * view-model component builder.
 */
public interface ComponentAccessor extends ActivityComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
}
