/*
 * Provider2 keyed by an index chosen at construction; get switches over cases 0 to 6 plus a
 * default, but every branch does the same work: it dereferences source and returns null.
 */
package app.factory.suppliers;

import app.fetch.VmapUtils;
import provider.Provider2;

public final class MultiFactorySupplier implements Provider2 {
    public final int index;
    public final VmapUtils source;

    public MultiFactorySupplier(VmapUtils source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object get() {
        // Indices above 6 or below 0, such as 9 or -1, fall into default, which behaves like each
        // numbered case; a null source makes any branch throw NullPointerException from getClass.
        switch (this.index) {
            case 0: {
                this.source.getClass();
                return null;
            }
            case 1: {
                this.source.getClass();
                return null;
            }
            case 2: {
                this.source.getClass();
                return null;
            }
            case 3: {
                this.source.getClass();
                return null;
            }
            case 4: {
                this.source.getClass();
                return null;
            }
            case 5: {
                this.source.getClass();
                return null;
            }
            case 6: {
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
