package app.defaults;

import composition.CompositionLocalKey;

/**
 * Holds the composition key whose fallback is ImageLoaderMissing.instance, used when no provider
 * is set.
 */
public abstract class Defaults {

    /**
     * Shared static key; every lookup through it sees the same default.
     */
    public static final CompositionLocalKey instance = new CompositionLocalKey(ImageLoaderMissing.instance);
}
