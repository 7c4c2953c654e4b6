/*
 * Provider2 whose get treats index 0 and every other index alike: dereference source, then return
 * null.
 */
package app.factory.suppliers;

import app.fetch.VmapUtils;
import provider.Provider2;

public final class SimpleFactorySupplier implements Provider2 {
    public final int index;
    public final VmapUtils source;

    public SimpleFactorySupplier(VmapUtils source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object get() {
        // With a null source, either branch throws NullPointerException from getClass.
        switch (this.index) {
            case 0: {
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
