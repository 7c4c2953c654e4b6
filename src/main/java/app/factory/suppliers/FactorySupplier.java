/*
 * Provider2 whose get branches on an index fixed at construction; every branch dereferences source
 * and returns null, so the result never depends on index.
 */
package app.factory.suppliers;

import app.fetch.VmapUtils;
import provider.Provider2;

public final class FactorySupplier implements Provider2 {
    public final int index;
    public final VmapUtils source;

    public FactorySupplier(VmapUtils source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object get() {
        // Calling getClass on a null source throws NullPointerException, so get fails instead of
        // returning null when no source was supplied.
        switch (this.index) {
            case 0: {
                this.source.getClass();
                return null;
            }
            case 1: {
                this.source.getClass();
                return null;
            }
            default: {
                this.source.getClass();
                return null;
            }
        }
    }
}
