/*
 * Keeps a single ServiceFactory reference given at construction, nothing more.
 */
package app.cast;

public final class ComponentFactoryC {
    public final ServiceFactory component;

    public ComponentFactoryC(ServiceFactory component) {
        this.component = component;
    }
}
