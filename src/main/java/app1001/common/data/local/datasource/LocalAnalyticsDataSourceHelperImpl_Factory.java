/*
 * A Dagger factory that builds a new LocalAnalyticsDataSourceHelperImpl on each get, using a
 * Context drawn from the injected provider.
 */
package app1001.common.data.local.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

public final class LocalAnalyticsDataSourceHelperImpl_Factory implements Factory {
    private final Provider applicationContextProvider;

    public LocalAnalyticsDataSourceHelperImpl_Factory(Provider applicationContextProvider) {
        this.applicationContextProvider = applicationContextProvider;
    }

    public static LocalAnalyticsDataSourceHelperImpl_Factory create(Provider applicationContextProvider) {
        return new LocalAnalyticsDataSourceHelperImpl_Factory(applicationContextProvider);
    }

    /**
     * Lets generated code build the helper from a Context it already holds, without going through
     * a provider.
     */
    public static LocalAnalyticsDataSourceHelperImpl newInstance(Context context) {
        return new LocalAnalyticsDataSourceHelperImpl(context);
    }

    @Override
    public LocalAnalyticsDataSourceHelperImpl get() {
        // The provider is asked again on every call and nothing is cached, so each get returns a
        // distinct helper.
        return newInstance((Context) this.applicationContextProvider.get());
    }
}
