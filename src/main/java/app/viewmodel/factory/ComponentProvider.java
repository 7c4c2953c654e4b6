package app.viewmodel.factory;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * What a view-model component serves: the view-model providers keyed by class (Hilt's
 * ViewModelFactoriesEntryPoint).
 */
public interface ComponentProvider extends ErrorLog, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
}
