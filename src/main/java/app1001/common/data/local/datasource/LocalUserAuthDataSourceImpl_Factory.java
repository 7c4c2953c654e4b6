/*
 * A Dagger factory that builds a LocalUserAuthDataSourceImpl from two providers: one for the
 * application Context and one for the user app preferences data source. Both are resolved only
 * when get runs.
 */
package app1001.common.data.local.datasource;

import datasource.UserAppPreferencesDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

public final class LocalUserAuthDataSourceImpl_Factory implements Factory {
    private final Provider applicationContextProvider;
    private final Provider userAppPreferencesDataSourceProvider;

    public LocalUserAuthDataSourceImpl_Factory(Provider applicationContextProvider, Provider userAppPreferencesDataSourceProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.userAppPreferencesDataSourceProvider = userAppPreferencesDataSourceProvider;
    }

    public static LocalUserAuthDataSourceImpl_Factory create(Provider applicationContextProvider, Provider userAppPreferencesDataSourceProvider) {
        return new LocalUserAuthDataSourceImpl_Factory(applicationContextProvider, userAppPreferencesDataSourceProvider);
    }

    /**
     * Builds the data source directly from dependencies the caller has already resolved.
     */
    public static LocalUserAuthDataSourceImpl newInstance(Context context, UserAppPreferencesDataSource userAppPreferencesDataSource) {
        return new LocalUserAuthDataSourceImpl(context, userAppPreferencesDataSource);
    }

    @Override
    public LocalUserAuthDataSourceImpl get() {
        // The context is fetched before the preferences source, matching the constructor order.
        // Every call yields a new instance, and a provider returning the wrong type throws
        // ClassCastException.
        return newInstance((Context) this.applicationContextProvider.get(), (UserAppPreferencesDataSource) this.userAppPreferencesDataSourceProvider.get());
    }
}
