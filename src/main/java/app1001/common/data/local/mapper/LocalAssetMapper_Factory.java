/*
 * A stateless Dagger factory: one shared factory object creates a fresh LocalAssetMapper on every
 * get.
 */
package app1001.common.data.local.mapper;

import dagger.internal.Factory;

public final class LocalAssetMapper_Factory implements Factory {

    /**
     * The nested holder is initialized, and INSTANCE built, only when create first reads it.
     */
    public static final class InstanceHolder {
        private static final LocalAssetMapper_Factory INSTANCE = new LocalAssetMapper_Factory();

        private InstanceHolder() {
        }
    }

    public static LocalAssetMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LocalAssetMapper newInstance() {
        return new LocalAssetMapper();
    }

    @Override
    public LocalAssetMapper get() {
        return newInstance();
    }
}
