/*
 * Supplies a static composition local that, when nothing is provided, falls back to
 * ImageLoaderMissing's shared companion instance.
 */
package app.defaults;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class Defaults {

    public static final ProvidableCompositionLocal<Object> instance =
            CompositionLocalKt.staticCompositionLocalOf(ImageLoaderMissing.Companion.getInstance());
}
