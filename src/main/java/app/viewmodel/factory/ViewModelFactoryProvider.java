/*
 * Empty interface extending FactoryModule, adding no members.
 */
package app.viewmodel.factory;

public interface ViewModelFactoryProvider extends FactoryModule {
}
