/*
 * Holds one ServiceFactory and implements CategoryFactory, with no methods of its own.
 */
package app.cast;

import app.category.ui.CategoryFactory;

public final class ComponentFactoryA implements CategoryFactory {
    public final ServiceFactory component;

    public ComponentFactoryA(ServiceFactory component) {
        this.component = component;
    }

}
