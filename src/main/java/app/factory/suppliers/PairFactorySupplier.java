/*
 * Provider2 with an index fixed at construction; get separates index 0 from all others, yet both
 * paths dereference source and return null.
 */
package app.factory.suppliers;

import app.fetch.VmapUtils;
import provider.Provider2;

public final class PairFactorySupplier implements Provider2 {
    public final int index;
    public final VmapUtils source;

    public PairFactorySupplier(VmapUtils source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object get() {
        // A null source throws NullPointerException at getClass in either branch.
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
