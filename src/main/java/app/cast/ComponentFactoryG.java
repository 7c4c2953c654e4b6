/*
 * Keeps a single ServiceFactory reference given at construction, nothing more.
 */
package app.cast;

public final class ComponentFactoryG {
    public final ServiceFactory component;

    public ComponentFactoryG(ServiceFactory component) {
        this.component = component;
    }

}
