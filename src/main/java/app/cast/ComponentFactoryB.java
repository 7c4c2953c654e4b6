/*
 * Holds one ServiceFactory reference, set once by the constructor.
 */
package app.cast;

public final class ComponentFactoryB {
    public final ServiceFactory component;

    public ComponentFactoryB(ServiceFactory component) {
        this.component = component;
    }
}
