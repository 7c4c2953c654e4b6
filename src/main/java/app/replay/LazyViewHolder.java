/*
 * Holds one static holder built by MathUtils.lazy from LazyValue.sha256Factory.
 */
package app.replay;

import core.Callback2;
import helpers.MathUtils;

public abstract class LazyViewHolder {
    public static final Callback2 lazyState = MathUtils.lazy(LazyValue.sha256Factory);
}
