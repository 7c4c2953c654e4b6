/*
 * Holds one ServiceFactory reference, set once by the constructor.
 */
package app.cast;

public final class ComponentFactoryD {
    public final ServiceFactory component;

    public ComponentFactoryD(ServiceFactory component) {
        this.component = component;
    }
}
