/*
 * Keeps a single ServiceFactory reference given at construction, nothing more.
 */
package app.cast;

public final class ComponentFactoryE {
    public final ServiceFactory component;

    public ComponentFactoryE(ServiceFactory component) {
        this.component = component;
    }
}
