/*
 * Member-less abstract base joining ComponentProvider and GeneratedComponentManager;
 * ViewModelLazyHolder extends it.
 */
package app.cast;

import app.viewmodel.factory.ComponentProvider;

import component.GeneratedComponentManager;

public abstract class BaseComponent implements ComponentProvider, GeneratedComponentManager {
}
