/*
 * Holds one ServiceFactory reference, set once by the constructor.
 */
package app.cast;

public final class ComponentFactoryF {
    public final ServiceFactory component;

    public ComponentFactoryF(ServiceFactory component) {
        this.component = component;
    }
}
