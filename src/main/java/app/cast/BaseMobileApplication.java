/*
 * Application base whose ApplicationComponentLazy is built from an ApplicationModule of this
 * application and false. The first onCreate copies the application observer, device info and app
 * info from the generated AppComponentImpl's provider0, provider18 and provider20 into
 * Mobile1001Application fields. All of this happens before super.onCreate, between the
 * AppStartMetrics create and post-create calls.
 */
package app.cast;

import android.app.Application;

import app1001.common.domain.model.device.AppInfo;
import app1001.common.domain.model.device.DeviceInfo;

import component.ComponentManagerHolder;

import io.sentry.android.core.performance.AppStartMetrics;

import manager.ApplicationComponentLazy;

import mobile.app.Mobile1001Application;

import modules.ApplicationModule;

import observer.ApplicationObserver;

public abstract class BaseMobileApplication extends Application implements ComponentManagerHolder {
    public boolean injected = false;
    public final ApplicationComponentLazy componentHolder = new ApplicationComponentLazy(new ApplicationModule(this, false));

    @Override
    public final Object generatedComponent() {
        return this.componentHolder.generatedComponent();
    }

    @Override
    public void onCreate() {
        AppStartMetrics.onApplicationCreate(this);
        // The injected flag makes injection run once per instance; the casts need the concrete
        // class to be Mobile1001Application and the component to be AppComponentImpl.
        if (!this.injected) {
            this.injected = true;
            ComponentMarker marker = (ComponentMarker) this.componentHolder.generatedComponent();
            Mobile1001Application application = (Mobile1001Application) this;
            AppComponentImpl component = (AppComponentImpl) marker;
            application.applicationObserver = (ApplicationObserver) component.provider0.get();
            application.deviceInfo = (DeviceInfo) component.provider18.get();
            application.appInfo = (AppInfo) component.provider20.get();
        }

        super.onCreate();
        AppStartMetrics.onApplicationPostCreate(this);
    }
}
