/*
 * Holds the application instance for the graph. All three fields are set once in the constructor
 * to the same object, so reading any of them gives that instance.
 */
package modules;

import app.cast.BaseMobileApplication;

/**
 * The application context module of the written-out Hilt graph (Hilt's ApplicationContextModule):
 * it holds the application the graph provides as its context.
 */
public final class ApplicationModule {
    public final BaseMobileApplication application;
    public final BaseMobileApplication context;
    public final BaseMobileApplication dateRangeMetadata;

    public ApplicationModule(BaseMobileApplication application, boolean unused) {
        this.application = application;
        this.context = application;
        this.dateRangeMetadata = application;
    }
}
